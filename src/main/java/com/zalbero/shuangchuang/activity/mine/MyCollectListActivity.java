/*
 * Shows the signed-in user's collected items as a paged list that can be pulled down to reload or
 * pulled up to load more. Each page comes from the collect list endpoint and is appended to a
 * ServiceDetailAdapter. initView wires the views, adapter, click routing and share popup, then
 * starts the first load. getDynamicData shares the page counter mPage with the refresh listener
 * and steps it back when a page comes back empty or with a server error. Row taps open detail,
 * order or book screens by item type, while like toggles, picture previews, sharing and comment
 * posting act on the adapter item at the tapped position.
 */
package com.zalbero.shuangchuang.activity.mine;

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
import com.zalbero.shuangchuang.activity.circle.activity.BigImageActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.VideoPlayerActivity;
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
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.BaseSelectPopupWindow;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectListActivity extends BaseActivity implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {

    /**
     * Pull container that wraps the RecyclerView and owns both refresh gestures; the helper below
     * swaps its content for error or empty views.
     */
    private PullToRefreshScrollView pullCollect;
    private RecyclerView recyclerViewCollect;
    private ServiceDetailAdapter mAdapter;
    /**
     * One-based page number sent as "page". It is reset to 1 on pull-down, incremented before a
     * load-more, and decremented when a page returns nothing, so after an empty load-more it
     * points back at the last page that had data.
     */
    private int mPage = 1;
    private VaryViewHelper2 helper;
    /**
     * Shared intent field reused by the row-click and text-click routing, so it holds whichever
     * screen was opened last.
     */
    private Intent intent;
    /**
     * isComment is only read in onPictureClick, where it is forwarded as the "isComment" extra.
     */
    private String isComment, role;
    /**
     * The comment popup and its views are rebuilt on each dynamicComment call; setDataComment
     * reads et_comment, so the text posted is whatever the latest popup's field holds.
     */
    RelativeLayout pop_dynamic_comment;
    BaseSelectPopupWindow commentWindow;
    EditText et_comment;
    private boolean refreshByActivity = false;
    /**
     * Built at the end of initView and reused for every share tap; the share branch sets fresh
     * data on it before each show.
     */
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the content view is already in place when the
        // base class's creation step runs.
        setContentView(R.layout.activity_my_collect_list);
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the title bar, pull container and list, attaches the adapter with its click
     * handlers, builds the share popup and finally requests page 1.
     */
    @Override
    public void initView() {
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.leftBack(this);
        title_bar.setTitle("我的收藏");
        pullCollect = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_my_collect);
        helper = new VaryViewHelper2(pullCollect);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        pullCollect.setMode(PullToRefreshBase.Mode.BOTH);
        pullCollect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1 and empties the adapter first, because onResponse
                // only appends; without the clear, a reload would duplicate the list.
                mPage = 1;
                mAdapter.setNewData(null);
                getDynamicData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Load-more advances the page before requesting. If that page is empty, onResponse
                // steps it back: page 3 loaded, pull up gives 4, empty result returns it to 3 with
                // a toast.
                mPage++;
                getDynamicData();
            }
        });
        recyclerViewCollect = (RecyclerView) findViewById(R.id.recycler_my_collect);
        recyclerViewCollect.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the outer ScrollView does all the scrolling, so the pull
        // container can tell when the list has reached its top or bottom.
        recyclerViewCollect.setNestedScrollingEnabled(false);
        mAdapter = new ServiceDetailAdapter();
        // The adapter's like, picture and text callbacks (onPriseClick, onPictureClick,
        // onTextClick) are delivered to this activity.
        mAdapter.setOnDynamicClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerViewCollect.setAdapter(mAdapter);
        // Child-view taps inside a row: the praise strip opens the praise list, the share icon
        // opens the share popup, and the picture opens a video player or image pager.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_ll_praise: {
                        Intent intent = new Intent(MyCollectListActivity.this, CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    }
                    case R.id.item_dynamic_iv_share:
                        String shareImgUrl, shareTitle, shareUrl, shareDesc;
                        // Items with no share info or an empty share URL cannot be shared; a toast
                        // is shown and the handler returns before touching the popup.
                        if (mAdapter.getItem(position).getShare() == null || TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareUrl())) {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                            return;
                        }
                        // When the item has no share image, a fixed logo URL is used; either way
                        // the image URL is passed through BaseContent.getCompleteImageUrl before
                        // reaching the popup.
                        shareImgUrl = TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareImg()) ? "https://site.example/images/logo.png" : mAdapter.getItem(position).getShare().getShareImg();
                        shareTitle = mAdapter.getItem(position).getShare().getShareTit();
                        shareUrl = mAdapter.getItem(position).getShare().getShareUrl();
                        shareDesc = mAdapter.getItem(position).getShare().getShareDesc();
                        sharePopupWindow.setShareData(shareUrl, shareTitle, shareDesc, BaseContent.getCompleteImageUrl(shareImgUrl));
                        // The popup is anchored to the list and shown at the bottom centre of the
                        // screen.
                        sharePopupWindow.showAtLocation(recyclerViewCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        PopupUtils.popBackgroundTransparent(MyCollectListActivity.this, sharePopupWindow);
                        break;
                    case R.id.item_dynamic_imageView_pic:
                        // The first resource decides the branch: type "2" plays that resource as a
                        // video, and any other type opens the image pager.
                        List<ResourceBean> resource = mAdapter.getItem(position).getExtData().getResource();
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent intent = new Intent(MyCollectListActivity.this, VideoPlayerActivity.class);
                            // The video and poster addresses are built by prefixing fixed media
                            // paths to the resource's relative url and img fields.
                            intent.putExtra("videoUrl", "https://media.example/" + resource.get(0).getUrl());
                            intent.putExtra("imageUrl", "https://media.example/static" + resource.get(0).getImg());
                            startActivity(intent);
                        } else {
                            // bigImages collects {"image": img} for each resource of type "1";
                            // other types are skipped. newPostion is the index, within that
                            // filtered list, of the resource at i == 0. For types [1, 3, 1] the
                            // array gets two entries and newPostion is 0.
                            JSONArray bigImages = new JSONArray();
                            int newPostion = 0, index = 0;
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {
                                    if (i == 0) {
                                        newPostion = index;
                                    }
                                    index++;
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("image", resource.get(i).getImg());
                                        bigImages.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The pager receives the image array as a JSON string plus the index
                            // to open at.
                            BigImageActivity.startImagePagerActivity(MyCollectListActivity.this, bigImages.toString(), newPostion);
                        }
                        break;
                }
            }
        });
        // Row taps route by the item's type string. Most types open DynamicDetailsActivity with a
        // type-specific title, the row position and the item's ids, using request code 1002.
        // "order" opens OrderDetailActivity with the data id, "book" opens BookProductActivity
        // without a result, and "goods" or any unmatched type does nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mAdapter.getItem(position).getType()) {
                    case "dynamic":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        // The row position travels with the ids so the detail screen can identify
                        // which list entry it came from.
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "order":
                        // Orders are opened by dataid only, not by the dynamic ids the other types
                        // use.
                        intent = new Intent(MyCollectListActivity.this, OrderDetailActivity.class);
                        intent.putExtra("id", mAdapter.getItem(position).getDataid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "agent":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "book":
                        // Book rows pass the book id and class fields from extData, plus the
                        // publisher's uuid and member id as push_uuid and push_memberid. Unlike
                        // the other types, they are started without a request code.
                        intent = new Intent(MyCollectListActivity.this, BookProductActivity.class);
                        intent.putExtra("bookid", mAdapter.getItem(position).getDataid());
                        intent.putExtra("push_uuid", mAdapter.getItem(position).getUuid());
                        intent.putExtra("circleid", mAdapter.getItem(position).getCircleid());
                        intent.putExtra("push_memberid", mAdapter.getItem(position).getMemberid());
                        intent.putExtra("bookclass", mAdapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", mAdapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", mAdapter.getItem(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                    // Goods rows have no destination, so tapping them does nothing.
                    case "goods":
                        break;
                    case "niche":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "demand":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "news":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "service":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":
                        intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });
        // The share popup is given this activity as its PlatformActionListener, so share outcomes
        // arrive in onComplete, onError and onCancel below.
        sharePopupWindow = new SharePopupWindow(MyCollectListActivity.this, this);
        // The first request uses mPage = 1 set at field initialisation.
        getDynamicData();
    }

    /**
     * Requests page mPage of the user's collected items, sending uuid and memberid read from
     * shared preferences with act=collect, and shows a blocking progress dialog. Data is appended
     * to the adapter. An empty page rolls mPage back and shows either the empty view or a "no
     * more" toast. A server error rolls the page back above 1 and shows errmsg. A network or JSON
     * failure shows an error view whose retry repeats the request.
     */
    private void getDynamicData() {
        CustomProgress.show(MyCollectListActivity.this, "加载中...", true, null);
        // The request is tagged with this activity, so OkHttpUtils can group it with the screen's
        // other calls by that tag.
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.getList").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("act", "collect")
                .addParams("page", mPage + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // mPage is left unchanged here, so the retry button requests the same page
                        // that just failed.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDynamicData();
                            }
                        });
                        // The pull animation is ended only if a refresh gesture started this load;
                        // the initial load has none running.
                        if (pullCollect.isRefreshing()) {
                            pullCollect.onRefreshComplete();
                        }
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The dialog is closed as soon as the body parses as JSON, so every
                            // parsable response closes it whatever its errno.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            if (pullCollect.isRefreshing()) {
                                pullCollect.onRefreshComplete();
                            }
                            LogUtils.e("================", response);
                            // errno "0" marks success; rst holds the item array, which
                            // FastJsonUtils maps to ServiceDataBean objects.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                List<ServiceDataBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                // A null list and an empty list are handled alike, as "no items on
                                // this page".
                                if (list != null && list.size() > 0) {
                                    helper.showDataView();
                                    // addData appends; a pull-down has already cleared the
                                    // adapter, so a reload ends up replacing the list.
                                    mAdapter.addData(list);
                                } else {
                                    // An empty first page drops mPage to 0, which is reset to 1
                                    // and shows the empty view with a retry; an empty later page,
                                    // say 4, drops to 3 and only shows a toast.
                                    mPage--;
                                    if (mPage == 0) {
                                        mPage = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPage = 1;
                                                getDynamicData();
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // On a server error the page is stepped back only above 1, so
                                // mPage stays at least 1.
                                if (mPage > 1) {
                                    mPage--;
                                }
                                // The server's errmsg text is shown to the user as is.
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // The JSON constructor is the first statement in the try, so a
                            // non-JSON body lands here before the earlier hide calls run; the
                            // dialog and pull animation are therefore closed again in this block.
                            e.printStackTrace();
                            CustomProgress.hideProgress();
                            if (pullCollect.isRefreshing()) {
                                pullCollect.onRefreshComplete();
                            }
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getDynamicData();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds a fresh bottom comment popup for the item at position, brings up the keyboard and
     * wires its send key, its cancel view and taps on its background. The ids used in the post
     * come from that adapter item.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(this, R.layout.popup_dynamic_comment);
        //键盘自动弹出
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //必须设置否者获取不到焦点
        commentWindow.setFocusable(true);
        // ADJUST_RESIZE resizes the popup's window when the keyboard opens, keeping the input row
        // above it.
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);

        InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility; it is called as the popup opens so that
        // the keyboard appears with it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        final TextView tv_comment_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        // A single-line text field with the Send IME action, so the keyboard shows a send key that
        // the listener below handles.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, hence the null check before reading the
                // key code. Non-empty trimmed text closes the popup. The method returns true
                // either way, so Send or Enter is consumed even when the field is blank.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        commentWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        tv_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the trimmed text is non-empty, the comment is posted to the item's dynamic
                // with the item author's uuid and member id as the reply target and parent "0";
                // blank text does nothing.
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    String dynamicid = mAdapter.getItem(position).getDynamicid();
                    String teamid = mAdapter.getItem(position).getCircleid();
                    String utid = mAdapter.getItem(position).getUtid();
                    String reply_uuid = mAdapter.getItem(position).getUuid();
                    String replyer_id = mAdapter.getItem(position).getMemberid();
                    setDataComment(position, dynamicid, teamid, utid, reply_uuid, replyer_id, "0");
                }
            }
        });
        // A tap on the popup's outer layout closes it without posting.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // The popup is anchored to the list and shown at the bottom of the screen.
        commentWindow.showAtLocation(recyclerViewCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts the text currently in et_comment with the given ids, built by Z_RequestParams. On
     * errno "0" it appends a CommentUsersBean holding the user's real name and the text to the
     * item's comment list, redraws the adapter and closes the popup; any other errno shows errmsg.
     * The error callback does nothing.
     */
    private void setDataComment(final int position, String dynamicid, String teamid, String utid, String reply_uuid, String replyer_id, final String parent) {
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.comment").tag(MyCollectListActivity.this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, teamid, utid,
                        et_comment.getText().toString(), reply_uuid, replyer_id, parent))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        CommentUsersBean usersBean = new CommentUsersBean();
                        usersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        // The text is read from the field again when the response arrives, so the
                        // local entry shows whatever the field holds at that moment.
                        usersBean.setContent(et_comment.getText().toString());
                        mAdapter.getItem(position).getCommentUsers().add(usersBean);
                        // notifyDataSetChanged redraws every row so the new comment appears under
                        // its item.
                        mAdapter.notifyDataSetChanged();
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
     * Share result callback from the share popup. For the platform whose stored name is "Wechat",
     * no success toast is shown; every other platform gets one.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        }
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Share failures and cancellations each show a single toast; no retry or state change
        // follows.
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    /**
     * Sends a like or unlike for the item, with "1" when isLiked is true and "0" otherwise, plus
     * the item's ids. On success it updates the item's like flag, count and liker list, then
     * refreshes the row's views through the holder passed in, without notifying the adapter. On
     * failure it resets the button to the item's stored state.
     */
    @Override
    public void onPriseClick(final int position, boolean isLiked, final BaseViewHolder helper) {
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.favour").tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(mAdapter.getItem(position).getDynamicid(),
                        mAdapter.getItem(position).getUuid(), isLiked ? "1" : "0",
                        mAdapter.getItem(position).getMemberid(),
                        mAdapter.getItem(position).getCircleid(),
                        mAdapter.getItem(position).getUtid()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));
                showToast("操作失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    LogUtils.e("===========", response.toString());
                    if ("0".equals(jsonObject.getString("errno"))) {
                        // The stored flag is flipped rather than taken from isLiked, for example
                        // "0" becomes "1".
                        mAdapter.getItem(position).setIsFav(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                        if (TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1")) {
                            // favourNum is held as a string: it is parsed, incremented and stored
                            // back, so "4" becomes "5".
                            mAdapter.getItem(position).setFavourNum(Integer.parseInt(mAdapter.getItem(position).getFavourNum()) + 1 + "");
                            FavsUsersBean usersBean = new FavsUsersBean();
                            usersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                            // The liker list can be null, so it is created before the user's
                            // nickname is added.
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            mAdapter.getItem(position).getFavsUsers().add(usersBean);
                        } else {
                            mAdapter.getItem(position).setFavourNum(Integer.parseInt(mAdapter.getItem(position).getFavourNum()) - 1 + "");
                            // When unliking, the liker list is emptied only if its first nickname
                            // equals the current user's; otherwise it is left as it was.
                            if (TextUtils.equals(mAdapter.getItem(position).getFavsUsers().get(0).getNickname(), MyApplication.getInstance().getBaseSharePreference().readNickName())) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                        }
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));
                        // The praise strip is shown only when the count is above 0 and at least
                        // one liker name is present. Its text is the first nickname followed by "
                        // 等 N个人觉得"; a count of "5" gives " 等 5个人觉得".
                        if (!TextUtils.isEmpty(mAdapter.getItem(position).getFavourNum())) {
                            if (Integer.parseInt(mAdapter.getItem(position).getFavourNum()) > 0
                                    && (mAdapter.getItem(position).getFavsUsers()).size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                helper.setText(R.id.item_dynamic_tv_praisename, mAdapter.getItem(position).getFavsUsers().get(0).getNickname())
                                        .setText(R.id.item_dynamic_tv_praise, " 等 " + mAdapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The outer container's visibility follows whether any liker names remain.
                        helper.setVisible(R.id.item_dynamic_ll_view, (mAdapter.getItem(position).getFavsUsers()).size() > 0 ? true : false);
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
     * More than 9 resources with the 9th cell (index 8) tapped opens the details screen instead of
     * a preview: with 12 resources, tapping index 8 goes to details. Otherwise a type-"2" resource
     * plays as a video, and images open in the pager at the tapped image's place.
     */
    @Override
    public void onPictureClick(int position, int pictureIndex) {
        if (mAdapter.getItem(position).getExtData().getResource().size() > 9 && pictureIndex == 8) {
            intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
            intent.putExtra("utid", mAdapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            // The item's share data is forwarded to the details screen along with its ids and the
            // isComment field.
            intent.putExtra("share", mAdapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(pictureIndex).getT(), "2")) {
                Intent intent = new Intent(MyCollectListActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media.example/" + mAdapter.getItem(position).getExtData().getResource().get(pictureIndex).getUrl());
                intent.putExtra("imageUrl", "https://media.example/static" + mAdapter.getItem(position).getExtData().getResource().get(pictureIndex).getImg());
                startActivity(intent);
            } else {
                // Only type-"1" resources enter the pager, so the tapped index is remapped into
                // that filtered list. For types [1, 2, 1, 1] and a tap on index 3, the images sit
                // at 0, 2 and 3, so newPostion is 2.
                JSONArray bigImages = new JSONArray();
                int newPostion = 0, index = 0;
                for (int i = 0; i < mAdapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {
                        if (i == pictureIndex) {
                            newPostion = index;
                        }
                        index++;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("image", mAdapter.getItem(position).getExtData().getResource().get(i).getImg());
                            bigImages.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BigImageActivity.startImagePagerActivity(MyCollectListActivity.this, bigImages.toString(), newPostion);
            }
        }
    }

    /**
     * Routes a tap on a row's text just as a row tap is routed, with the same titles and request
     * code 1002. The one difference is that book rows omit the publisher's push_uuid and
     * push_memberid extras.
     */
    @Override
    public void onTextClick(int position) {
        switch (mAdapter.getItem(position).getType()) {
            case "dynamic":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "动态详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "order":
                intent = new Intent(MyCollectListActivity.this, OrderDetailActivity.class);
                intent.putExtra("id", mAdapter.getItem(position).getDataid());
                startActivityForResult(intent, 1002);
                break;
            case "agent":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "招代理详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            // Book rows open BookProductActivity with the book id, circle id and the class and
            // contact fields from extData.
            case "book":
                intent = new Intent(MyCollectListActivity.this, BookProductActivity.class);
                intent.putExtra("bookid", mAdapter.getItem(position).getDataid());
                intent.putExtra("circleid", mAdapter.getItem(position).getCircleid());
                intent.putExtra("bookclass", mAdapter.getItem(position).getExtData().getBookclass());
                intent.putExtra("bookclass2", mAdapter.getItem(position).getExtData().getBookclass2());
                intent.putExtra("contact", mAdapter.getItem(position).getExtData().getContact());
                startActivity(intent);
                break;
            // Goods rows have no destination here either.
            case "goods":
                break;
            case "niche":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "商机详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "demand":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "产品需求详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "news":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "文章详情页");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "purchase":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "求购详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "answer":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "service":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "服务详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "supply":
                intent = new Intent(MyCollectListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "供应详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
        }
    }

    /**
     * No shared click handling; each view's clicks are wired individually in initView.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Loading starts from initView, so this base hook has no work of its own.
     */
    @Override
    public void initData() {

    }

    /**
     * Listeners are attached in initView, so this hook is left empty.
     */
    @Override
    public void addListener() {

    }
}
