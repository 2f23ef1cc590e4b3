/*
 * Publishes a new agency-recruitment post or edits an existing one. The post holds a title,
 * description, company, contact, region, agency type and cover images shown in a rotating banner.
 * Publishing runs in two phases that share the fields number, uploadList and isRelease. First,
 * releaseActivity walks imageList one entry at a time, reusing entries that already contain "http"
 * and uploading local files. Only after every entry has reached uploadList does release validate
 * the form and post it. Picker screens are opened with startActivityForResult, and
 * onActivityResult stores their answers in the image, circle, class and region fields, while a
 * DynamicDetailsBean in the intent switches the screen to edit mode.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zalbero.shuangchuang.activity.circle.activity.PhotoActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectShareCircleActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.CompanyProductBriefAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityImageBean;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 招代理发布
* */
public class PublishBusinessAgencyActicity extends BaseActivity {

    private ConvenientBanner convenientBanner;
    private EditText mEtName;
    private EditText mEtBrief;
    private TextView textPrompt;
    private String type = "1";
    /**
     * Set while an image upload request is in flight. While it is true, upLoadPic returns at once,
     * so a second tap on publish cannot start another upload of the same image.
     */
    private boolean isRelease = false;
    /**
     * Banner entries in display order, which is also the sort order sent to the server. Entries
     * containing "http" came from an edited post; the rest are local file paths returned by the
     * cover picker or the photo viewer.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Images already resolved to server urls, added in imageList order during publishing. Its
     * first entry becomes the thumb. It is cleared in onResume and on failures, so a new attempt
     * builds it again from the start.
     */
    private List<ActivityImageBean> uploadList = new ArrayList<>();
    /**
     * Index into imageList of the next image to resolve. Publishing goes on to release only once
     * this reaches imageList.size().
     */
    private int number = 0;
    ImageView iv_add;
    /**
     * Used both as the request code for the cover screen and as the result code expected back from
     * it.
     */
    private int IMG_CODE = 8;
    private TextView tvCompanyName;
    private TextView tvAddress;
    private TextView tvContact;
    private TextView tvCircleName;//圈子名字
    private TextView tvClassName;//圈子栏目
    private CheckBox agencyAll;
    private CheckBox agencyNormal;
    /**
     * Request codes for the circle picker and the class picker, matched in onActivityResult.
     */
    private final int selectCircle = 544;
    private final int selectClass = 313;
    private CheckBox isRelay;
    /**
     * circleid and utid come from the circle picker or the edited bean and are sent as the sync
     * target. relay_classid and relay_classid2 hold the circle picker's class choice. classid and
     * classid2 are filled by the class picker, the bean or getCircleTwoInfo.
     */
    private String circleid,classid,classid2,relay_classid,relay_classid2,utid;
    private RecyclerView rvTwoList;
    private CompanyProductBriefAdapter mBriefAdapter;
    private List<ProductBriefBean> mBriefBeanList = new ArrayList<>();
    private TextView tvTwoCircle;//二级类目,普通
    private LinearLayout llCircleTwo;//二级分类
    public static final int Permission = 0x123;
    private int detailsCode = 274;
    /**
     * Non-null only in edit mode. release then takes utid, circleid, classid and classid2 from it
     * and adds its dataid.
     */
    private DynamicDetailsBean bean;
    private OptionsPickerView pvOptions;
    private List<ProvinceModel> list= new ArrayList<>();
    /**
     * Display names from the last region picker selection. area is set only by the picker, so it
     * stays null in edit mode until the picker is used.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Linkage ids for the chosen region. An empty provinceId blocks publishing, and districtId is
     * empty when the picked city had no third level.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_business_agency);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        EaseTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.leftBack(this);
        title_bar.setTitle("招代理");
        title_bar.leftText("取消");
        title_bar.setRightText("发布");
        // The title bar's right text runs the same upload-then-publish path as the
        // publish_business_agency view.
        title_bar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseActivity();
            }
        });

        iv_add = findViewById(R.id.headview_product_edit_iv_add);
        iv_add.setOnClickListener(this);
        // Each of these views is routed through this activity's onClick switch by its id.
        findViewById(R.id.activity_product_edit_rly_coverimg).setOnClickListener(this);
        findViewById(R.id.activity_publish_to_circle).setOnClickListener(this);
        findViewById(R.id.activity_publish_to_circle_class).setOnClickListener(this);
        findViewById(R.id.publish_business_agency).setOnClickListener(this);
        mEtName = findViewById(R.id.activity_product_edit_name);
        mEtName.setHint("请输入招代理名称");
        textPrompt = findViewById(R.id.headview_text_prompt);
        convenientBanner = findViewById(R.id.headview_product_edit_convenientBanner);
        // The cursor is hidden while the field is empty and shown once it has text. The brief,
        // company and contact fields below repeat the same watcher.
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
        mEtBrief = findViewById(R.id.activity_product_edit_brief);
        mEtBrief.setHint("请输入简介");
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

        //圈子名字
        tvCircleName = findViewById(R.id.tv_publish_business_circle);
        //圈子栏目
        tvClassName = findViewById(R.id.tv_publish_business_circle_class);
        //公司名称
        tvCompanyName = findViewById(R.id.tv_publish_business_company);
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
        tvContact = findViewById(R.id.tv_publish_business_tel);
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

        // Tapping the address opens the region picker through onClick rather than allowing typed
        // input.
        tvAddress = findViewById(R.id.publish_address);
        tvAddress.setOnClickListener(this);

        agencyAll = (CheckBox) findViewById(R.id.publish_agency_all);
        agencyNormal = (CheckBox) findViewById(R.id.publish_agency_normal);

        // The two agency checkboxes mirror each other, so exactly one stays checked: checking
        // agencyAll unchecks agencyNormal, and unchecking agencyAll checks agencyNormal. The chain
        // stops because a CompoundButton fires its listener only on a real state change. For
        // example, checking agencyAll sets agencyNormal to false, whose listener sets agencyAll to
        // true; agencyAll is already true, so nothing more fires.
        agencyAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    agencyNormal.setChecked(false);
                }
                else {
                    agencyNormal.setChecked(true);
                }
            }
        });

        agencyNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    agencyAll.setChecked(false);
                }
                else {
                    agencyAll.setChecked(true);
                }
            }
        });

        ScrollView layoutScroll = (ScrollView) findViewById(R.id.layout_scroll);
        LinearLayout ll_checkCircle = (LinearLayout) findViewById(R.id.activity_publish_to_circle);

        //同步到圈子
        isRelay = (CheckBox) findViewById(R.id.check_is_relay);
        // Checking sync reveals the circle row and scrolls to the bottom so it comes into view.
        // Unchecking uses INVISIBLE, which hides the row but keeps its space in the layout.
        isRelay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ll_checkCircle.setVisibility(View.VISIBLE);
                    layoutScroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
                else {
                    ll_checkCircle.setVisibility(View.INVISIBLE);
                }
            }
        });

        //编辑界面
        bean = (DynamicDetailsBean) getIntent().getSerializableExtra("bean");
        // In edit mode, fields are filled from the bean's extData and images, the title changes,
        // and the sync checkbox is hidden so syncing cannot be changed for an existing post.
        if (bean != null) {
            title_bar.setTitle("编辑招代理");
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
            // agencyAll is checked only when agentType is exactly "1". Any other value, including
            // an empty one, unchecks it, and through the mirror listener that checks agencyNormal.
            if (!TextUtils.isEmpty(bean.getExtData().getAgentType())
                    && TextUtils.equals("1",bean.getExtData().getAgentType())){
                agencyAll.setChecked(true);
            }
            else{
                agencyAll.setChecked(false);
            }
            List<ImgDataBean> imgs = bean.getExtData().getImgs();
            imageList.clear();
            // Each stored image url gets the image host prepended. The resulting entries contain
            // "http", so getUpLoadImage later reuses them instead of uploading them again.
            for (int i = 0; i < imgs.size(); i++) {
                imageList.add("https://image-cdn-bucket-storage-server.example/static" + imgs.get(i).getUrl());
            }
            initBanner();
            tvCircleName.setText(bean.getCircleName());

            isRelay.setVisibility(View.GONE);
        }

        // tvTwoCircle, llCircleTwo and rvTwoList make up the second-level class chooser that
        // getCircleTwoInfo fills.
        tvTwoCircle = (TextView) findViewById(R.id.tv_publish_to_circle);
        llCircleTwo = (LinearLayout) findViewById(R.id.ll_circle_two);
        rvTwoList = (RecyclerView) findViewById(R.id.gv_publish_to_circle);
        // Chip layout for the second-level classes: items flow left to right in left-aligned rows,
        // with up to 100 per row. Scrolling is off so the list grows inside the outer ScrollView,
        // and setNestedScrollingEnabled(false) below also keeps the RecyclerView from taking
        // scroll gestures.
        ChipsLayoutManager chipsLayoutManager1 = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)//设置是否可以滚动
                .setMaxViewsInRow(100)
                .setGravityResolver(new IChildGravityResolver() {//设置排列方式
                    @Override
                    public int getItemGravity(int i) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)// 设置横向还是竖向
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)//设置排列方式
                .withLastRow(true)
                .build();
        rvTwoList.setLayoutManager(chipsLayoutManager1);
        rvTwoList.setNestedScrollingEnabled(false);//设置是否滚动
    }

    /**
     * 图片播放
     */
    private void initBanner() {
        // This method only ever hides the empty-state prompt, and it does so as soon as one image
        // exists.
        if (imageList.size() > 0) {
            textPrompt.setVisibility(View.GONE);
        }

        // setPages binds the banner to the whole imageList, so callers run initBanner again after
        // every change to that list.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imageList)
                .setPageIndicator(new int[]{R.drawable.page_unfocused, R.drawable.page_focuese})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    // Tapping a page opens the photo viewer at that index, with every entry passed
                    // as one JSON array string. The viewer answers on request code 101 with result
                    // code 102 and the edited array.
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(PublishBusinessAgencyActicity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        intent.putExtra("flag", "flag");
                        intent.putExtra("type", "编辑");
                        JSONArray drr = new JSONArray();
                        for (int i = 0; i < imageList.size(); i++) {
                            drr.put(imageList.get(i));
                        }
                        intent.putExtra("drr", drr.toString());
                        startActivityForResult(intent, 101);
                    }
                });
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
        //开始自动翻页
        number = 0;
        uploadList.clear();
        if (convenientBanner != null) {
            // Auto-turning every 4000 ms resumes here and is stopped in onPause. The null check
            // covers a banner that was never found.
            convenientBanner.startTurning(4000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case checks its own result code. The cover case also checks data for null, while
        // the other cases read data directly once their result code matches.
        super.onActivityResult(requestCode, resultCode, data);

        // 8 is the IMG_CODE request. This literal case label must change together with that field.
        switch (requestCode) {
            // The class picker returns first-level and second-level ids plus a display name for
            // the class row.
            case selectClass:
                if (resultCode == RESULT_OK) {
                    classid = data.getStringExtra("class1");
                    classid2 = data.getStringExtra("class2");
                    String name = data.getStringExtra("name");
                    tvClassName.setText(name);
                }
                break;
            case 101:
                // Only result code 102 counts. An empty or unparsable array clears imageList, so
                // deleting every photo in the viewer leaves the banner empty.
                if (resultCode == 102) {
                    String drr = data.getStringExtra("drr");
                    List<String> drrList = FastJsonUtils.getObjectsList(drr, String.class);
                    if (drrList != null && drrList.size() > 0) {
                        imageList.clear();
                        imageList.addAll(drrList);
                    } else {
                        imageList.clear();
                    }
                    initBanner();
                }
                break;
            // The returned path is appended to the end of the list. For example, two existing
            // images plus one new path give three banner pages.
            case 8:
                if (data != null) {
                    if (resultCode == IMG_CODE) {
                        imageList.add(data.getStringExtra("IMG_CODE"));
                        initBanner();
                    }
                }
                break;
            case selectCircle:
                // The chosen circle becomes the sync target, and its class ids go into the relay
                // fields rather than classid and classid2.
                if (resultCode == RESULT_OK) {
                    circleid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    String name = data.getStringExtra("name");
                    relay_classid = data.getStringExtra("class1");
                    relay_classid2 = data.getStringExtra("class2");
                    data.getStringExtra("names");
                    tvCircleName.setText(name);
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The current title text is passed to the cover screen as "search". The chosen image
            // returns in onActivityResult under the IMG_CODE extra.
            case R.id.headview_product_edit_iv_add:
                Intent intent_cover = new Intent(this, ActivityCoverActivity.class);
                intent_cover.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent_cover, IMG_CODE);
                break;
            case R.id.activity_publish_to_circle_class:
                // Class selection is refused when no circle is chosen or when an id equals "0".
                if (TextUtils.isEmpty(circleid) || TextUtils.equals(circleid,"0") || TextUtils.equals(utid,"0")){
                    showToast("请选择圈子");
                }
                else{
                    Intent intent_classify = new Intent(this, PublishChoiceClassActivity.class);
                    intent_classify.putExtra("circleid", circleid);
                    intent_classify.putExtra("utid", utid);
                    startActivityForResult(intent_classify, selectClass);
                }
                break;
            // The circle list screen returns its choice under request code selectCircle.
            case R.id.activity_publish_to_circle:
                Intent intent = new Intent(this, SelectShareCircleActivity.class);
                startActivityForResult(intent, selectCircle);
                break;
            case R.id.publish_business_agency:
                releaseActivity();
                break;
            case R.id.publish_address:
                // The keyboard is hidden first so it does not cover the picker. The region tree is
                // fetched from the server on every tap, and the picker opens once the response
                // arrives.
                hideInputMethod();
                getData(true);
                break;
        }
    }

    //二级类目
    public void getCircleTwoInfo() {
        // Fetches the classes of a fixed circle and utid, finds the class named "招代理" and uses its
        // id as classid. That class's children fill rvTwoList, where the user picks classid2.
        CustomProgress.show(this,"请等待...",true,null);
        OkHttpUtils
                .post()
                .url("https://app-server.example/api.php?m=circle.getClass")
                .tag(this)
                .addParams("utid","9e185265491dce7899d15e9ddfa0bbd9")
                .addParams("circleid","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("圈子栏目",response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only errno "0" is parsed. Any other value shows the server's
                                    // errmsg, and malformed JSON is only logged.
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (TextUtils.equals(jsonObject.getString("errno"),"0")){
                                        List<CircleTypeBean> classList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleTypeBean.class);
                                        for (CircleTypeBean li: classList) {
                                            if (TextUtils.equals(li.getClassname(),"招代理")){
                                                //普通一级分类
                                                tvTwoCircle.setText(li.getClassname());
                                                classid = li.getClassid();
                                                // When the class has children, the list is shown and
                                                // the class row toggles it open or closed. Without
                                                // children the list is hidden and classid2 is set to
                                                // "0".
                                                if (li.getChildClass().size() > 0){
                                                    llCircleTwo.setVisibility(View.VISIBLE);

                                                    tvTwoCircle.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            //展开或收起二级分类
                                                            if (!llCircleTwo.isShown()){
                                                                llCircleTwo.setVisibility(View.VISIBLE);
                                                            }
                                                            else {
                                                                llCircleTwo.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });

                                                    PublicChoiceClassTwoAdapter choiceClassTwoAdapter = new PublicChoiceClassTwoAdapter();
                                                    rvTwoList.setAdapter(choiceClassTwoAdapter);
                                                    choiceClassTwoAdapter.setNewData(li.getChildClass());
                                                    //圈子二级分类
                                                    choiceClassTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                                            // The listener captures the loop variable li, so
                                                            // position indexes that class's own children. The
                                                            // chosen child is marked checked and the whole list
                                                            // is redrawn.
                                                            classid2 = li.getChildClass().get(position).getClassid();
                                                            //隐藏二级列表
                                                            llCircleTwo.setVisibility(View.GONE);
                                                            li.getChildClass().get(position).setChecked(true);
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                                else {
                                                    llCircleTwo.setVisibility(View.GONE);
                                                    classid2 = "0";
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /*
     * 发布
     * */
    private void release() {
        // These checks run only after all images are resolved, because releaseActivity calls
        // release once number reaches the end of imageList. An empty imageList skips uploading
        // entirely and stops here.
        if(imageList == null || imageList.size() == 0) {
            showToast("请上传封面图");
            return;
        }
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToast("请输入商机名称");
            return;
        }
        if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {
            showToast("请输入简介");
            return;
        }
        if (TextUtils.isEmpty(tvCompanyName.getText().toString().trim())) {
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(provinceId)) {
            showToast("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(tvContact.getText().toString().trim())) {
            showToast("请输入联系方式");
            return;
        }

        // A LinkedHashMap keeps the parameters in insertion order. Later puts for keys such as
        // utid, circleid and classid replace the value but keep the key's first position.
        HashMap<String, String> map = new LinkedHashMap<>();
        // Syncing requires a chosen circle. The chosen circle goes into relay_circleid and
        // relay_utid, not circleid, and its class into relay_classid and relay_classid2.
        if (isRelay.isChecked()){
            if (TextUtils.isEmpty(circleid)){
                showToast("请选择要同步到的圈子");
                return;
            }
            map.put("isrelay","1");
            map.put("relay_circleid",circleid);
            map.put("relay_utid",utid);
            map.put("relay_classid",relay_classid);
            map.put("relay_classid2",relay_classid2);
        }
        else{
            map.put("isrelay","0");
        }
        CustomProgress.show(PublishBusinessAgencyActicity.this, "发布中", false, null);
        // Fixed values are sent for type, circleid, utid, classid and classid2. In edit mode the
        // bean block below replaces every one of them except type.
        map.put("type", "agent");
        map.put("circleid", "2");
        map.put("utid","9e185265491dce7899d15e9ddfa0bbd9");
        // memberid and uuid are read from the application's stored preferences for the logged-in
        // user.
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("classid","20");
        map.put("classid2","0");
        map.put("title", mEtName.getText().toString().trim());
        // Each resolved image is sent as imgs[i][sort] and imgs[i][url], and the first one doubles
        // as thumb. For example, two images give imgs[0] and imgs[1], with thumb equal to
        // imgs[0][url].
        if(uploadList.size() > 0 ) {
            map.put("thumb", uploadList.get(0).getUrl());
            for (int i = 0; i < uploadList.size(); i++) {
                map.put("imgs[" + i + "][sort]", uploadList.get(i).getSort());
                map.put("imgs[" + i + "][url]",uploadList.get(i).getUrl());
            }
        }
        map.put("description", mEtBrief.getText().toString().trim());
        map.put("companyName", tvCompanyName.getText().toString().trim());
        map.put("contact", tvContact.getText().toString().trim());
        // Sends the agency type as text: "总代理" when agencyAll is checked, otherwise "代理".
        map.put("agentType", agencyAll.isChecked()? "总代理":"代理");
        // region holds the most specific id: the district when an area name was picked, otherwise
        // the city. For a city with no districts, options3 is -1, area is "" and region becomes
        // cityId. Because area stays null in edit mode until the picker is used, region is cityId
        // there as well.
        if (!TextUtils.isEmpty(area)) {
            map.put("region", districtId);
        }else {
            map.put("region", cityId);
        }
        map.put("region1",provinceId);
        map.put("region2",cityId);
        map.put("region3", districtId);

        // Editing reuses the post's own circle, class and utid, and dataid identifies the item
        // being updated.
        if (bean != null) {
            map.put("utid",bean.getUtid());
            map.put("circleid", bean.getCircleid());
            map.put("dataid", bean.getDataid());
            map.put("classid", bean.getClassid());
            map.put("classid2", bean.getClassid2());
        }

        LogUtils.e("=========发布产品的请求参数",map.toString());

        PostFormBuilder post = OkHttpUtils.post().url("https://app-server.example/api.php?m=publish");

        post.params(map).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure resets the upload state, so the next tap uploads every local
                // image again.
                number = 0;
                uploadList.clear();
                showToast("发布失败，请稍后再试！");
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("===========发布结果", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errno "0" means success. The server's errmsg is shown in both cases, and the
                    // screen closes only on success.
                    if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                        showToast(jsonObject.getString("errmsg"));
                        finish();
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Drives the upload loop: each resolved image increments number and calls back here. With
     * three images this runs four times, and the fourth call goes to release.
     */
    private void releaseActivity() {

        if (number < imageList.size()) {
            getUpLoadImage();
        } else {
            release();
        }
    }

    private void getUpLoadImage() {
        // Entries already on the server are not uploaded again. The first 54 characters are
        // dropped, the remainder is stored as the url, and the loop continues at once on the same
        // call stack.
        if (imageList.get(number).contains("http")) {
            ActivityImageBean activityImageBean = new ActivityImageBean();
            activityImageBean.setUrl(imageList.get(number).substring(54));
            activityImageBean.setAlt("");
            activityImageBean.setSort("" + number);
            uploadList.add(activityImageBean);
            number++;
            releaseActivity();
        } else {
            // Local files go to upLoadPic, whose success callback advances number and re-enters
            // the loop.
            upLoadPic(imageList.get(number), number);
        }
    }


    private void upLoadPic(String path, int i) {
        if (isRelease) {
            return;
        }
        // A missing file aborts the whole sequence and resets its state, so images must be picked
        // again before publishing.
        File file = new File(path);
        //判断文件是否存在
        if (!file.exists()) {
            CustomProgress.hideProgress();
            number = 0;
            isRelease = false;
            uploadList.clear();
            showToast("封面图不存在，请清空后重新选择！");
            CustomProgress.hideProgress();
            return;
        }

        LogUtils.e("============上传的图片",path);
        isRelease = true;
            // The file is sent in form field imgFile, named after the last path segment. For
            // example, "/sdcard/DCIM/a.jpg" is sent as "a.jpg".
            OkHttpUtils
                    .post()
                    .url("https://app-server.example/kindeditor/php/uploadApi.php?mode=2")
                    .tag(this)
                    .addFile("imgFile", path.substring(path.lastIndexOf("/") + 1), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            number = 0;
                            isRelease = false;
                            uploadList.clear();
                            showToast("封面图上传失败，请稍后再试！");
                            CustomProgress.hideProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            isRelease = false;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On success the server url is stored with sort i and the loop
                                // advances. On a server error number is left unchanged, so the
                                // next publish tap retries this same image while keeping the
                                // earlier ones in uploadList.
                                if (jsonObject.getString("errno").equals("0")) {
                                    ActivityImageBean activityImageBean = new ActivityImageBean();
                                    activityImageBean.setUrl(jsonObject.getString("url"));
                                    activityImageBean.setAlt("");
                                    activityImageBean.setSort("" + i);
                                    uploadList.add(activityImageBean);
                                    number++;
                                    releaseActivity();
                                } else {
                                    showToast("封面图上传失败，请稍后再试！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("封面图上传失败，请稍后再试！");
                            }
                        }
                    });

    }

    //后台返回地址数据
    public void getData(final boolean isShow) {
        // isShow controls only whether the spinner is shown and whether the picker opens.
        // onResponse hides the spinner either way.
        if (isShow) {
            CustomProgress.show(PublishBusinessAgencyActicity.this, "加载中...", true, null);
        }
        OkHttpUtils
                .post()
                .url("https://app-server.example/api.php?m=publics.linkageAll")
                .tag(this)
                .addParams("keyid", "9")
                .addParams("parentid", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isShow) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========数据",response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // The linkage tree is under "rst". A null bean or null data is
                                // ignored without a message.
                                AllLinkageBean bean = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                                if (bean != null && bean.getData() != null) {
                                    getList(bean.getData(), isShow);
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

    //实现三级联动添加数据
    private void getList(final List<AllLinkageBean.DataBean> list, boolean isShow) {
        // Builds three parallel lists for the picker. Entry i of options1Items is a province,
        // options2Items.get(i) holds its cities, and options3Items.get(i).get(j) holds the
        // districts of city j. A city with a null child list still gets an empty district list, so
        // the indexes stay aligned. For example, a province with cities A and B, where only A has
        // districts x and y, gives [[A,B]] and [[[x,y],[]]].
        try {
            ArrayList<String> options1Items = new ArrayList<>();
            ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                options1Items.add(list.get(i).getName());
                ArrayList<String> options2Item = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
                for (int j = 0; j < list.get(i).getChild().size(); j++) {
                    options2Item.add(list.get(i).getChild().get(j).getName());
                    ArrayList<String> options3 = new ArrayList<>();
                    if (list.get(i).getChild().get(j).getChild() != null) {
                        for (int k = 0; k < list.get(i).getChild().get(j).getChild().size(); k++) {
                            options3.add(list.get(i).getChild().get(j).getChild().get(k).getName());
                        }
                    }
                    options3Item.add(options3);
                }
                options2Items.add(options2Item);
                options3Items.add(options3Item);
            }
            pvOptions = new OptionsPickerView.Builder(PublishBusinessAgencyActicity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The picker's indexes map straight back into the same list. An options3 of -1
                    // means no district was picked, which leaves area and districtId empty. The
                    // label joins the three names with spaces.
                    province = list.get(options1).getName();
                    city = list.get(options1).getChild().get(options2).getName();
                    area = (options3 == -1) ? "" : list.get(options1).getChild().get(options2).getChild().get(options3).getName();
                    provinceId = list.get(options1).getLinkageid();
                    cityId = list.get(options1).getChild().get(options2).getLinkageid();
                    districtId = (options3 != -1) ? (list.get(options1).getChild().get(options2).getChild().get(options3).getLinkageid()) : "";
                    String address = province + " " + city + " " + area;
                    tvAddress.setText(address);
                }
            }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                    .setSubmitColor(Color.BLUE)
                    .setSubCalSize(15)
                    .setCancelColor(Color.BLUE)
                    .setContentTextSize(16)
                    .isDialog(false)
                    .build();
            // The picker is rebuilt from fresh data on each fetch and shown only when isShow is
            // true.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            if (isShow)
                pvOptions.show();
        } catch (Exception e) {
            // Any failure while building the lists or the picker is logged, and the picker simply
            // does not open.
            e.printStackTrace();
        }
    }


    @Override
    public void addListener() {

    }

}
