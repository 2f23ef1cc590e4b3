/*
 * Shows a paged, pull-to-refresh feed of dynamics and handles the actions a user can take on each
 * entry. initView wires up the scroll view and EventBus registration, and initData builds the
 * adapter, its click handlers and the first getData(-1) request. Each page fetched by getData is
 * appended to the adapter, and the shared page counter moves with pull-down (reset to 1), pull-up
 * (+1) and empty responses (-1). Likes, comments and sticking post to the server and then either
 * patch the adapter item in place or clear it and reload. A DynamicEvent received through EventBus
 * also triggers a reload.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.event.DynamicEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.BaseSelectPopupWindow;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's dynamic-click callback for likes, pictures and text, and as the share
 * platform listener, so SharePopupWindow reports share results back here.
 */
public class DynamicActivity extends BaseActivity implements
        ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {

    /**
     * Lives inside the pull-to-refresh scroll view with nested scrolling turned off, so the outer
     * view does all the scrolling and paging.
     */
    private RecyclerView mRecyclerView;
    private ServiceDetailAdapter adapter;
    /**
     * Reused by most navigation handlers; each one overwrites it before calling startActivity, so
     * it carries no state between clicks.
     */
    private Intent intent;
    private PullToRefreshScrollView scrollView;
    /**
     * One-based page number sent to the server; getData reads it when it builds the request, so
     * callers adjust it before calling.
     */
    private int page = 1;
    /**
     * Switches the scroll view between the loading, data, empty and error views.
     */
    private VaryViewHelper helper;
    /**
     * Set once in initData: role is handed to the adapter after each page, and isComment must
     * equal "1" before the comment popup opens.
     */
    private String role, isComment;
    /**
     * Replaced on every dynamicComment call; setDataComment reads et_comment when the response
     * arrives, so it sees the most recently opened popup's text.
     */
    BaseSelectPopupWindow commentWindow;
    EditText et_comment;
    RelativeLayout pop_dynamic_comment;
    private SharePopupWindow sharePopupWindow;
    private boolean refreshByActivity = false;
    /**
     * Set in initData and sent with the stick request and the detail-page extras in place of the
     * item's own values.
     */
    private String teamid;
    private String utid;
    /**
     * Compared with incoming DynamicEvent class ids to decide whether the feed should reload.
     */
    private String classid;

    /**
     * The layout is set before super.onCreate because initView and initData, overridden below,
     * look up views from it with findViewById.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Registers with EventBus here, balanced by the unregister in onDestroy, and sets
     * pull-to-refresh to BOTH, so pull-down reloads and pull-up loads the next page.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        easeTitleBar.setTitle("我的动态");
        easeTitleBar.leftBack(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.fresh_fragment_recyclerview);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    // Resets to page 1 and empties the adapter before fetching, so the new first
                    // page replaces the list rather than being appended to it.
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        page = 1;
                        adapter.setNewData(null);
                        // Type -2 marks a refresh, so a server-side error only shows a toast and
                        // does not replace the list with the error view.
                        getData(-2);
                        // The request is asynchronous, so the refresh indicator is closed as soon
                        // as the request is sent, not when data arrives.
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                    }

                    // Increments page before fetching; if the page comes back empty, getData
                    // decrements it again, so the next pull-up asks for the same page.
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        page++;
                        getData(-2);
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                    }
                });
    }


    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fixed identifiers and permissions are assigned first, because the click handlers and getData
     * read them. The adapter and every listener are then attached before the first request.
     */
    @Override
    public void initData() {
        classid = "194";
        teamid = "39";
        utid = "898a48598ac6babf136f7762ffe1da99";
        role = "0";
        isComment = "1";


        // Wraps the scroll view so the loading view covers it until the first response calls
        // showDataView, showEmptyView or showErrorView.
        helper = new VaryViewHelper(scrollView);
        helper.showLoadingView();
        adapter = new ServiceDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.setOnDynamicClickListener(this);
        // Sets the alpha fade-in as the adapter's load animation.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);

        // Routes taps on views inside a row by view id: comment, share, the liker row and the
        // image area.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Opens the comment popup only when isComment is "1"; any other value shows a
                    // toast saying commenting is not allowed.
                    case R.id.item_dynamic_iv_comment:
                        if (TextUtils.equals(isComment, "1")) {
                            dynamicComment(position);
                        } else
                            showToast("暂无评论权限！");
                        break;
                    case R.id.item_dynamic_iv_share:
                        // Sharing needs a non-null share object with a non-empty share URL;
                        // otherwise a toast says this entry cannot be shared.
                        if (DynamicActivity.this.adapter.getItem(position).getShare() != null
                                && !TextUtils.isEmpty(DynamicActivity.this.adapter.getItem(position).getShare().getShareUrl())
                                ) {
                            // Uses a default image path when the entry has no share image; either
                            // value is then passed through BaseContent.getCompleteImageUrl.
                            String shareimg = TextUtils.isEmpty(DynamicActivity.this.adapter.getItem(position).getShare().getShareImg()) ? "https://www.reading.example/images/logo.png"
                                    : DynamicActivity.this.adapter.getItem(position).getShare().getShareImg();
                            String shareTit = DynamicActivity.this.adapter.getItem(position).getShare().getShareTit();
                            String shareUrl = DynamicActivity.this.adapter.getItem(position).getShare().getShareUrl();
                            String sharecontens = DynamicActivity.this.adapter.getItem(position).getShare().getShareDesc();
                            sharePopupWindow.setShareData(shareUrl, shareTit,
                                    sharecontens, BaseContent.getCompleteImageUrl(shareimg));
                            sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // Called after the popup is shown, so the background change applies
                            // while the share popup is open.
                            PopupUtils.popBackgroundTransparent(DynamicActivity.this, sharePopupWindow);
                        } else
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        break;
                    // Tapping the liker row opens the liker list for this dynamic, keyed by its
                    // dynamicid.
                    case R.id.item_dynamic_ll_praise:
                        intent = new Intent(DynamicActivity.this, CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    // Decides from the first resource only: if its type is "2" it plays that
                    // video, otherwise it opens the image pager over every type-"1" resource.
                    case R.id.item_dynamic_imageView_pic:
                        List<ResourceBean> resource = DynamicActivity.this.adapter.getItem(position).getExtData().getResource();
                        // Calls resource.get(0) directly, so this tap requires the entry's
                        // resource list to hold at least one element.
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent intent = new Intent(DynamicActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("videoUrl", "https://media.reading.example/" + resource.get(0).getUrl());
                            intent.putExtra("imageUrl", "https://media.reading.example/static" + resource.get(0).getImg());
                            startActivity(intent);
                        } else {
                            // Builds a JSON array of {"image": path} objects, one per type-"1"
                            // resource, in list order; all other types are skipped.
                            JSONArray jsonArray = new JSONArray();
                            int currentItem = 0;
                            int index = 0;
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览："+resource.size()+"======"+resource.get(i).getImg()+":::"+resource.get(i).getT());
                                // currentItem is the pager index of resource 0. For [image, video,
                                // image] the array has 2 entries and currentItem is 0; when
                                // resource 0 is not an image, currentItem keeps its initial 0.
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {
                                    if (i == 0) {
                                        currentItem = index;
                                    }
                                    index++;
                                    try {
                                        JSONObject jsonObject2 = new JSONObject();
                                        jsonObject2.put("image", resource.get(i).getImg());
                                        jsonArray.put(jsonObject2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // The pager gets the array as a JSON string along with the start
                            // index.
                            BigImageActivity.startImagePagerActivity(DynamicActivity.this, jsonArray.toString(), currentItem);
                        }
                        break;
                }
            }
        });
        // Routes a tap on the whole row by the item's type string. Answer, order, demand and goods
        // do nothing; most other types open DynamicDetailsActivity, and book opens the book page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A switch on a String calls hashCode on it, so an item whose type is null throws
                // a NullPointerException here.
                switch (DynamicActivity.this.adapter.getItem(position).getType()) {
                    case "answer":
                        // 回答
                        break;
                    case "order":
                        // 订单
                        break;
                    case "demand":
                        // 需求文章
                        break;
                    case "goods":
                        // 商品
                        break;
                    // Every detail branch passes a title, the row position and the item's
                    // dynamicid, utid and circleid (as teamid), using request code 1002.
                    case "news":
                        // 文章
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "niche":
                        // 商机
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":
                        // 求购
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":
                        // 供应
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "service":
                        // 服务
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "dynamic":
                        // 动态
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "agent":
                        // 招代理
                        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicActivity.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicActivity.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    // Book entries go to BookProductActivity with the item's data id as bookid,
                    // the fixed "1" as from, and the book classes and contact from extData; no
                    // result is requested.
                    case "book":
                        // 图书
                        intent = new Intent(DynamicActivity.this, BookProductActivity.class);
                        intent.putExtra("bookid", DynamicActivity.this.adapter.getItem(position).getDataid());
                        intent.putExtra("from", "1");
                        intent.putExtra("push_uuid", DynamicActivity.this.adapter.getItem(position).getUuid());
                        intent.putExtra("push_memberid", DynamicActivity.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("circleid", DynamicActivity.this.adapter.getItem(position).getCircleid());
                        intent.putExtra("bookclass", DynamicActivity.this.adapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", DynamicActivity.this.adapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", DynamicActivity.this.adapter.getItem(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                }
            }
        });
        // The first load uses type -1, so a server error or a malformed response replaces the
        // loading view with the retry error view.
        getData(-1);
        // Created after the adapter is set up; only the share branch of the child-click handler
        // uses it.
        sharePopupWindow = new SharePopupWindow(this, this);
    }


    // 动态置顶
    private void setDataStick(int position, final String s, String did) {
        // Posts the stick request with the state string s. When errno is "0" it clears the
        // adapter's list in place and reloads with type -2 at the current page value, without
        // resetting page.
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.reading.example/api.php?m=dynamic.top").tag(this)
                .params(Z_RequestParams.getDynamicStickParams(did, teamid, utid, s)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                adapter.getData().clear();
                                getData(-2);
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
     * 获取数据
     */
    private void getData(final int type) {
        // Sends the stored user id and uuid twice, as memberid/uuid and memberid2/uuid2, along
        // with the current page.
        OkHttpUtils.post().url("https://api.reading.example/api.php?m=dynamic.getList").tag(this)
                .addParams("memberid", MyApplication.getInstance()

                        .getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance()

                        .getBaseSharePreference().readUuId())
                .addParams("memberid2", MyApplication.getInstance()

                        .getBaseSharePreference().readUserId())
                .addParams("uuid2", MyApplication.getInstance()

                        .getBaseSharePreference().readUuId())
                .addParams("page", page + "").build()
                .execute(new StringCallback() {
                    // Transport failures always show the error view, whatever the type; its retry
                    // calls getData(-1) with page unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getData(-1);
                            }
                        });
                    }

                    // errno and rst must be present in the response. getString throws
                    // JSONException for a missing key, and the catch block handles it like a
                    // server error.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Hides any progress dialog still shown, before the errno is checked.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================", response);

                            if ("0".equals(jsonObject.getString("errno"))) {
                                // Parses the rst field into ServiceDataBean objects with
                                // FastJsonUtils.
                                List<ServiceDataBean> rst = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                // A non-empty page is appended to the adapter's current data,
                                // which is why refresh paths clear the adapter before calling
                                // here.
                                if (rst != null && rst.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(rst);
                                    // Copies the role into the adapter after the rows are added.
                                    adapter.role_status = role;
                                } else {
                                    // Undoes the increment for an empty page. From page 1 it drops
                                    // to 0, which means the first load had no data and gets the
                                    // empty view. From page 3 it drops to 2, which only shows the
                                    // no-more-data toast.
                                    page--;
                                    /* 第一次加载数据为空 */
                                    if (page == 0) {
                                        // The empty view's retry puts page back to 1 before
                                        // fetching, because it was left at 0.
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        // Shows a "no more data" toast; the rows already loaded
                                        // stay in place.
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                                // A server errno only replaces the list with the error view on
                                // type -1 loads; refresh and paging loads keep their current rows.
                                if (type == -1) {
                                    showLoadError();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Uses the same type rule as a server errno: the error view appears
                            // only for type -1.
                            if (type == -1) {
                                showLoadError();
                            }
                        }
                    }
                });

    }

    /**
     * Shows the error view with a retry that repeats the -1 load at the current page.
     */
    private void showLoadError() {
        helper.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(-1);
            }
        });
    }

    private void delete(int position) {

    }

    private void isMore(int position) {

    }

    /**
     * Builds a new comment popup for the given row each time; it is bound to that position until
     * it is dismissed.
     */
    private void dynamicComment(final int position) {

        // The popup takes input-method focus and resizes with the soft keyboard, so the edit field
        // stays above the keyboard.
        commentWindow = new BaseSelectPopupWindow(DynamicActivity.this,
                R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        // Toggles the soft keyboard when the popup opens.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        // Single-line text with a Send action, so the keyboard shows a send key instead of
        // inserting newlines.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Both the IME send action and a hardware Enter key go through the same click path as
        // tapping tv_cancel, so there is only one submit route.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Returning true consumes the action so the editor does nothing else with it.
                    tv_cancel.performClick();
                    return true;
                }
                return false;
            }
        });

        // Submits only when the trimmed text is non-empty. Blank input does nothing and leaves the
        // popup open.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    // Passes the row's dynamicid, circleid, utid, uuid and memberid, and "0" as
                    // pid.
                    setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(),
                            adapter.getItem(position).getUtid(), adapter.getItem(position).getUuid(),
                            adapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        // Tapping pop_dynamic_comment dismisses the popup without sending anything.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentWindow.dismiss();
            }
        });

        // Anchored to the RecyclerView at the bottom centre of the screen.
        commentWindow
                .showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);
    }

    /**
     * The comment text is read from et_comment as it stands, untrimmed, and read again when the
     * response arrives. The position must still point at the same item when the callback runs.
     */
    private void setDataComment(final int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String pid) {

        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.reading.example/api.php?m=circle.dynamicComment").tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, pid)).build().execute(new StringCallback() {
            // Network failures are ignored, so the popup stays open with the text still in it.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On errno "0" the new comment is shown at once by appending a local bean,
                    // without reloading the list.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        // The bean gets only the stored real name and the comment text, because
                        // those are the fields the row shows.
                        CommentUsersBean bean = new CommentUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(et_comment.getText().toString());
                        // Adds to the item's existing comment list and then redraws every row with
                        // notifyDataSetChanged.
                        DynamicActivity.this.adapter.getItem(position).getCommentUsers().add(bean);
                        DynamicActivity.this.adapter.notifyDataSetChanged();

                        // The popup is only dismissed on success; a server error leaves it open
                        // with a toast.
                        commentWindow.dismiss();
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
     * Share succeeded: a toast is shown unless the platform's name is "Wechat", in which case
     * nothing is shown.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (platform.getDb().getPlatformNname().equals("Wechat")) {

        } else {
            showToast("分享成功");
        }
    }

    /**
     * Any share error only shows a failure toast; the throwable is not logged.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("分享失败");
    }

    /**
     * A cancelled share only shows a toast.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消分享");
    }


    /**
     * Sends the like or unlike request for the row. The holder passed in is updated directly from
     * the callback instead of through a rebind.
     */
    @Override
    public void onPriseClick(final int position, final boolean isPrised, final BaseViewHolder helper) {
        // isPrised becomes "1" or "0" in the request; the item's own identifiers fill the
        // remaining parameters.
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.reading.example/api.php?m=dynamic.favour")
                .tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(), adapter.getItem(position).getUuid(), isPrised ? "1" : "0", adapter.getItem(position).getMemberid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid())).build()
                .execute(new StringCallback() {
                    // On a transport failure the LikeButton goes back to the item's stored isFav
                    // state, which undoes the optimistic toggle made by the tap.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
                        showToast("操作失败");
                    }

                    // On success the item state is flipped locally and not taken from isPrised or
                    // the response body.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // Flips isFav between "0" and "1". A value that is not "0" becomes
                                // "0".
                                adapter.getItem(position).setIsFav(TextUtils.equals(adapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                                if (TextUtils.equals(adapter.getItem(position).getIsFav(), "1")) {
                                    // favourNum must be a decimal integer string. For "4" this
                                    // stores "5". Integer.parseInt throws an unchecked
                                    // NumberFormatException otherwise, which the JSONException
                                    // catch does not handle.
                                    adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1 + "");

                                    FavsUsersBean bean = new FavsUsersBean();
                                    bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                                    // A null liker list is replaced with an empty ArrayList so the
                                    // current user can be appended.
                                    if (adapter.getItem(position).getFavsUsers() == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    adapter.getItem(position).getFavsUsers().add(bean);
                                } else {
                                    // Subtracts one with the same parse rule, so "5" becomes "4".
                                    adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1 + "");
                                    // On unlike, the first entry whose name equals the current
                                    // user's real name is removed from the liker list; a null
                                    // list is replaced with an empty one.
                                    if (adapter.getItem(position).getFavsUsers() == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    List<FavsUsersBean> favsUsers = adapter.getItem(position).getFavsUsers();
                                    FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readRealname());
                                }
                                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
                                // The liker row shows only when the count is above zero and at
                                // least one liker is known. With "3" and one known liker it reads
                                // the first nickname followed by " 等 3个人觉得".
                                if (!TextUtils.isEmpty(adapter.getItem(position).getFavourNum())) {
                                    // Reads getFavsUsers() without a null check, which relies on
                                    // both branches above having made the list non-null.
                                    if (Integer.parseInt(adapter.getItem(position).getFavourNum()) > 0 && adapter.getItem(position).getFavsUsers().size() > 0) {
                                        helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                        helper.setText(R.id.item_dynamic_tv_praisename, adapter.getItem(position).getFavsUsers().get(0).getNickname()).setText(R.id.item_dynamic_tv_praise, " 等 " + adapter.getItem(position).getFavourNum() + "个人觉得");
                                    } else {
                                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                                    }
                                }
                                // The outer container is shown exactly when the liker list is
                                // non-empty.
                                helper.setVisible(R.id.item_dynamic_ll_view, adapter.getItem(position).getFavsUsers().size() > 0 ? true : false);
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
     * A tap on cell 8 (the ninth cell) of an entry with more than 9 resources opens the detail
     * page instead. For 12 resources, tapping index 8 goes to details; with 9 or fewer, it
     * previews that item.
     */
    @Override
    public void onPictureClick(int position, int pictorial_index) {
        // This detail intent passes the activity's own utid, role and isComment and the share
        // object, and no title extra.
        if (adapter.getItem(position).getExtData().getResource().size() > 9 && pictorial_index == 8) {
            intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", adapter.getItem(position).getMemberid());
            intent.putExtra("utid", utid);
            intent.putExtra("role", role);
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", adapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            // A tapped resource of type "2" plays that video, with its URL and cover built from
            // the resource's relative paths.
            if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(pictorial_index).getT(), "2")) {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media.reading.example/" + adapter.getItem(position).getExtData().getResource().get(pictorial_index).getUrl());
                intent.putExtra("imageUrl", "https://media.reading.example/static" + adapter.getItem(position).getExtData().getResource().get(pictorial_index).getImg());
                startActivity(intent);
            } else {
                // Collects every type-"1" resource into the pager array. currentItem becomes the
                // tapped resource's index among images only.
                JSONArray jsonArray = new JSONArray();
                int currentItem = 0;
                int index = 0;
                for (int i = 0; i < adapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {
                        // For [video, image, image], tapping index 2 gives a 2-entry array with
                        // currentItem 1. Tapping a resource that is not type "1" leaves
                        // currentItem at 0.
                        if (i == pictorial_index) {
                            currentItem = index;
                        }

                        index++;
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("image", adapter.getItem(position).getExtData().getResource().get(i).getImg());
                            jsonArray.put(jsonObject2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Starts the pager at the tapped image within the image-only array.
                BigImageActivity.startImagePagerActivity(DynamicActivity.this, jsonArray.toString(), currentItem);
            }
        }
    }


    /**
     * Opens the detail page titled as a dynamic, passing the activity-level utid, role and
     * isComment and the item's share object.
     */
    @Override
    public void onTextClick(int position) {
        intent = new Intent(DynamicActivity.this, DynamicDetailsActivity.class);
        intent.putExtra("title", "动态详情");
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", adapter.getItem(position).getMemberid());
        intent.putExtra("utid", utid);
        intent.putExtra("role", role);
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", adapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
    }

    @Subscribe
    public void mainThread(DynamicEvent event) {
        // Reloads when classid is empty (for example, before initData sets it) or "0", or when it
        // equals the event's class id; TextUtils.equals accepts nulls on either side.
        if (TextUtils.isEmpty(classid) || TextUtils.equals("0", classid) || TextUtils.equals(event.getClassid(), classid)) {
            // Resets to page 1 and clears the list in place so the reload replaces the rows; type
            // -2 keeps the current rows on a server error.
            page = 1;
            adapter.getData().clear();
            getData(-2);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here to balance the register in initView, so the bus no longer delivers
        // DynamicEvent to this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // helper can be null if the activity is destroyed before initData has run.
        if (helper != null)
            helper.releaseVaryView();
        LogUtils.e("----", "DynamicActivity---onDestroy");
    }
}
