/*
 * Shows another member's profile: a header with avatar, name and counts, a horizontal list of
 * circles they joined, and a paged list of their dynamics, all for the member named by the
 * memberId2 and uuid2 extras. initView binds views, wires listeners and calls getInfos. getInfos's
 * callbacks, on success or failure, start loadMyCircle and getData, so the circle and dynamics
 * requests begin only after the profile request ends. Tapping a dynamic opens a detail page under
 * request code 1002, and onActivityResult patches or reloads the list from what that page returns.
 * The follow button changes its look at once, and sendFocusStatus reverts it if the request does
 * not succeed.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.MyCirclesAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.MyCircleBean;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.main.HeadLineActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetailActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.utils.requestutils.RequestUtils;
import com.zalbero.shuangchuang.utils.requestutils.ResultCallBack;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is the result listener for the share popup and the dynamic adapter's click
 * listener. Its text, picture and praise callbacks are empty, so those taps do nothing on this
 * screen.
 */
public class PersonInfosActivity extends BaseActivity implements PlatformActionListener, ServiceDetailAdapter.onDynamicClickListener {

    /**
     * Field names and types must match the assignments in the view binder, which fills them when
     * ButterKnife.bind runs in initView.
     */
    @Bind(R.id.iv_topPics)
    ImageView ivTopPics;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.fl_avatar)
    FrameLayout flAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_circleNums)
    TextView tvCircleNums;
    @Bind(R.id.tv_fensNums)
    TextView tvFensNums;
    @Bind(R.id.tv_likesNums)
    TextView tvLikesNums;
    @Bind(R.id.person_myCircle_title)
    TextView myCircleTitle;
    @Bind(R.id.person_myCircle_list)
    RecyclerView rv_myCircleList;
    @Bind(R.id.person_dynamic_title)
    TextView dynamicTitle;
    @Bind(R.id.person_mydynamic_list)
    RecyclerView rv_mydynamicList;
    @Bind(R.id.person_ScrollView)
    PullToRefreshScrollView pullScrollView;
    @Bind(R.id.person_iv_left)
    ImageView personIvLeft;
    @Bind(R.id.person_rl_left)
    RelativeLayout personRlLeft;
    @Bind(R.id.person_tv_title)
    TextView personTvTitle;
    @Bind(R.id.person_iv_search)
    ImageView personIvSearch;
    /**
     * Bound by an id outside the person_ prefix, which the binder repeats; both must change
     * together.
     */
    @Bind(R.id.circle_details_iv_share)
    ImageView personIvShare;
    @Bind(R.id.person_iv_more)
    ImageView personIvMore;
    @Bind(R.id.person_top_title)
    RelativeLayout personTopTitle;
    @Bind(R.id.person_root_rl)
    RelativeLayout root_rl;
    @Bind(R.id.person_focus_ll)
    LinearLayout focus_ll;
    @Bind(R.id.person_focus_tv)
    TextView focus_tv;

    /**
     * Page number sent with the dynamics request. getData lowers it when a page comes back empty,
     * and the empty view's retry resets it to 1.
     */
    private int page = 1;
    private VaryViewHelper2 helper, dynamichelper;
    /**
     * memberId2 and uuid2 identify the member being viewed and come from the launch intent. is_top
     * holds the top flag of the last tapped dynamic, so onActivityResult can tell whether the
     * detail page changed it.
     */
    private String memberId2, uuid2, is_top;
    private List<MyCircleBean> myCircleList;
    private MyCirclesAdapter myCircleAdapter;
    private ServiceDetailAdapter myDynamicAdapter;
    /**
     * imageWidth is the scroll distance, in pixels, over which refreshHover fades the title bar
     * from clear to opaque.
     */
    private int imageWidth, index = 0;
    private SharePopupWindow sharePopupWindow;
    /**
     * Shared by several listeners; each one overwrites it before starting an activity.
     */
    private Intent intent;
    private PopupWindow morePopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist if the base class
        // runs setup during its own onCreate.
        setContentView(R.layout.activity_personinfos);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Fills the @Bind fields; every later line here that touches a view depends on this
        // running first.
        ButterKnife.bind(this);

        // These ids are sent with the profile, circle, dynamics, follow and book requests, so they
        // must be present in the launching intent.
        memberId2 = getIntent().getStringExtra("memberId2");
        uuid2 = getIntent().getStringExtra("uuid2");

        // The header height in pixels minus the status bar. For example, at a density of 3,
        // dp2px(210) is 630; with a status bar of 72 this gives 558.
        imageWidth = UIUtils.dp2px(210) - UIUtils.getStatusBarHeight();

        //滚动监听
        pullScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Pulling is disabled, so this view serves only for its scroll callbacks. Each callback
        // passes the vertical offset to refreshHover.
        pullScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int y) {
                refreshHover(y);
            }
        });

        // helper covers the whole page and dynamichelper only the dynamics list. A failed dynamics
        // load can therefore show an error inside the list while the header stays visible.
        helper = new VaryViewHelper2(root_rl);
        dynamichelper = new VaryViewHelper2(rv_mydynamicList);

        // Both clicks go to onClick, which tells the two views apart by id.
        focus_ll.setOnClickListener(this);
        personRlLeft.setOnClickListener(this);

        // This only starts a request. The list and adapters created below exist before its
        // callbacks run, and those callbacks use them through loadMyCircle and getData.
        getInfos();
        myCircleList = new ArrayList<>();

        // Nested scrolling is turned off so the list moves with the outer scroll view instead of
        // scrolling on its own.
        rv_mydynamicList.setNestedScrollingEnabled(false);

        //横向
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_myCircleList.setLayoutManager(manager);
        myCircleAdapter = new MyCirclesAdapter(PersonInfosActivity.this);
        rv_myCircleList.setAdapter(myCircleAdapter);

        // The guard ignores clicks while the list is empty. A circle whose name equals the fixed
        // head-line name opens HeadLineActivity. Any other circle opens CircleActivity with its
        // circle id as teamid and its utid.
        myCircleAdapter.setOnClickCallBack(new MyCirclesAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                if (myCircleList != null && myCircleList.size() > 0) {
                    if (TextUtils.equals("头条圈", myCircleList.get(position).getCircleName())) {
                        startActivity(HeadLineActivity.class);
                    } else {
                        Intent intent = new Intent(PersonInfosActivity.this, CircleActivity.class);
                        intent.putExtra("teamid", myCircleList.get(position).getCircleid());
                        intent.putExtra("utid", myCircleList.get(position).getUtid());
                        startActivity(intent);
                    }
                }
            }
        });

        //动态
        rv_mydynamicList.setLayoutManager(new LinearLayoutManager(PersonInfosActivity.this));
        myDynamicAdapter = new ServiceDetailAdapter();
        rv_mydynamicList.setAdapter(myDynamicAdapter);

        myDynamicAdapter.setOnDynamicClickListener(this);

        // Handles taps on parts of a dynamic row: the praise area opens the praise list, the share
        // icon opens the share popup, and the portrait opens the author's profile.
        myDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_ll_praise:
                        intent = new Intent(PersonInfosActivity.this, CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", myDynamicAdapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_iv_share:
                        // A dynamic with no share object, or with an empty share URL, only gets a
                        // toast; the popup is not shown.
                        if (myDynamicAdapter.getItem(position).getShare() == null || TextUtils.isEmpty(myDynamicAdapter.getItem(position).getShare().getShareUrl())) {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        } else {
                            String shareImg;
                            if (TextUtils.isEmpty(myDynamicAdapter.getItem(position).getShare().getShareImg())) {
                                // Used when the dynamic has no share image of its own. Either
                                // choice goes through getCompleteImageUrl before it reaches the
                                // popup.
                                shareImg = "https://img.example/images/logo.png";
                            } else {
                                shareImg = myDynamicAdapter.getItem(position).getShare().getShareImg();
                            }
                            String shareTit = myDynamicAdapter.getItem(position).getShare().getShareTit();
                            String shareUrl = myDynamicAdapter.getItem(position).getShare().getShareUrl();
                            String shareDesc = myDynamicAdapter.getItem(position).getShare().getShareDesc();
                            sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                            sharePopupWindow.showAtLocation(rv_mydynamicList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            PopupUtils.popBackgroundTransparent(PersonInfosActivity.this, sharePopupWindow);
                        }
                        break;
                    case R.id.item_dynamic_cv_portrait:
                        // Opens a new instance of this same screen for the dynamic's author,
                        // passing the two extras that initView reads.
                        startActivity(new Intent(PersonInfosActivity.this, PersonInfosActivity.class)
                                .putExtra("memberId2", myDynamicAdapter.getItem(position).getMemberid())
                                .putExtra("uuid2", myDynamicAdapter.getItem(position).getUuid()));
                        break;
                }
            }
        });

        //分享
        sharePopupWindow = new SharePopupWindow(PersonInfosActivity.this, this);

        myDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Saved before navigating so onActivityResult can compare it with the top flag the
                // detail page sends back.
                is_top = myDynamicAdapter.getItem(position).getIstop();
                // Most types open DynamicDetailsActivity under request code 1002. They differ only
                // in the title and send the same position, dynamicid, utid and teamid extras. Any
                // type not listed opens nothing.
                switch (myDynamicAdapter.getData().get(position).getType()) {
                    case "dynamic":  //动态
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":  //问答
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "news":  //文章
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "book":  //订房
                        // Book items open the product page without expecting a result. The viewed
                        // member's ids go in as the push_ extras, and the booking fields come from
                        // the item's ext data.
                        intent = new Intent(PersonInfosActivity.this, BookProductActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("push_uuid", uuid2);
                        intent.putExtra("push_memberid", memberId2);
                        intent.putExtra("circleid", myDynamicAdapter.getData().get(position).getCircleid());
                        intent.putExtra("bookid", myDynamicAdapter.getData().get(position).getDataid());
                        intent.putExtra("bookclass", myDynamicAdapter.getData().get(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", myDynamicAdapter.getData().get(position).getExtData().getBookclass2());
                        intent.putExtra("contact", myDynamicAdapter.getData().get(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                    case "purchase":  //求购
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "demand":  //产品需求
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":  //供应
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "order":  //订单
                        // Orders open OrderDetailActivity by data id, still under request code
                        // 1002.
                        intent = new Intent(PersonInfosActivity.this, OrderDetailActivity.class);
                        intent.putExtra("id", myDynamicAdapter.getData().get(position).getDataid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "agent":  //招代理
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "goods":  //商品
                        // Goods items start no activity, but the statistics call below still runs.
                        break;
                    case "niche":  //商机
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "service":  //服务
                        intent = new Intent(PersonInfosActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                        intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                        intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                }
                // Runs for every tapped item, including types the switch skips, after any activity
                // has been started.
                BaseMethod.goStatistics("dynamicDetailViewNum", myDynamicAdapter.getItem(position).getDynamicid());//跳转详情统计
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The selected state and label flip at once. sendFocusStatus sends "1" to follow and "0"
        // to unfollow, and flips the view back if the request does not succeed.
        if (i == R.id.person_focus_ll) {
            if (focus_ll.isSelected()) {
                sendFocusStatus("0");
                focus_ll.setSelected(false);
                focus_tv.setText("关注");
            } else {
                sendFocusStatus("1");
                focus_ll.setSelected(true);
                focus_tv.setText(" 已关注");
            }
        }else if (i == R.id.person_rl_left) {
            // The back button returns result code 289 with an empty intent, then finishes.
            Intent intent = new Intent();
            setResult(289, intent);
            finish();
        }
    }

    /**
     * These adapter callbacks are empty; only the item and child click listeners set in initView
     * react to taps.
     */
    @Override
    public void onTextClick(int position) {

    }

    @Override
    public void onPictureClick(int position, int index) {

    }

    @Override
    public void onPriseClick(int position, boolean isPrised, BaseViewHolder holder) {

    }

    //刷新头部
    public void refreshHover(int y) {
        // Splits the offset into three bands. At zero or above, the bar is clear and the icons
        // unselected. Between the two, only the alphas change and the icons keep their last state.
        // At imageWidth or beyond, the bar is opaque white and the icons selected.
        if (y <= 0) {
            personIvLeft.setSelected(false);
            personIvSearch.setSelected(false);
            personIvShare.setSelected(false);
            personIvMore.setSelected(false);
            personTopTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            personTvTitle.setTextColor(Color.argb(0, 12, 12, 12));
        } else if (y > 0 && y < imageWidth) {
            // Alpha grows linearly with the offset; with imageWidth 558 and y 279 it is (int)(0.5
            // * 255), which is 127.
            int alpha = (int) ((y / (float) imageWidth) * 255);
            personTopTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            personTvTitle.setTextColor(Color.argb(alpha, 12, 12, 12));
        } else {
            personIvLeft.setSelected(true);
            personIvSearch.setSelected(true);
            personIvShare.setSelected(true);
            personIvMore.setSelected(true);
            personTopTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            personTvTitle.setTextColor(Color.argb(255, 12, 12, 12));
        }
    }

    //判断是否在圈内
    private void getmCircleIsOk(final String teamid, final String utid, final int position) {

        // The progress dialog is hidden by both callbacks. position must index myCircleList,
        // because the invite branch reads role, logo and name from that entry.
        CustomProgress.show(this, "加载中", true, null);

        Map<String, String> prarms = new LinkedHashMap<>();
        // Membership is checked for the logged-in user, not the member being viewed.
        prarms.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        prarms.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        prarms.put("utid", utid);
        prarms.put("teamid", teamid);

        String url = "https://api.example/api.php?m=circle.isCircle";
        OkHttpUtils
                .post()
                .url(url)
                .params(prarms)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject rst = new JSONObject(obj.getString("rst"));
                            // With errno "0", an "is" of "0" opens the invite page with the
                            // invitation and, when rst has an http key, a url. "1" opens the
                            // circle itself. Any other value does nothing.
                            if ("0".equals(obj.getString("errno"))) {
                                if ("0".equals(rst.getString("is"))) {
                                    Intent intent = new Intent(PersonInfosActivity.this, CircleInviteWebActivity.class);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("role", myCircleList.get(position).getRole());
                                    intent.putExtra("logourl", myCircleList.get(position).getLogoUrl());
                                    intent.putExtra("circleName", myCircleList.get(position).getCircleName());
                                    intent.putExtra("invitation", rst.getString("invitation"));
                                    if (rst.has("http")) {
                                        intent.putExtra("url", rst.getString("http"));
                                    }
                                    startActivity(intent);
                                } else if ("1".equals(rst.getString("is"))) {
                                    Intent intent = new Intent(PersonInfosActivity.this, CircleActivity.class);
                                    intent.putExtra("invitation", rst.getString("invitation"));
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    startActivity(intent);
                                }
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //加入的圈子
    private void loadMyCircle() {
        Map<String, String> prarms = new LinkedHashMap<>();
        // Lists the circles of the member being viewed, using the ids from the launch intent.
        prarms.put("memberid", memberId2);
        prarms.put("uuid", uuid2);
        LogUtils.e("####", prarms.toString());
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.getMyJoin")
                .tag(this)
                .params(prarms)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (TextUtils.equals("0", obj.getString("errno"))) {
                                List<MyCircleBean> list = FastJsonUtils.getObjectsList(obj.getString("rst"), MyCircleBean.class);
                                // A null list leaves the previous entries in place; a non-null
                                // list replaces them entirely.
                                if (list != null) {
                                    myCircleList.clear();
                                    myCircleList.addAll(list);
                                    myCircleAdapter.setList(myCircleList, false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //动态
    private void getData(final int status) {
        // A status of -1 shows the list's loading view first. Other values, such as the -2 from
        // onActivityResult, reload without it.
        if (-1 == status) {
            dynamichelper.showLoadingView();
        }
        Map<String, String> params = new LinkedHashMap();
        // Sends both the logged-in user's ids and the viewed member's ids, plus the current page.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid2", memberId2);
        params.put("uuid2", uuid2);
        params.put("page", String.valueOf(page));
        LogUtils.e("####", params.toString());
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.getList").tag(this).params(params).build().execute(new StringCallback() {
            public void onError(Call call, Exception exception, int i) {
                // On a network error the page is revealed and the list shows an error view; its
                // retry calls getData(-1) with the same page.
                helper.showDataView();
                dynamichelper.showErrorView(new View.OnClickListener() {
                    public void onClick(View v) {
                        getData(-1);
                    }
                });
            }

            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("================", response.toString());
                    if ("0".equals(jsonObject.getString("errno"))) {
                        List<ServiceDataBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                        if (list != null && list.size() > 0) {
                            helper.showDataView();
                            dynamichelper.showDataView();
                            // addData appends to what the adapter holds, so a caller that wants a
                            // fresh list must clear the data first, as onActivityResult does.
                            myDynamicAdapter.addData(list);
                            myDynamicAdapter.role_status = "0";
                        } else {
                            // An empty page undoes the page count. From page 1 it drops to 0,
                            // which shows the empty view, whose retry sets page back to 1. From
                            // any higher page it only shows the no-more-data toast.
                            page--;
                            if (page == 0) {
                                dynamichelper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    public void onClick(View v) {
                                        page = 1;
                                        getData(-1);
                                    }
                                });
                            } else {
                                showToast("没有更多数据了！");
                            }
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is handled the same way as a network error.
                    helper.showDataView();
                    dynamichelper.showErrorView(new View.OnClickListener() {
                        public void onClick(View v) {
                            getData(-1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // This and the next two callbacks report the result of a share started from the share
        // popup.
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    private void isMore(final int position) {   //删除  编辑

        // Builds the three-option popup. The first option does nothing, the second opens the edit
        // page for the dynamic at position, and the third asks to delete it. The popup is kept in
        // morePopupWindow so delete can dismiss it.
        morePopupWindow = PopupUtils.getOpratingPopupWindow(PersonInfosActivity.this, "", "", "", new PopupUtils.OpratingPopupLisenter() {
            @Override
            public void onClickFirst() {
            }

            @Override
            public void onClickSecond() {
                //编辑
                intent = new Intent(PersonInfosActivity.this, ReleaseDynamicActivity.class);
                // Passes the dynamic's circle, utid, dynamic and author ids so the edit page can
                // load that dynamic.
                intent.putExtra("teamid", myDynamicAdapter.getData().get(position).getCircleid());
                intent.putExtra("utid", myDynamicAdapter.getData().get(position).getUtid());
                intent.putExtra("dynamicid", myDynamicAdapter.getData().get(position).getDynamicid());
                intent.putExtra("memberid", myDynamicAdapter.getData().get(position).getMemberid());
                startActivity(intent);
            }

            @Override
            public void onClickThird() {
                //删除
                delete(position);
            }
        });

        morePopupWindow.showAtLocation(rv_mydynamicList, Gravity.CENTER, 0, 0);
        PopupUtils.popBackgroundTransparent(PersonInfosActivity.this, morePopupWindow);
    }

    private void getInfos(){
        // The whole-page loading view stays until one of the callbacks reveals the page.
        helper.showLoadingView();
        OkHttpUtils.post().url("https://api.example/api.php?m=user.countpage")
                .tag(this)
                .params(Z_RequestParams.getPersonInfosParams(memberId2, uuid2))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Even when the profile fails, the page is revealed and the circle and
                        // dynamics requests still start.
                        LogUtils.e("================个", e.toString());
                        helper.showDataView();
                        loadMyCircle();
                        getData(-1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("================个", response.toString());
                        // Both follow-up requests start before the body is parsed, so they run
                        // even when errno is not "0" or parsing fails.
                        loadMyCircle();
                        helper.showDataView();
                        getData(-1);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (TextUtils.equals("0", obj.getString("errno"))){
                                JSONObject rst = new JSONObject(obj.getString("rst"));
                                tvName.setText(rst.getString("nickname"));
                                // Glide is given the application context, so the load is tied to
                                // the app's lifecycle rather than this activity's, with a default
                                // head image shown until it finishes.
                                Glide.with(MyApplication.getInstance())
                                        .load(BaseContent.getCompleteImageUrl(rst.getString("avatar")))
                                        .apply(new RequestOptions().placeholder(R.drawable.default_head_img).centerCrop().dontAnimate())
                                        .into(ivAvatar);
                                tvCircleNums.setText(rst.getString("circleNum"));
                                tvFensNums.setText(rst.getString("fansNum"));
                                tvLikesNums.setText(rst.getString("focusNum"));
                                // The same nickname labels the circle section and the title bar.
                                myCircleTitle.setText(rst.getString("nickname") + "加入的圈子");

                                personTvTitle.setText(rst.getString("nickname"));
                                // Starts the title bar clear, the same state refreshHover sets at
                                // offset zero.
                                personTopTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                                personTvTitle.setTextColor(Color.argb(0, 12, 12, 12));
                                // Only an isFocus of 1 marks the button as followed; any other
                                // value leaves it unfollowed.
                                if(rst.getInt("isFocus") == 1){
                                    focus_ll.setSelected(true);
                                    focus_tv.setText("已关注");
                                }else {
                                    focus_ll.setSelected(false);
                                    focus_tv.setText("关注");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void delete(final int position) {
        // The options popup is closed first; the delete request is sent only if the dialog's
        // confirm button is pressed.
        morePopupWindow.dismiss();
        DialogUtil.showCustomDialog(PersonInfosActivity.this, "是否要删除该条动态", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {
                setDataDelete(position);
            }

            @Override
            public void no() {

            }
        });
    }

    private void setDataDelete(final int position) {
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=dynamic.del")
                .tag(this)
                .params(Z_RequestParams.getDynamicDelParams(myDynamicAdapter.getData().get(position).getUtid(), myDynamicAdapter.getData().get(position).getCircleid(), myDynamicAdapter.getData().get(position).getDynamicid()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("0".equals(obj.getString("errno"))) {
                                // On success the row at the same position is removed and the list
                                // redrawn; on a non-zero errno only the message is shown.
                                myDynamicAdapter.remove(position);
                                myDynamicAdapter.notifyDataSetChanged();
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results from the detail pages opened under 1002 that return code 1003.
        if (requestCode == 1002 && resultCode == 1003) {
            // The detail page sends back the row position it was opened for; 0 is used if the
            // extra is absent.
            int position = data.getIntExtra("position", 0);
            String istop = data.getStringExtra("Istop");
            String isPraise = data.getStringExtra("isPraised");
            List commentUsers = (List) data.getSerializableExtra("returnList");
            String result = data.getStringExtra("data");
            if (!TextUtils.isEmpty(String.valueOf(position))) {
                // A returned data value of "delete" removes the row at that position.
                if (TextUtils.equals(result, "delete") && !TextUtils.isEmpty(result)) {
                    myDynamicAdapter.getData().remove(position);
                    myDynamicAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(isPraise)) {
                    // isFav becomes "0" only when isPraise is exactly "0"; any other non-empty
                    // value sets it to "1".
                    myDynamicAdapter.getItem(position).setIsFav(TextUtils.equals(isPraise, "0") ? "0" : "1");
                    if (TextUtils.equals(isPraise, "1")) {
                        // Praising raises the count, for example "4" to "5". It also appends an
                        // entry with the current user's real name, creating the list first if the
                        // item has none.
                        myDynamicAdapter.getItem(position).setFavourNum("" + (Integer.parseInt(myDynamicAdapter.getItem(position).getFavourNum()) + 1));
                        FavsUsersBean favsUsersBean = new FavsUsersBean();
                        favsUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        if (myDynamicAdapter.getData().get(position).getFavsUsers() == null) {
                            myDynamicAdapter.getData().get(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                        }
                        myDynamicAdapter.getData().get(position).getFavsUsers().add(favsUsersBean);
                    } else {
                        // Unpraising lowers the count the same way, for example "5" to "4".
                        myDynamicAdapter.getItem(position).setFavourNum("" + (Integer.parseInt(myDynamicAdapter.getItem(position).getFavourNum()) - 1));
                        // The first entry whose name is the current user's real name is removed
                        // from favsUsers, if the list holds one.
                        List<FavsUsersBean> favsUsers = myDynamicAdapter.getData().get(position).getFavsUsers();
                        if (favsUsers != null) {
                            FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readRealname());
                        }
                    }
                    myDynamicAdapter.notifyDataSetChanged();
                }
                if (commentUsers != null && commentUsers.size() > 0) {
                    // A non-empty returned comment list replaces the row's comment users entirely.
                    myDynamicAdapter.getData().get(position).getCommentUsers().clear();
                    myDynamicAdapter.getData().get(position).getCommentUsers().addAll(commentUsers);
                    myDynamicAdapter.notifyDataSetChanged();
                }
                // If the detail page reports a top flag different from the one saved at tap time,
                // the list is cleared and reloaded from the current page without the loading view.
                if (!TextUtils.isEmpty(istop) && TextUtils.equals(is_top, istop) == false) {
                    myDynamicAdapter.getData().clear();
                    getData(-2);
                }

                myDynamicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The view was already updated in onClick. A failure or a refusal flips it back.
     */
    private void sendFocusStatus(final String status) {
        // The follow params carry the viewed member's ids and the status that onClick passed.
        RequestUtils.sendPostRequest(PersonInfosActivity.this, "https://api.example/api.php?m=user.focus", Z_RequestParams.getFocusPersonParams(memberId2,uuid2,status), new ResultCallBack() {
            @Override
            public void onSuccess(String rst) {
                try {
                    JSONObject obj = new JSONObject(rst);
                    // Success needs no further change, since onClick already updated the button.
                    if(TextUtils.equals("0", obj.getString("errno"))){

                    } else {
                        revertFocus(status);
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    revertFocus(status);
                }
            }

            @Override
            public void onFailure(Exception e) {
                revertFocus(status);
            }

            @Override
            public void onNetWorkNo() {
                revertFocus(status);
            }
        });
    }

    private void revertFocus(String status) {
        // Undoes onClick's change: a failed follow ("1") leaves the button unfollowed, and a
        // failed unfollow ("0") restores the followed look with the same label onClick uses.
        boolean focused = !TextUtils.equals("1", status);
        focus_ll.setSelected(focused);
        focus_tv.setText(focused ? " 已关注" : "关注");
    }

}
