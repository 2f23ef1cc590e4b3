/*
 * Lets the user fill in and publish a product or service: cover images in a banner, a name, a
 * brief, a reorderable list of key/value tags, a list of detail blocks, and a circle plus
 * category. The tag RecyclerView carries the other inputs as its header and footer views, so its
 * adapter has to exist before those views are added. When the activity is started with a
 * `DynamicDetailsBean` extra, the form is filled from that bean for editing. Publishing is a call
 * chain. `releaseActivity` walks `imageList` with the `number` cursor, and `getUpLoadImage` and
 * `upLoadPic` handle one image at a time into `uploadList`. Then `release` posts every field, and
 * `stopRelease` resets that shared state on failure. Results from the cover, photo, brief, circle
 * and category screens come back through `onActivityResult`.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CompanyProductBriefAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.ProductFieldAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityImageBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicBean.ImgDataBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBriefBean;
import com.zalbero.shuangchuang.activity.circle.bean.ProductFieldBean;
import com.zalbero.shuangchuang.activity.circle.bean.WapContentBean;
import com.zalbero.shuangchuang.activity.publish.PublishChoiceServiceTypeActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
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

public class ProductEditActivity extends BaseActivity implements ProductFieldAdapter.onGetViewHeightListener {

    public static final int Permission = 291;

    @Bind(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @Bind(R.id.rootview)
    LinearLayout rootView;
    private List<String> imageList = new ArrayList<>();//轮播图路径
    /**
     * Images as sent to the server, filled in `imageList` order by `getUpLoadImage` and
     * `upLoadPic`. It is cleared when a publish starts and again in `stopRelease`.
     */
    private List<ActivityImageBean> uploadList = new ArrayList<>();

    /**
     * Cursor into `imageList` for the publish chain. It advances only after an image is handled.
     * It goes back to 0 in `stopRelease`, after the publish response and in `onResume`.
     */
    private int number = 0;
    /**
     * Used both as the request code for the cover picker and as the result code that picker must
     * return.
     */
    private final int IMG_CODE = 8;
    private Button tv_conmit;
    ImageView iv_add;
    private ConvenientBanner convenientBanner;//轮播图
    private EditText mEtName;
    private EditText mEtBrief;
    private VaryViewHelper2 helper;
    private DynamicDetailsBean bean;//编辑产品所需bean
    /**
     * Tag rows shown by `mFieldAdapter`, starting with three preset rows. The publish check
     * requires every row to have both a key and a value.
     */
    private List<ProductFieldBean> mFieldBeanList = new ArrayList<>();
    private List<ProductBriefBean> mBriefBeanList = new ArrayList<>();
    private final int detailsCode = 274;//跳转详情简介的requestCode

    private List<String> typeList = new ArrayList<>();

    /**
     * Each tag id collected here is sent as `delTags[i]` in `release`.
     */
    private List<String> delTags = new ArrayList<>();//删除的标签
    private TextView mTvMove;
    private LinearLayout llPublishToCircle;//选择圈子
    private TextView tvCircleName;
    private TextView tvClassName;
    @Bind(R.id.activity_product_edit_label_rv2)
    RecyclerView mFieldRecyclerView;
    private ProductFieldAdapter mFieldAdapter;
    private NoScrollRecyclerView mBriefRv;//简介详情
    private CompanyProductBriefAdapter mBriefAdapter;
    private String className;

    //上传圈子需要参数
    private String classify;//服务分类
    /**
     * "0" means no circle has been chosen yet, and the publish check refuses to go on while it
     * holds "0".
     */
    private String teamid = "0";
    private String utid = "0";
    private String classid = "";
    private String sectionid;
    private String classid2 = "0";

    /**
     * Set when a publish chain starts and cleared when it ends. While it is set, another tap on
     * publish only shows the progress dialog again and starts no second chain.
     */
    private boolean isRelease = false;
    private String infoid;//不为空时为编辑状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_product_edit);
        // The layout is set before `super.onCreate` runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run before any use of `mTitleBar`, `rootView` or `mFieldRecyclerView` below.
        ButterKnife.bind(this);
        mTitleBar.setTitle("发布产品或服务");
        mTitleBar.leftBack(this);
        mTitleBar.leftText("取消");
        mTitleBar.setRightText("发布");
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {//右侧发布按钮的点击事件
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order and stop at the first failure, so the user sees
                // one toast at a time: cover, name, brief, tags, category, circle.
                if (imageList == null || imageList.size() == 0) {//封面图
                    showToast("请上传封面图");
                    return;
                }
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {//名称
                    showToast("请输入产品或服务名称");
                    return;
                }
                if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {//简介
                    showToast("请输入产品或服务简介");
                    return;
                }
                // Every tag row is checked for an empty key or value, since the default rows
                // start without values.
                if (mFieldBeanList.size() > 0) {//标签
                    for (ProductFieldBean bean : mFieldBeanList) {
                        if (TextUtils.isEmpty(bean.getKeyname()) || TextUtils.isEmpty(bean.getValue())) {
                            showToast("请完善标签");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(classify)) {//分类
                    showToast("请选择分类");
                    return;
                }

                if (TextUtils.equals(teamid, "0")) {//圈子
                    showToast("请选择圈子");
                    return;
                }
                if (isRelease) {
                    CustomProgress.show(ProductEditActivity.this, "发布中...", true, null);
                } else {
                    // The flag is set before the chain starts. `uploadList` is cleared because
                    // `getUpLoadImage` and `upLoadPic` append to it for each image from index
                    // `number`.
                    isRelease = true;
                    uploadList.clear();//清空之前保存的图片集合
                    CustomProgress.show(ProductEditActivity.this, "发布中...", true, null);
                    releaseActivity();
                }
            }
        });

        // `initTabRv` must come first: it creates `mFieldAdapter`, which the header and footer are
        // added to. `initBanner` needs the banner view that `initHeadView` finds.
        initTabRv();
        initHeadView();//添加头布局
        initFootView();//添加尾布局
        initBanner();

        // Measures the soft keyboard on every layout pass. `onGetViewHeight` uses `softHeight` and
        // `screenHight` to scroll a tag row above the keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        rootView.getWindowVisibleDisplayFrame(r);

                        screenHight = rootView.getRootView().getHeight();

                        LogUtils.e("=============", "屏幕高度：" + screenHight + " r.bottom:" + r.bottom + " r.top" + r.top);

                        // `softHeight` keeps the largest gap seen between the root height and the
                        // bottom of the visible frame. For example, a root 1920 high with
                        // `r.bottom` 1120 gives 800, and a later smaller gap does not lower it.
                        if (softHeight < (screenHight - r.bottom)) {
                            softHeight = screenHight - r.bottom;
                        }

                    }
                });

        // When `infoid` is empty, one blank row is added after the three presets from `initTabRv`,
        // giving four rows. If a `bean` extra follows, the list is replaced below.
        if (!TextUtils.isEmpty(infoid)) {
            tv_conmit.setText("保 存");
        } else {
            mFieldBeanList.add(new ProductFieldBean());
            mFieldAdapter.setNewData(mFieldBeanList);
            tv_conmit.setText("发布这条内容");
        }

        // A `classname` extra means the caller already chose the circle, so its ids are taken from
        // the intent and its name is shown.
        className = getIntent().getStringExtra("classname");

        if (!TextUtils.isEmpty(className)) {
            teamid = getIntent().getStringExtra("teamid");
            utid = getIntent().getStringExtra("utid");//公司的产品或服务
            classid = getIntent().getStringExtra("classid");
            classid2 = getIntent().getStringExtra("classid2");
            tvCircleName.setText(className);
        }
        // A `bean` extra switches the screen to editing. Its circle ids override any taken from
        // the `classname` extras.
        bean = (DynamicDetailsBean) getIntent().getSerializableExtra("bean");

        if (bean != null) {

            mTitleBar.setTitle("编辑服务");
            //公司圈子所需参数
            teamid = bean.getCircleid();
            utid = bean.getUtid();
            classid = bean.getClassid();
            classid2 = bean.getClassid2();


            List<ImgDataBean> imgDataBean = bean.getExtData().getImgs();//图片
            // Stored image paths are turned into full addresses here. Because each one contains
            // "http", `getUpLoadImage` later counts it as already uploaded and does not upload it
            // again.
            imageList.clear();
            for (int i = 0; i < imgDataBean.size(); i++) {
                imageList.add("https://static-images.oss-cn-region.cdn.example/static" + imgDataBean.get(i).getUrl());
            }
            // The banner is rebuilt so that it shows the loaded images.
            initBanner();
            //标题
            mEtName.setText(bean.getExtData().getTitle());
            //简介
            mEtBrief.setText(bean.getExtData().getDescription());
            //下面的简介详情
            List<WapContentBean> wapContent = bean.getExtData().getWapContent();
            if (wapContent != null && wapContent.size() > 0) {
                for (int i = 0; i < wapContent.size(); i++) {
                    // Type "1" blocks are text and only copy text and sort. Every other type is
                    // rebuilt as an image block with a grid list.
                    if (TextUtils.equals("1", wapContent.get(i).getType())) {
                        ProductBriefBean Bean = new ProductBriefBean();
                        Bean.setType("1");
                        Bean.setText(wapContent.get(i).getText());
                        Bean.setSort(wapContent.get(i).getSort());
                        mBriefBeanList.add(Bean);
                    } else {
                        ProductBriefBean briefBean = new ProductBriefBean();
                        briefBean.setType("2");
                        briefBean.setSort(wapContent.get(i).getSort());
                        List<ProductBriefBean> mst = new ArrayList<>();
                        List<WapContentBean.ImgsBean> gridBean = wapContent.get(i).getImgs();
                        // Puts the grid images in the order of their numeric sort. For each
                        // position `i1` from 0 to n-1, it takes the images whose sort equals `i1`.
                        // For example, sorts "1","0" give the second image first. A sort outside 0
                        // to n-1 is skipped, and equal sorts are all kept.
                        for (int i1 = 0; i1 < gridBean.size(); i1++) {
                            for (int i2 = 0; i2 < gridBean.size(); i2++) {
                                if (Integer.parseInt(gridBean.get(i2).getSort()) == i1) {
                                    ProductBriefBean gridBean1 = new ProductBriefBean();
                                    gridBean1.setType("2");
                                    gridBean1.setSort(gridBean.get(i2).getSort());
                                    gridBean1.setUrl(gridBean.get(i2).getUrl());
                                    mst.add(gridBean1);
                                }
                            }
                        }
                        // `setGridList` is called only when at least one image matched.
                        if (mst.size() > 0) {
                            briefBean.setGridList(mst);
                        }
                        mBriefBeanList.add(briefBean);
                    }
                }
            }
            mBriefAdapter.setNewData(mBriefBeanList);
            //标签
            List<ProductFieldBean> tags = bean.getExtData().getTags();
            // The bean's tags replace every row, presets included. When the bean has no tags, one
            // blank row is added, so the list never ends up empty.
            mFieldBeanList.clear();
            if (tags == null || tags.size() == 0) {
                mFieldBeanList.add(new ProductFieldBean());
                mFieldAdapter.setNewData(mFieldBeanList);
            } else {
                mFieldBeanList.addAll(tags);
                mFieldAdapter.setNewData(mFieldBeanList);
            }

            // The circle row stops reacting to taps, so an edited item keeps its circle.
            llPublishToCircle.setClickable(false);//编辑状态不需要改变圈子的
        }
    }

    //初始化轮播图
    private void initBanner() {
        // Called again after each change to `imageList` to rebuild the pages from it. A tap opens
        // `PhotoActivity` on that position, with every path passed as a JSON array under "drr".
        // The reply comes back as request 101.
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

                        Intent intent = new Intent(ProductEditActivity.this, PhotoActivity.class);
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
                });

    }

    //标签列表
    private void initTabRv() {

        helper = new VaryViewHelper2(mFieldRecyclerView);

        mFieldRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //创建默认的Item 原价折扣种类
        ProductFieldBean fieldBean = new ProductFieldBean();
        fieldBean.setIsDelClcked("0");
        fieldBean.setKeyname("原价");
        mFieldBeanList.add(fieldBean);
        ProductFieldBean fieldBean2 = new ProductFieldBean();
        fieldBean2.setKeyname("折扣");
        fieldBean2.setIsDelClcked("0");

        mFieldBeanList.add(fieldBean2);
        ProductFieldBean fieldBean3 = new ProductFieldBean();
        fieldBean3.setKeyname("种类");
        fieldBean3.setIsDelClcked("0");
        mFieldBeanList.add(fieldBean3);

        mFieldAdapter = new ProductFieldAdapter(typeList);
        // Passes this activity, which implements `onGetViewHeightListener`, to the adapter as its
        // listener.
        mFieldAdapter.setOnNameClickListener(this);
        mFieldRecyclerView.setAdapter(mFieldAdapter);
        mFieldRecyclerView.setFocusable(false);
        mFieldAdapter.setNewData(mFieldBeanList);

        mFieldAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The first step of deleting: only the tapped row is marked "1" and every
                    // other row is reset to "0", so at most one row is in delete state at a time.
                    case R.id.item_menuedit_del_iv://点击删除
                        //设置可删除Type
                        for (int i = 0; i < mFieldAdapter.getData().size(); i++) {
                            if (i == position) {
                                mFieldAdapter.getData().get(i).setIsDelClcked("1");
                            } else {
                                mFieldAdapter.getData().get(i).setIsDelClcked("0");
                            }
                        }
                        mFieldAdapter.notifyDataSetChanged();
                        break;
                    // The confirming tap removes the row. A row that came from the server has a
                    // tag id, which is kept in `delTags` so `release` can report the deletion. New
                    // rows have no id and are just dropped.
                    case R.id.item_menuedit_del_tv://点击确认删除
                        if (!TextUtils.isEmpty(mFieldAdapter.getData().get(position).getTagid())) {
                            delTags.add(mFieldAdapter.getData().get(position).getTagid());
                        }
                        LogUtils.e("tag", "onItemChildClick: " + mFieldAdapter.getData().get(position).getTagid());
                        mFieldBeanList.remove(position);
                        mFieldAdapter.notifyDataSetChanged();
                        break;


                }
            }
        });
        // The swipe move flags are set to START and END on the callback. Dragging is enabled below
        // only through the `item_menuedit_yidong_img` handle.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mFieldAdapter);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mFieldRecyclerView);

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder t1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                // Rebinds all rows after a drag. `release` sends the tags in adapter order with
                // sort set to the index, so the order after dragging is what gets saved.
                mFieldAdapter.notifyDataSetChanged();


            }
        };
        mFieldAdapter.enableDragItem(itemTouchHelper, R.id.item_menuedit_yidong_img, true);
        mFieldAdapter.setOnItemDragListener(onItemDragListener);
    }

    private void initHeadView() {
        // Inflated as the tag list's header, so the cover, name and brief scroll together with the
        // tags.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.headview_productedit_layout, null);
        linearLayout.findViewById(R.id.activity_product_edit_rly_coverimg).setOnClickListener(this);
        iv_add = (ImageView) linearLayout.findViewById(R.id.headview_product_edit_iv_add);
        iv_add.setOnClickListener(this);

        mEtName = (EditText) linearLayout.findViewById(R.id.activity_product_edit_name);
        // The name is prefilled from a "name" extra, or left empty when that extra is absent.
        mEtName.setText(getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name"));
        convenientBanner = (ConvenientBanner) linearLayout.findViewById(R.id.headview_product_edit_convenientBanner);
        mEtBrief = (EditText) linearLayout.findViewById(R.id.activity_product_edit_brief);

        mFieldAdapter.addHeaderView(linearLayout);
    }

    private void initFootView() {
        // Inflated as the tag list's footer. It holds the add-tag and move buttons, the detail
        // blocks, the circle and category rows and the bottom button. Each of these routes its
        // taps to `onClick`.
        LinearLayout footView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footview_productedit_layout, null);
        footView.findViewById(R.id.activity_product_edit_addone).setOnClickListener(this);
        tv_conmit = (Button) footView.findViewById(R.id.activity_product_edit_btn_release);
        tv_conmit.setOnClickListener(this);
        mTvMove = (TextView) footView.findViewById(R.id.activity_product_edit_move);
        mTvMove.setOnClickListener(this);
        tvCircleName = (TextView) footView.findViewById(R.id.activity_release_dynamic_tv_circle);
        tvClassName = (TextView) footView.findViewById(R.id.activity_release_dynamic_tv_circle_type);

        footView.findViewById(R.id.activity_product_edit_ll_editbrief).setOnClickListener(this);
        footView.findViewById(R.id.activity_product_edit_ll_addpic).setOnClickListener(this);
        footView.findViewById(R.id.activity_product_edit_ll_addtext).setOnClickListener(this);
        footView.findViewById(R.id.activity_release_dynamic_circle_class).setOnClickListener(this);
        llPublishToCircle = (LinearLayout) footView.findViewById(R.id.activity_release_dynamic_circle);
        llPublishToCircle.setOnClickListener(this);

        mBriefRv = (NoScrollRecyclerView) footView.findViewById(R.id.activity_product_edit_rv_brief);
        mBriefAdapter = new CompanyProductBriefAdapter();
        // The inner brief list never scrolls by itself. It lays out fully inside the footer and
        // moves with the outer tag list.
        mBriefRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBriefRv.setAdapter(mBriefAdapter);
        mBriefRv.setNestedScrollingEnabled(false);
        mBriefAdapter.setNewData(mBriefBeanList);

        mFieldAdapter.addFooterView(footView);
    }


    @Override
    public void onClick(View v) {
        // One shared `Intent`, given its target class in each case that needs it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.headview_product_edit_iv_add://添加封面图
                Intent intent2 = new Intent(this, ActivityCoverActivity.class);
                intent2.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent2, IMG_CODE);
                break;
            case R.id.activity_product_edit_addone://添加标签
                // Clears the clicked mark on every row. The new row, if one is added, becomes the
                // only row marked clicked.
                for (int i = 0; i < mFieldAdapter.getData().size(); i++) {
                    mFieldAdapter.getData().get(i).setClicked(false);
                }
                // Only the last row is checked. A new row is refused while the last one lacks a
                // key or value, so blank rows do not pile up at the end.
                if (mFieldBeanList.size() > 0) {
                    ProductFieldBean bean = mFieldBeanList.get(mFieldBeanList.size() - 1);
                    if (TextUtils.isEmpty(bean.getKeyname()) || TextUtils.isEmpty(bean.getValue())) {
                        showToast("请完善标签");
                        break;
                    }
                }
                ProductFieldBean fieldBean = new ProductFieldBean();
                fieldBean.setClicked(true);
                mFieldAdapter.addData(fieldBean);
                break;
            case R.id.activity_release_dynamic_circle://选择发布的圈子
                // A "pushtype" extra means the circle must stay as given, so the picker is not
                // opened.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pushtype"))) return;
                intent.setClass(this, SelectShareCircleActivity.class);
                startActivityForResult(intent, selectCircle);
                break;
            case R.id.activity_release_dynamic_circle_class://选择发布圈子分类
                intent.setClass(this, PublishChoiceServiceTypeActivity.class);
                startActivityForResult(intent, selectClass);
                break;
            case R.id.activity_product_edit_ll_editbrief://简介编辑
                // Opens `DetailBriefActivity` with the current detail list. The add-picture and
                // add-text cases below open the same screen and add a `brieftype` of "2" or "1",
                // and all three return under `detailsCode`.
                intent.setClass(this, DetailBriefActivity.class);
                intent.putExtra("list", (Serializable) mBriefBeanList);
                intent.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent, detailsCode);
                break;
            case R.id.activity_product_edit_ll_addpic://添加图片
                intent.setClass(this, DetailBriefActivity.class);
                intent.putExtra("list", (Serializable) mBriefBeanList);
                intent.putExtra("brieftype", "2");
                intent.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent, detailsCode);
                break;
            case R.id.activity_product_edit_ll_addtext://添加文本
                intent.setClass(this, DetailBriefActivity.class);
                intent.putExtra("list", (Serializable) mBriefBeanList);
                intent.putExtra("brieftype", "1");
                intent.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent, detailsCode);
                break;
            case R.id.activity_product_edit_move:
                // Toggles the adapter's flag and switches the button label and color between the
                // two states.
                if (mFieldAdapter.isFlag()) {
                    mFieldAdapter.setFlag(false);
                    mTvMove.setText("调整标签");
                    mTvMove.setTextColor(UIUtils.getColor(R.color.mark_chuanbo));
                } else {
                    mFieldAdapter.setFlag(true);
                    mTvMove.setText("调整完成");
                    mTvMove.setTextColor(UIUtils.getColor(R.color.mx_text_red));
                }
                break;
        }
    }

    /**
     ***********************多张图片上传*************************
     * 第一步：判断是否含有http 若含有 就不上传了
     * 第二步：若不含有http 就上传
     ****************************************************************************
     */
    private void releaseActivity() {

        // Each step either handles image `number` or finishes. For example, with `[http…,
        // /sdcard/a.jpg]` the first image is copied, the second is uploaded, and only then does
        // `release` run.
        if (number < imageList.size()) {
            getUpLoadImage();
        } else if (TextUtils.isEmpty(infoid)) {//产品或服务id为空时发布
            release();
        }
    }

    /**
     * 如果图片路径含有http 就说明这个图片上传过了 若不含有http 就说明这次新上传的图片
     */
    private void getUpLoadImage() {

        // A path containing "http" is taken as already on the server, so it is recorded without
        // any network call and the chain moves straight on.
        if (imageList.get(number).contains("http")) {
            /**
             * 此处保存上传过的图片地址
             */
            ActivityImageBean bean = new ActivityImageBean();
            // Drops a fixed 54-character prefix from the path before storing the url.
            bean.setUrl(imageList.get(number).substring(54));
            bean.setAlt("");
            // The sort is the image's index in `imageList`, so the server keeps the banner order.
            bean.setSort(number + "");
            uploadList.add(bean);
            number++;
            releaseActivity();
        } else {
            /**
             * 若图片路径不含有http 说明这次新上传的图片 向服务器上传一张图片
             */
            upLoadPic(imageList.get(number), number);
        }
    }

    /**
     * 服务器上传图片
     */
    private void upLoadPic(String path, final int i) {
        File file = new File(path);
        // A local path whose file is gone ends the whole chain through `stopRelease`, not only
        // this image.
        if (!file.exists()) {
            stopRelease("封面图不存在，请清空后重新选择！");
            return;
        }
        LogUtils.e("============上传的图片", path);
        // Uploads a single file per call. The next image is started only from `onResponse`, so
        // uploads never overlap.
        OkHttpUtils.post()
                .url("https://app.example/kindeditor/php/uploadApi.php?mode=2")
                .tag(this)
                .addFile("imgFile", path.substring(path.lastIndexOf("/") + 1), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopRelease("封面图上传失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success requires errno "0". The returned url is stored with sort
                            // `i`, the index captured when the upload started.
                            if (jsonObject.getString("errno").equals("0")) {
                                ActivityImageBean bean = new ActivityImageBean();
                                bean.setUrl(jsonObject.getString("url"));
                                bean.setAlt("");
                                bean.setSort(i + "");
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

    /**
     * Ends a failed upload and publish run: resets number, isRelease and uploadList so the next
     * tap starts again from the first image, and tells the user.
     */
    private void stopRelease(String message) {
        number = 0;
        isRelease = false;
        uploadList.clear();
        showToast(message);
        CustomProgress.hideProgress();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Auto-turning stops while the screen is paused. `onResume` restarts it with a 4000 ms
        // interval.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        number = 0;
        if (convenientBanner != null) {
            convenientBanner.startTurning(4000);
        }

    }

    private final int selectCircle = 544;//选择圈子
    private final int selectClass = 313;//圈子分类

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For covers the result code must also be IMG_CODE.
            case IMG_CODE://点击跳转到选择封面图页面后返回的值
                // Each picked cover is appended, so covers appear in the order chosen.
                if (data != null && resultCode == IMG_CODE) {
                    String imgCode = data.getStringExtra("IMG_CODE");
                    imageList.add(imgCode);
                    initBanner();

                }
                break;
            case detailsCode://编辑简介详情
                // Only result code 5 with a list is accepted. The returned list replaces all
                // detail blocks, and any other result leaves them as they were.
                if (resultCode == 5 && data != null) {
                    List<ProductBriefBean> brief = (List<ProductBriefBean>) data.getSerializableExtra("list");
                    if (brief != null) {
                        mBriefBeanList.clear();
                        mBriefBeanList.addAll(brief);
                        mBriefAdapter.setNewData(mBriefBeanList);
                        mBriefAdapter.notifyDataSetChanged();
                        LogUtils.e("log", "onActivityResult: " + mBriefBeanList.size());
                    }
                }
                break;
            case 1001:
                // Result 1002 with a non-empty `infoid` keeps the screen open and sets the button
                // label to "保 存". Every other result closes the activity.
                if (resultCode == 1002) {
                    if (!TextUtils.isEmpty(infoid)) {
                        tv_conmit.setText("保 存");
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case selectCircle:
                // Stores the chosen circle's ids, which clears the "0" state the publish check
                // tests for.
                if (resultCode == RESULT_OK) {
                    teamid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    String name = data.getStringExtra("name");
                    tvCircleName.setText(name);
                }
                break;
            case selectClass:
                if (resultCode == RESULT_OK) {
                    // `classify` is the value the publish check requires to be non-empty.
                    classify = data.getStringExtra("classify");
                    String classifyname = data.getStringExtra("classifyname");
                    tvClassName.setText(classifyname);
                }
                break;
            case 101://查看照片页面返回所携带值
                // Result 102 brings back the edited path list under "drr". An empty or missing
                // list clears every cover.
                if (resultCode == 102) {
                    //利用 FastJsonUtils 进行解析
                    List<String> imagePaths = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    if (imagePaths != null && imagePaths.size() > 0) {
                        imageList.clear();
                        imageList.addAll(imagePaths);
                    } else {
                        imageList.clear();
                    }
                    initBanner();
                }
                break;
        }
    }

    private int screenHight;
    private int softHeight;//软键盘弹出高度

    private int itemY = 0;//记录item在固定位置y

    @Override
    public void onGetViewHeight(final View view, final View itemView, final int calcCount) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                itemY = location[1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFieldRecyclerView.scrollBy(0, itemY + softHeight - screenHight);
                    }
                });
            }
        };
        handler.postDelayed(runnable, 60);


    }

    /**
     * 发布
     */
    private void release() {
        // A `LinkedHashMap` keeps the parameters in the order they are put. Bracketed keys such as
        // `imgs[0][url]` carry the nested arrays as flat form fields.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "service");
        params.put("circleid", teamid);
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("title", mEtName.getText().toString().trim());
        if (uploadList.size() > 0) {
            // The first handled image, index 0 of `imageList`, becomes the thumbnail.
            params.put("thumb", uploadList.get(0).getUrl());
            for (int i = 0; i < uploadList.size(); i++) {
                params.put("imgs[" + i + "][sort]", uploadList.get(i).getSort());
                params.put("imgs[" + i + "][url]", uploadList.get(i).getUrl());
            }
        }
        params.put("description", mEtBrief.getText().toString().trim());

        // Detail blocks are numbered by their position in the brief adapter. Text blocks send
        // type, text and sort. Image blocks send type and sort, and each grid image sends its url
        // and sort under the block's index.
        for (int i = 0; i < mBriefAdapter.getData().size(); i++) {
            if (TextUtils.equals("1", mBriefAdapter.getData().get(i).getType())) {
                params.put("wapContent[" + i + "][type]", mBriefAdapter.getData().get(i).getType());
                params.put("wapContent[" + i + "][text]", mBriefAdapter.getData().get(i).getText());
                params.put("wapContent[" + i + "][sort]", mBriefAdapter.getData().get(i).getSort());//排序
            } else {
                params.put("wapContent[" + i + "][type]", mBriefAdapter.getData().get(i).getType());
                params.put("wapContent[" + i + "][sort]", mBriefAdapter.getData().get(i).getSort());
                for (int j = 0; j < mBriefAdapter.getData().get(i).getGridList().size(); j++) {
                    params.put("wapContent[" + i + "][imgs][" + j + "][url]", mBriefAdapter.getData().get(i).getGridList().get(j).getUrl());
                    params.put("wapContent[" + i + "][imgs][" + j + "][sort]", mBriefAdapter.getData().get(i).getGridList().get(j).getSort());
                }
            }
        }
        //删除的标签Id
        for (int i = 0; i < delTags.size(); i++) {
            params.put("delTags[" + i + "]", delTags.get(i));
        }
        // Every tag row is sent with sort equal to its current position.
        for (int i = 0; i < mFieldAdapter.getData().size(); i++) {
            params.put("tags[" + i + "][keyname]", mFieldAdapter.getData().get(i).getKeyname());
            params.put("tags[" + i + "][value]", mFieldAdapter.getData().get(i).getValue());
            params.put("tags[" + i + "][sort]", i + "");
        }
        // The server-side `dataid` is sent only when editing a bean.
        if (bean != null) {
            params.put("dataid", bean.getDataid());
        }
        params.put("classify", classify);
        LogUtils.e("=========发布产品的请求参数", params.toString());

        OkHttpUtils.post().url("https://app.example/api.php?m=publish")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopRelease("发布失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===========发布结果", response);
                        // The flags are reset and the dialog is hidden before the reply is parsed,
                        // so the user can publish again after any reply.
                        isRelease = false;
                        number = 0;
                        CustomProgress.hideProgress();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // errno "0" closes the screen. Otherwise the server's errmsg is shown
                            // and the form stays open.
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `helper` is created in `initTabRv`.
        if (helper != null)
            helper.releaseVaryView();
    }
}
