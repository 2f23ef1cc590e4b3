/*
 * Builds the screen for publishing a new business-opportunity post or editing an existing one: a
 * cover-image banner, name, brief, company, contact, region picker, a list of rich detail items
 * and an optional share to another circle. Pressing the title bar's publish text walks imageList
 * one entry at a time. Already-hosted images are turned back into relative paths, local files are
 * uploaded one after another, and then release validates the fields and posts a form map. The
 * fields number, uploadList and isRelease are the shared state of that chain, and onResume and
 * stopRelease reset it. Child screens return covers, detail items, circles and classes through
 * onActivityResult, and the region picker is built from a fetched province, city and district
 * tree.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DetailBriefActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PhotoActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectShareCircleActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.CompanyProductBriefAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicBean.ImgDataBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBriefBean;
import com.zalbero.shuangchuang.adapter.publish.PublicChoiceClassTwoAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.AllLinkageBean;
import com.zalbero.shuangchuang.bean.adressbean.ProvinceModel;
import com.zalbero.shuangchuang.bean.main.CircleTypeBean;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound in initView; showToast and hideInputMethod come from the base class, and clicks
 * on views registered with this arrive in the onClick override below.
 */
public class PublishBusinessActivity extends BaseActivity {
    /**
     * 获取权限
     */
    public static final int Permission = 291;
    private TextView tvAddress;
    private NoScrollRecyclerView mBriefRv;
    private CompanyProductBriefAdapter mBriefAdapter;
    private CheckBox isRelay;
    private String type = "1";
    private String utid, circleid;
    private TextView tvCompanyName, tvCircleName, tvClassName;
    private TextView tvContact;

    /**
     * Cover entries shown in the banner, each either a full remote address or a local file path;
     * an entry's position here becomes its sort value at publish.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Filled during the upload chain with one ImgDataBean per imageList entry, in index order;
     * release reads it for the thumb and imgs[] params.
     */
    private List<ImgDataBean> uploadList = new ArrayList<>();
    private List<ProductBriefBean> mBriefBeanList = new ArrayList<>();
    /**
     * Index of the next imageList entry the upload chain handles; once it reaches
     * imageList.size(), releaseActivity hands over to release.
     */
    private int number = 0;
    /**
     * Set while one file upload is in flight, so a second publish press cannot start another
     * upload for the same index.
     */
    private boolean isRelease = false;//是否在上传图片
    private List<ProvinceModel> list = new ArrayList<>();


    private ConvenientBanner convenientBanner;
    private String province, city, area;
    /**
     * Region ids start empty, and release refuses to publish while provinceId is empty, so the
     * picker or edit-mode data must set it first.
     */
    private String provinceId = "", cityId = "", districtId = "";
    /**
     * Last region tree received from a successful getData response.
     */
    private List<AllLinkageBean.DataBean> areaList;

    ImageView iv_add;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_business);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        //appbar设置
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        titleBar.setTitle("商机");
        titleBar.leftText("取消");
        titleBar.setRightText("发布");
        // Publishing goes through releaseActivity, which processes every pending image before
        // release builds the request.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseActivity();
            }
        });
        findViewById(R.id.activity_product_edit_rly_coverimg).setOnClickListener(this);
        iv_add = (ImageView) findViewById(R.id.headview_product_edit_iv_add);
        iv_add.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.activity_product_edit_name);
        textPrompt = (TextView) findViewById(R.id.headview_text_prompt);
        mEtName.setHint("请输入商机名称");
        // An incoming "name" extra prefills the title; in edit mode the bean's title below
        // overwrites it.
        mEtName.setText(getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name"));
        // Hides the cursor while the field is empty and shows it once there is text; the brief,
        // company and contact fields below follow the same pattern.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    mEtName.setCursorVisible(false);
                } else {
                    mEtName.setCursorVisible(true);
                }
            }
        });

        convenientBanner = (ConvenientBanner) findViewById(R.id.headview_product_edit_convenientBanner);
        mEtBrief = (EditText) findViewById(R.id.activity_product_edit_brief);
        mEtBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    mEtBrief.setCursorVisible(false);
                } else {
                    mEtBrief.setCursorVisible(true);
                }
            }
        });

        tvCircleName = (TextView) findViewById(R.id.tv_publish_business_circle);
        tvClassName = (TextView) findViewById(R.id.tv_publish_business_circle_class);
        tvCompanyName = (TextView) findViewById(R.id.tv_publish_business_company);
        tvCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    tvCompanyName.setCursorVisible(false);
                } else {
                    tvCompanyName.setCursorVisible(true);
                }
            }
        });
        tvContact = (TextView) findViewById(R.id.tv_publish_business_tel);
        tvContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    tvContact.setCursorVisible(false);
                } else {
                    tvContact.setCursorVisible(true);
                }
            }
        });
        tvAddress = findViewById(R.id.publish_address);
        tvAddress.setOnClickListener(this);

        findViewById(R.id.activity_publish_to_circle).setOnClickListener(this);
        findViewById(R.id.activity_publish_to_circle_class).setOnClickListener(this);
        findViewById(R.id.publish_business_agency).setOnClickListener(this);

        findViewById(R.id.activity_product_edit_ll_addpic).setOnClickListener(this);
        mBriefRv = (NoScrollRecyclerView) findViewById(R.id.activity_product_edit_rv_brief);
        mBriefAdapter = new CompanyProductBriefAdapter();
        // Scrolling is also disabled in the layout manager, so every detail row is laid out and
        // the outer ScrollView does the scrolling.
        mBriefRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBriefRv.setAdapter(mBriefAdapter);
        mBriefRv.setNestedScrollingEnabled(false);
        // The adapter is given mBriefBeanList itself, and case 274 in onActivityResult refills
        // that same list object.
        mBriefAdapter.setNewData(mBriefBeanList);

        LinearLayout ll_checkCircle = (LinearLayout) findViewById(R.id.activity_publish_to_circle);
        ScrollView layoutScroll = (ScrollView) findViewById(R.id.layout_scroll);
        isRelay = (CheckBox) findViewById(R.id.check_is_relay);
        // INVISIBLE rather than GONE keeps the circle row's space. Checking the box scrolls to the
        // bottom so the row that just appeared can be seen.
        isRelay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_checkCircle.setVisibility(View.VISIBLE);
                    layoutScroll.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    ll_checkCircle.setVisibility(View.INVISIBLE);
                }
            }
        });


        // A DynamicDetailsBean extra switches the screen into edit mode. Fields, region ids and
        // class ids are loaded from it, and release later sends its dataid, utid, circleid and
        // class ids.
        bean = (DynamicDetailsBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            titleBar.setTitle("编辑商机");
            classid = bean.getClassid();
            classid2 = bean.getClassid2();
            circleid = bean.getCircleid();
            mEtName.setText(bean.getExtData().getTitle());
            tvCompanyName.setText(bean.getExtData().getCompanyName());
            tvContact.setText(bean.getExtData().getContact());
            mEtBrief.setText(bean.getExtData().getDescription());
            districtId = bean.getExtData().getRegion();
            provinceId = bean.getExtData().getRegion1();
            cityId = bean.getExtData().getRegion2();
            districtId = bean.getExtData().getRegion3();
            List<ImgDataBean> imgs = bean.getExtData().getImgs();
            imageList.clear();
            // Stored image urls are relative, so the host prefix is prepended here, and
            // getUpLoadImage strips the same length off again. For example, a stored "/a.jpg"
            // becomes prefix + "/a.jpg" in the banner and goes back to "/a.jpg" at publish.
            for (int i = 0; i < imgs.size(); i++) {
                imageList.add("https://images.example/static" + imgs.get(i).getUrl());
            }
            initBanner();
            tvCircleName.setText(bean.getCircleName());
            // In edit mode the relay checkbox is hidden, so the relay option cannot be toggled
            // while editing.
            isRelay.setVisibility(View.GONE);
        }

        tvTwoCircle = (TextView) findViewById(R.id.tv_publish_to_circle);
        llCircleTwo = (LinearLayout) findViewById(R.id.ll_circle_two);
        rvTwoList = (RecyclerView) findViewById(R.id.gv_publish_to_circle);
        // Arranges the second-level class chips in horizontal rows that wrap, up to 100 items per
        // row, each aligned left and top, with the list's own scrolling turned off.
        final ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                //set vertical gravity for all items in a row. Default = Gravity.CENTER_VERTICAL
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll. TRUE by default
                .setScrollingEnabled(false)
                //set maximum views count in a particular row
                .setMaxViewsInRow(100)
                //set gravity resolver where you can determine gravity for item in position.
                //This method have priority over previous one
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT; // same gravity for all items in ChipsLayoutManager
                    }
                })
                //set orientation
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                //row strategy for views in completed row, could be STRATEGY_DEFAULT, STRATEGY_FILL_VIEW,
                //    STRATEGY_FILL_SPACE or STRATEGY_CENTER
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                // whether strategy is applied to last row. FALSE by default
                .withLastRow(true)
                .build();
        rvTwoList.setLayoutManager(chipsLayoutManager);
        rvTwoList.setNestedScrollingEnabled(false);

    }

    /**
     * 获取二级栏目
     */
    public void getCircleTwoInfo() {
        // Requests the class list for a fixed utid and circle id; the progress dialog is hidden on
        // both the error and the response path.
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://app.example/api.php?m=circle.getClass")
                .tag(this)
                .addParams("utid", "9e185265491dce7899d15e9ddfa0bbd9")
                .addParams("circleid", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("圈子栏目", response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only an errno of "0" counts as success; otherwise the
                                    // server's errmsg is shown. A JSON failure is only printed,
                                    // and the views stay unchanged.
                                    JSONObject jo = new JSONObject(response);
                                    String errno = jo.getString("errno");
                                    List<CircleTypeBean> circleType;
                                    if (TextUtils.equals(errno, "0")) {
                                        circleType = FastJsonUtils.getObjectsList(jo.getString("rst"), CircleTypeBean.class);


                                        for (CircleTypeBean mCircleTypeBean : circleType) {
                                            // Only the class named 商机 is used. Its id becomes
                                            // classid, and its children, if there are any, feed
                                            // the chip list.
                                            if (TextUtils.equals(mCircleTypeBean.getClassname(), "商机")) {
                                                tvTwoCircle.setText(mCircleTypeBean.getClassname());
                                                classid = mCircleTypeBean.getClassid();
                                                if (mCircleTypeBean.getChildClass().size() > 0) {
                                                    llCircleTwo.setVisibility(View.VISIBLE);

                                                    // The class label toggles the chip panel, and
                                                    // isShown also takes the ancestors' visibility into
                                                    // account.
                                                    tvTwoCircle.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (!llCircleTwo.isShown()) {
                                                                llCircleTwo.setVisibility(View.VISIBLE);
                                                            } else {
                                                                llCircleTwo.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });

                                                    final PublicChoiceClassTwoAdapter tAdapter = new PublicChoiceClassTwoAdapter();

                                                    rvTwoList.setAdapter(tAdapter);
                                                    tAdapter.setNewData(mCircleTypeBean.getChildClass());
                                                    // Picking a chip stores that child's id as classid2,
                                                    // closes the panel, marks the child checked and
                                                    // redraws the chips.
                                                    tAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                            classid2 = mCircleTypeBean.getChildClass().get(position).getClassid();
                                                            llCircleTwo.setVisibility(View.GONE);
                                                            mCircleTypeBean.getChildClass().get(position).setChecked(true);
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                } else {
                                                    llCircleTwo.setVisibility(View.GONE);
                                                    // With no child classes, the second-level id is "0".
                                                    classid2 = "0";
                                                }
                                            }
                                        }

                                    } else {
                                        showToast(jo.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                });
    }

    private void initBanner() {
        // The prompt is hidden as soon as there is at least one image.
        if (imageList.size() > 0) {
            textPrompt.setVisibility(View.GONE);
        }
        // setPages runs again after every change to imageList, rebuilding the banner pages from
        // the list's current contents.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imageList)
                .setPageIndicator(new int[]{R.drawable.page_unfocused, R.drawable.page_focuese})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Opens the photo viewer at the tapped page and passes every image path in
                        // a JSON array; the edited list comes back under request 101 with result
                        // code 102.
                        Intent intent = new Intent(PublishBusinessActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        intent.putExtra("flag", "flag");
                        intent.putExtra("type", "编辑");
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < imageList.size(); i++) {
                            jsonArray.put(imageList.get(i));
                        }
                        intent.putExtra("drr", jsonArray.toString());
                        startActivityForResult(intent, 101);
                    }
                });//设置点击监听
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen resets the upload cursor and the collected list, so a publish
        // press always begins with the first image.
        number = 0;
        uploadList.clear();
        //开始自动翻页
        if (convenientBanner != null) {
            // Pages turn every 4000 ms, paired with stopTurning in onPause.
            convenientBanner.startTurning(4000);
        }
    }

    /**
     * Serves both as the request code for the cover picker and as the result code that picker must
     * return; case 8 in onActivityResult is this value.
     */
    private int IMG_CODE = 8;
    /**
     * Request codes for circle and class selection; 0x220 is 544 and 0x139 is 313.
     */
    private final int selectCircle = 0x220;
    private final int selectClass = 0x139;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code started from onClick or from the banner; 274 equals
        // detailsCode (0x112).
        switch (requestCode) {
            case 8:
                // A new cover path is appended rather than replacing the old one, so several
                // covers can build up.
                if (data != null && resultCode == IMG_CODE) {
                    String img = data.getStringExtra("IMG_CODE");
                    imageList.add(img);
                    initBanner();
                }
                break;
            case selectCircle:
                if (resultCode == RESULT_OK) {
                    // The chosen circle fills circleid and utid, which release sends as the relay
                    // target and onClick checks before it opens class selection.
                    circleid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    String name = data.getStringExtra("name");
                    relay_classid = data.getStringExtra("class1");
                    relay_classid2 = data.getStringExtra("class2");
                    String muchCompanyName = data.getStringExtra("names");
                    tvCircleName.setText(name);
                }
                break;
            case selectClass:
                if (resultCode == RESULT_OK) {
                    // Stores the chosen first- and second-level class ids and shows the class
                    // name.
                    classid = data.getStringExtra("class1");
                    classid2 = data.getStringExtra("class2");
                    String name = data.getStringExtra("name");
                    tvClassName.setText(name);
                }
                break;

            case 101:
                if (resultCode == 102) {
                    // The viewer returns the full edited list, and a null or empty list clears all
                    // covers.
                    String drr = data.getStringExtra("drr");
                    List<String> list = FastJsonUtils.getObjectsList(drr, String.class);
                    if (list != null && list.size() > 0) {
                        imageList.clear();
                        imageList.addAll(list);
                    } else {
                        imageList.clear();
                    }
                    initBanner();
                }
                break;
            case 274:
                if (resultCode == 5 && data != null) {
                    // Result code 5 brings back the whole detail list. It replaces the contents of
                    // mBriefBeanList in place, so the adapter keeps the same list object.
                    List<ProductBriefBean> mList = (List<ProductBriefBean>) data.getSerializableExtra("list");
                    if (mList != null) {
                        mBriefBeanList.clear();
                        mBriefBeanList.addAll(mList);
                        mBriefAdapter.setNewData(mBriefBeanList);
                        mBriefAdapter.notifyDataSetChanged();
                        LogUtils.e("log", "onActivityResult: " + mBriefBeanList.size());
                    }
                }
                break;
            default:

                break;

        }

    }

    /**
     * Drives the image chain: while number is below imageList.size() it handles the next image,
     * otherwise it publishes. With an empty imageList it goes straight to release, whose first
     * check then reports the missing cover.
     */
    private void releaseActivity() {
        if (number < imageList.size()) {
            getUpLoadImage();
        } else {
            release();
        }
    }

    /*
         将筛选好的图片上传至服务器
     */
    private void getUpLoadImage() {
        // An entry containing "http" is already hosted, so nothing is uploaded: the host prefix is
        // cut off, the rest is queued with sort equal to the index, and the chain recurses. For
        // example, with [prefix+"/a.jpg", "/sdcard/b.jpg"], index 0 queues "/a.jpg" with sort "0".
        // Index 1 uploads b.jpg and queues the server url with sort "1", then number is 2 and
        // release runs.
        if (imageList.get(number).contains("http")) {
            ImgDataBean bean = new ImgDataBean();
            bean.setUrl(imageList.get(number).substring("https://images.example/static".length()));
            bean.setSort(number + "");
            uploadList.add(bean);
            number++;
            releaseActivity();
        } else {
            // A local path is uploaded; number advances only in the success callback, so the chain
            // continues from there.
            upLoadPic(imageList.get(number), number);
        }
    }

    /**
     * Ends a failed upload or publish: the cursor and the collected list are reset, so the next
     * press starts again from the first image.
     */
    private void stopRelease(String message) {
        number = 0;
        uploadList.clear();
        showToast(message);
        CustomProgress.hideProgress();
    }

    /**
     * position equals number at the time of the call and becomes the image's sort value.
     */
    private void upLoadPic(final String url, final int position) {
        // A press during an upload returns here without effect, and the running callback carries
        // the chain on.
        if (isRelease) {
            return;
        }
        File file = new File(url);
        // A missing local file ends the whole publish and resets the chain through stopRelease.
        if (!file.exists()) {
            stopRelease("封面图不存在，请清空后重新选择！");
            return;
        } else {
            LogUtils.e("============上传的图片", url);
        }
        // Set only after the file check has passed, so a missing file never leaves the flag set.
        isRelease = true;
        OkHttpUtils.post()
                .url("https://app.example/kindeditor/php/uploadApi.php?mode=2")
                .tag(this)
                .addFile("imgFile", url.substring(url.lastIndexOf("/") + 1), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The flag is cleared before stopRelease so that a later press can upload
                        // again.
                        isRelease = false;
                        stopRelease("封面图上传失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isRelease = false;
                        try {
                            JSONObject jo = new JSONObject(response);
                            String errno = jo.getString("errno");
                            // On success the url returned by the server is queued and
                            // releaseActivity moves on to the next index. Any errno other than
                            // "0", or a body that is not valid JSON, stops the chain.
                            if (errno.equals("0")) {
                                ImgDataBean bean = new ImgDataBean();
                                bean.setUrl(jo.getString("url"));
                                bean.setSort(position + "");
                                uploadList.add(bean);
                                number++;
                                releaseActivity();
                            } else {
                                stopRelease("封面图上传失败，请稍后再试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopRelease("封面图上传失败，请稍后再试！");
                        }
                    }
                });
    }

    private void release() {
        // The progress dialog is shown first, so each check that fails must hide it again. The
        // checks run in order: covers, name, brief, company, region, contact. number and
        // uploadList are not reset on a failed check, so a later press goes straight to release
        // with the images already collected, unless onResume has reset them.
        CustomProgress.show(this, "发布中...", true, null);
        if (imageList == null || imageList.size() == 0) {
            CustomProgress.hideProgress();
            showToast("请上传封面图");
            return;
        }

        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入商机名称");
            return;
        }

        if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入简介");
            return;
        }

        if (TextUtils.isEmpty(tvCompanyName.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(provinceId)) {
            CustomProgress.hideProgress();
            showToast("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(tvContact.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入联系方式");
            return;
        }

        // LinkedHashMap keeps insertion order, and a later put on the same key replaces the value.
        // The edit-mode branch below uses this to override utid, circleid, classid and classid2.
        HashMap<String, String> map = new LinkedHashMap<String, String>();

        // Sharing to another circle needs a chosen circle. relay_circleid, relay_utid,
        // relay_classid and relay_classid2 come from the SelectShareCircleActivity result.
        if (isRelay.isChecked()) {
            if (TextUtils.isEmpty(circleid)) {
                CustomProgress.hideProgress();
                showToast("请选择要同步到的圈子");
                return;
            }
            map.put("isrelay", "1");
            map.put("relay_circleid", circleid);
            map.put("relay_utid", utid);
            map.put("relay_classid", relay_classid);
            map.put("relay_classid2", relay_classid2);
        }
        map.put("type", "niche");
        // New posts are sent with a fixed utid and circle id.
        map.put("utid", "9e185265491dce7899d15e9ddfa0bbd9");
        map.put("circleid", "2");
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("title", mEtName.getText().toString().trim());
        // The first processed image becomes the thumbnail, and each image is sent as imgs[i][sort]
        // and imgs[i][url], for example imgs[0][url]=/a.jpg and imgs[0][sort]=0.
        if (uploadList.size() > 0) {
            map.put("thumb", uploadList.get(0).getUrl());
            for (int i = 0; i < uploadList.size(); i++) {
                map.put("imgs[" + i + "][sort]", uploadList.get(i).getSort());
                map.put("imgs[" + i + "][url]", uploadList.get(i).getUrl());
            }
        }
        map.put("description", mEtBrief.getText().toString().trim());
        map.put("companyName", tvCompanyName.getText().toString().trim());
        map.put("contact", tvContact.getText().toString().trim());
        // region and region3 both carry districtId, which is empty when the picked city has no
        // districts.
        map.put("region", districtId);
        map.put("region1", provinceId);
        map.put("region2", cityId);
        map.put("region3", districtId);

        // Detail items of type "1" send their text; every other type sends its grid images as
        // nested wapContent[i][imgs][j] entries, where i is the item's position in the adapter.
        for (int i = 0; i < mBriefAdapter.getData().size(); i++) {
            if (TextUtils.equals("1", mBriefAdapter.getData().get(i).getType())) {
                map.put("wapContent[" + i + "][type]", mBriefAdapter.getData().get(i).getType());
                map.put("wapContent[" + i + "][text]", mBriefAdapter.getData().get(i).getText());
                map.put("wapContent[" + i + "][sort]", mBriefAdapter.getData().get(i).getSort());
            } else {
                map.put("wapContent[" + i + "][type]", mBriefAdapter.getData().get(i).getType());
                map.put("wapContent[" + i + "][sort]", mBriefAdapter.getData().get(i).getSort());
                for (int j = 0; j < mBriefAdapter.getData().get(i).getGridList().size(); j++) {
                    map.put("wapContent[" + i + "][imgs][" + j + "][url]", mBriefAdapter.getData().get(i).getGridList().get(j).getUrl());
                    map.put("wapContent[" + i + "][imgs][" + j + "][sort]", mBriefAdapter.getData().get(i).getGridList().get(j).getSort());
                }
            }
        }

        // Default class ids for new posts; the edit-mode branch replaces them.
        map.put("classid", "19");
        map.put("classid2", "0");

        // In edit mode, dataid identifies the existing post, and the bean's own circle and class
        // ids replace the defaults set above.
        if (bean != null) {
            map.put("utid", bean.getUtid());
            map.put("circleid", bean.getCircleid());
            map.put("dataid", bean.getDataid());
            map.put("classid", bean.getClassid());
            map.put("classid2", bean.getClassid2());
        }
        LogUtils.e("=========发布产品的请求参数", map.toString());
        OkHttpUtils
                .post()
                .url("https://app.example/api.php?m=publish")
                .params(map)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure resets the chain, so the next press processes every
                        // image again.
                        stopRelease("发布失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===========发布结果", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jo = new JSONObject(response);
                            // errno "0" means the post was published: the server message is shown
                            // and the screen closes. Otherwise only the message is shown.
                            if (TextUtils.equals("0", jo.getString("errno"))) {
                                showToast(jo.getString("errmsg"));
                                finish();
                            } else {
                                showToast(jo.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private EditText mEtName;
    private TextView textPrompt;
    private LinearLayout llCircleTwo;
    private RecyclerView rvTwoList;
    private TextView tvTwoCircle;
    private EditText mEtBrief;
    private DynamicDetailsBean bean;
    private String classid, classid2;
    private String relay_classid;
    private String relay_classid2;

    /**
     * Request code for the detail editor; 0x112 is 274, the case in onActivityResult that reads
     * its result.
     */
    private int detailsCode = 0x112;

    @Override
    public void onClick(View v) {
        // One intent object serves every branch except the class picker, which builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.headview_product_edit_iv_add:
                intent.setClass(this, ActivityCoverActivity.class);
                intent.putExtra("search", mEtName.getText().toString());
                // The current name is passed to the cover picker as its search text.
                startActivityForResult(intent, IMG_CODE);
                break;
            case R.id.activity_product_edit_ll_addpic:
                intent.setClass(this, DetailBriefActivity.class);
                // The current detail list is passed in, and the editor returns a full replacement
                // under request 274.
                intent.putExtra("list", (Serializable) mBriefBeanList);
                intent.putExtra("brieftype", "2");
                intent.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent, detailsCode);
                break;
            case R.id.activity_publish_to_circle:
                intent.setClass(this, SelectShareCircleActivity.class);
                startActivityForResult(intent, selectCircle);
                break;
            case R.id.activity_publish_to_circle_class:
                // Only the literal "0" blocks the class picker; a null circleid or utid, as before
                // any circle is chosen, still opens it.
                if (TextUtils.equals(circleid, "0") || TextUtils.equals(utid, "0")) {
                    showToast("请选择圈子");
                } else {
                    Intent choice = new Intent(this, PublishChoiceClassActivity.class);
                    choice.putExtra("circleid", circleid);
                    choice.putExtra("utid", utid);
                    startActivityForResult(choice, selectClass);
                }

                break;
            case R.id.publish_address:
                // The keyboard is hidden before the picker appears, and the region tree is fetched
                // again on every tap.
                hideInputMethod();
                getData(true);
                break;
            default:
                break;
        }
    }

    /**
     * showPicker controls both the progress dialog and whether the picker opens once the data
     * arrives. With false, the method only fills areaList and builds pvOptions.
     */
    public void getData(boolean showPicker) {
        if (showPicker) {
            CustomProgress.show(this, "加载中...", true, null);
        }
        OkHttpUtils.post().url("https://app.example/api.php?m=publics.linkageAll")
                .tag(this)
                .addParams("keyid", "9")
                .addParams("parentid", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (showPicker) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========数据", response);
                        // The response path hides the progress dialog even when showPicker is
                        // false, while the error path hides it only when it was shown.
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only errno "0" with non-null data builds the picker; other errno
                            // values show errmsg, and a JSON failure is only printed.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                AllLinkageBean mAllLinkage = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                                if (mAllLinkage != null && mAllLinkage.getData() != null) {
                                    areaList = mAllLinkage.getData();
                                    getList(mAllLinkage.getData(), showPicker);
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private OptionsPickerView pvOptions;

    /**
     * Flattens the tree into the three parallel lists the picker needs. Index i of options1Items
     * is province i, options2Items.get(i).get(k) is its city k, and options3Items.get(i).get(k)
     * holds that city's districts. Keeping the indices aligned lets the selection callback index
     * straight back into list.
     */
    private void getList(final List<AllLinkageBean.DataBean> list, boolean showPicker) {
        try {
            ArrayList<String> options1Items = new ArrayList<>();
            ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {//遍历省份
                options1Items.add(list.get(i).getName());
                ArrayList<String> options2Items_m = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_c = new ArrayList<>();
                for (int k = 0; k < list.get(i).getChild().size(); k++) {//遍历市
                    options2Items_m.add(list.get(i).getChild().get(k).getName());
                    ArrayList<String> options3Items_q = new ArrayList<>();
                    // A city whose children are null still gets an empty district list, so the
                    // third level stays aligned with the second.
                    if (list.get(i).getChild().get(k).getChild() != null) {
                        for (int c = 0; c < list.get(i).getChild().get(k).getChild().size(); c++) {
                            options3Items_q.add(list.get(i).getChild().get(k).getChild().get(c).getName());
                        }
                    }
                    options3Items_c.add(options3Items_q);
                }
                options2Items.add(options2Items_m);
                options3Items.add(options3Items_c);
            }
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    province = list.get(options1).getName();
                    city = list.get(options1).getChild().get(option2).getName();
                    // The code treats options3 == -1 as no district chosen, so area and districtId
                    // become empty. For example, picks (0, 2, -1) take provinceId from province 0
                    // and cityId from its city 2, and leave districtId empty.
                    area = options3 == -1 ? "" : list.get(options1).getChild().get(option2).getChild().get(options3).getName();
                    provinceId = list.get(options1).getLinkageid();
                    cityId = list.get(options1).getChild().get(option2).getLinkageid();
                    districtId = options3 == -1 ? "" : list.get(options1).getChild().get(option2).getChild().get(options3).getLinkageid();
                    // The address label joins the three names with spaces, and a trailing space
                    // remains when area is empty.
                    tvAddress.setText(province + " " + city + " " + area);
                }
            })
                    .setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                    .setSubmitColor(Color.BLUE)
                    .setSubCalSize(15)
                    .setCancelColor(Color.BLUE)
                    .setContentTextSize(16)
                    .isDialog(false)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            if (showPicker) {
                pvOptions.show();
            }
        } catch (Exception e) {
            // Errors while building, such as a province whose city list is null, are only printed;
            // pvOptions keeps its previous value and no picker opens.
            e.printStackTrace();
        }
    }
}
