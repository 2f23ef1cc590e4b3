/*
 * Shows a paged "footprint" feed for the uuid and member id stored in shared preferences. It
 * fetches pages from the dynamic.getList endpoint with act "footmark" and appends them to a
 * ServiceDetailAdapter inside a pull-to-refresh scroll view. mPage and the adapter's data are the
 * shared state: pull-down resets both, pull-up advances the page, and getDynamicData steps the
 * page back when a page comes back empty. Taps on rows, text, pictures, avatars, likes, comments
 * and share buttons look up the adapter item by position, then open detail, media or profile
 * screens or post like and comment requests whose replies patch that item in place. Comments go
 * through a popup that dynamicComment builds before setDataComment reads it, and share results
 * arrive through the PlatformActionListener callbacks.
 */
package com.zalbero.shuangchuang.activity.mine;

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
import com.zalbero.shuangchuang.activity.circle.activity.BigImageActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的足迹
public class MyZuJiActivity extends BaseActivity implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {

    /**
     * Pull-to-refresh wrapper around the list. Every response and error path in getDynamicData
     * ends its refresh state; if it did not, the refresh header would stay visible.
     */
    private PullToRefreshScrollView pullCollect;
    private RecyclerView recyclerViewCollect;
    /**
     * Switches the scroll area between data, empty and error views. The retry listeners it is
     * given call getDynamicData again.
     */
    private VaryViewHelper2 helper;
    /**
     * One-based page number sent as the "page" parameter. Pull-up raises it before the request,
     * and getDynamicData lowers it again when that page returns no rows.
     */
    private int mPage = 1;
    /**
     * Holds every loaded item in order. All click, like and comment handlers look items up in it
     * by adapter position.
     */
    private ServiceDetailAdapter mAdapter;
    private String role;
    /**
     * Built once at the end of initView with this activity as its listener, and reused for every
     * share tap.
     */
    private SharePopupWindow sharePopupWindow;
    /**
     * Shared by the navigation handlers below; each one assigns a new Intent before starting it.
     */
    private Intent intent;
    /**
     * Commenting is allowed only when this equals "1". The picture-overflow path also forwards it
     * to the details screen.
     */
    private String isComment;
    private boolean refreshByActivity = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so any view lookups made during the base
        // class's setup can find these views.
        setContentView(R.layout.activity_my_zuji);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar bar = findViewById(R.id.title_bar);
        bar.leftBack(this);
        bar.setTitle("我的足迹");
        pullCollect = findViewById(R.id.pull_scrollView_my_zuji);
        // Wrapped around the pull view so that the empty and error states replace the list area.
        helper = new VaryViewHelper2(pullCollect);

        // BOTH lets a pull down reload from page one and a pull up fetch the next page.
        pullCollect.setMode(PullToRefreshBase.Mode.BOTH);
        pullCollect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is cleared before the fetch because responses append with addData.
                // Without this, a refresh would duplicate the rows already shown.
                mPage = 1;
                mAdapter.setNewData(null);
                getDynamicData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. If that page comes back empty, the
                // response handler steps it back, so the next pull asks for the same number again.
                mPage = mPage + 1;
                getDynamicData();
            }
        });

        recyclerViewCollect = findViewById(R.id.recycler_my_zuji);
        recyclerViewCollect.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the pull-to-refresh ScrollView. Turning off nested scrolling lets
        // the outer view own scrolling and the pull gestures.
        recyclerViewCollect.setNestedScrollingEnabled(false);
        mAdapter = new ServiceDetailAdapter();
        mAdapter.setOnDynamicClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerViewCollect.setAdapter(mAdapter);
        // Child-view taps are routed by view id, and each branch reads the tapped item from
        // mAdapter by position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_cv_portrait://头像

                        // Opens the author's profile, passing the item's member id and uuid.
                        Intent intent = new Intent(MyZuJiActivity.this, PersonInfosActivity.class);
                        intent.putExtra("memberId2", mAdapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", mAdapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_ll_praise://点赞
                        // Opens the list of users who liked this item, keyed by its dynamic id.
                        Intent intent1 = new Intent(MyZuJiActivity.this, CirclePraiseActivity.class);
                        intent1.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        startActivity(intent1);
                        break;

                    case R.id.item_dynamic_imageView_pic://图片

                        // The resource list comes from the item's extra data. The branch below
                        // reads its first element, so the list needs at least one entry.
                        List<ResourceBean> resource = mAdapter.getItem(position).getExtData().getResource();

                        // Only the first resource decides the branch. Type "2" opens the video
                        // player, with the video path and cover path each appended to the media
                        // host prefix.
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent intent2 = new Intent(MyZuJiActivity.this, VideoPlayerActivity.class);
                            intent2.putExtra("videoUrl", "https://media-host.example/" + resource.get(0).getUrl());
                            intent2.putExtra("imageUrl", "https://media-host.example/static" + resource.get(0).getImg());
                            startActivity(intent2);
                        } else {

                            // Builds a JSON array of {"image": img} objects from the type "1"
                            // resources, in list order, skipping every other type. The image pager
                            // takes this array.
                            JSONArray jsonArray = new JSONArray();
                            int index = 0;
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {

                                    // index is set only while i is 0, when the array is still
                                    // empty, so the pager opens at its first image.
                                    if (i == 0) {
                                        index = jsonArray.length();
                                    }

                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("image", resource.get(i).getImg());
                                        jsonArray.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The pager receives the array as a JSON string together with the
                            // start index.
                            BigImageActivity.startImagePagerActivity(MyZuJiActivity.this, jsonArray.toString(), index);
                        }
                        break;
                    case R.id.item_dynamic_iv_comment://评论

                        // Opens the comment popup only when isComment is "1". Any other value,
                        // null included, shows the no-permission toast.
                        if (TextUtils.equals(isComment, "1")) {
                            dynamicComment(position);
                        } else {
                            showToast("暂无评论权限！");
                        }
                        break;
                    case R.id.item_dynamic_iv_share://分享
                        // Sharing needs a share object with a non-empty URL. Otherwise a toast
                        // says this item can't be shared.
                        if (mAdapter.getItem(position).getShare() == null || TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareUrl())) {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        } else {
                            // An empty share image falls back to a fixed logo path. Whichever path
                            // is chosen goes through BaseContent.getCompleteImageUrl before
                            // reaching the popup.
                            String shareImag = TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareImg()) ? "https://site-host.example/images/logo.png" : mAdapter.getItem(position).getShare().getShareImg();
                            String shareTitle = mAdapter.getItem(position).getShare().getShareTit();
                            String shareUrl = mAdapter.getItem(position).getShare().getShareUrl();
                            String shareInfo = mAdapter.getItem(position).getShare().getShareDesc();
                            sharePopupWindow.setShareData(shareUrl, shareTitle, shareInfo, BaseContent.getCompleteImageUrl(shareImag));
                            sharePopupWindow.showAtLocation(recyclerViewCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // Dims the window behind the share popup while it is showing.
                            PopupUtils.popBackgroundTransparent(MyZuJiActivity.this, sharePopupWindow);
                        }
                        break;
                }
            }
        });
        // Whole-row taps pick a destination from the item's type string. Content types open
        // DynamicDetailsActivity with a title, the position and ids under request code 1002.
        // "order" opens OrderDetailActivity, "book" opens BookProductActivity without expecting a
        // result, and "goods" or unknown types do nothing. The type must be non-null, because a
        // switch on a null String throws NullPointerException.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                switch (mAdapter.getItem(position).getType()) {
                    //动态
                    case "dynamic":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        // The item's circle id is passed under the key "teamid".
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //招代理
                    case "agent":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //商机
                    case "niche":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //服务
                    case "service":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //文章
                    case "news":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //回答
                    case "answer":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //订单
                    case "order":
                        intent = new Intent(MyZuJiActivity.this, OrderDetailActivity.class);
                        // Orders are opened by their data id alone.
                        intent.putExtra("id", mAdapter.getItem(position).getDataid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);

                        break;

                    //图书
                    case "book":
                        intent = new Intent(MyZuJiActivity.this, BookProductActivity.class);
                        // Books pass the data id as the book id, together with class and contact
                        // fields from the extra data, so that extra data must be present.
                        intent.putExtra("bookid", mAdapter.getItem(position).getDataid());
                        intent.putExtra("circleid", mAdapter.getItem(position).getCircleid());
                        intent.putExtra("bookclass", mAdapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", mAdapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", mAdapter.getItem(position).getExtData().getContact());

                        startActivity(intent);

                        break;

                    //商品   产品
                    case "goods":

                        // Goods rows have no destination.
                        break;

                    //产品供应
                    case "supply":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //产品求购
                    case "purchase":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    //产品需求
                    case "demand":
                        intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                        MyZuJiActivity.this.startActivityForResult(intent, 1002);
                        break;

                    // Any other type is ignored.
                    default:

                        break;


                }
            }
        });

        // Created after the adapter, with this activity serving both as context and as the
        // PlatformActionListener that receives onComplete, onError and onCancel.
        sharePopupWindow = new SharePopupWindow(MyZuJiActivity.this, MyZuJiActivity.this);

        // The first load uses page 1.
        getDynamicData();

    }

    /**
     * Posts one page request for the stored uuid and member id with act "footmark", tagged with
     * this activity. A progress dialog shows until the reply arrives. Rows are appended to
     * mAdapter, and mPage is corrected when a page is empty.
     */
    private void getDynamicData() {
        CustomProgress.show(MyZuJiActivity.this, "加载中...", true, null);
        OkHttpUtils
                .post()
                .url("https://api-host.example/api.php?m=dynamic.getList")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("act", "footmark")
                .addParams("page", mPage + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error, the error view replaces the list. Its retry repeats
                        // the request with the current mPage, which is not rolled back on this
                        // path.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDynamicData();
                            }
                        });
                        // Ends a pending pull so the refresh header collapses.
                        if (pullCollect.isRefreshing()) {
                            pullCollect.onRefreshComplete();
                        }
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The dialog and refresh state are closed as soon as parsing succeeds,
                            // before errno is checked, so every parsed reply ends them.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            if (pullCollect.isRefreshing()) {
                                pullCollect.onRefreshComplete();
                            }
                            LogUtils.e("================", response);
                            // errno "0" means success. The rows come from the "rst" field, parsed
                            // as a list of ServiceDataBean.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {

                                List<ServiceDataBean> dataBeans = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);

                                if (null != dataBeans && dataBeans.size() > 0) {
                                    helper.showDataView();
                                    // Appends rather than replaces; a pull-down clears the adapter
                                    // beforehand.
                                    mAdapter.addData(dataBeans);
                                } else {
                                    // An empty page undoes the page step. Example: pulling up from
                                    // page 3 asks for page 4; an empty reply sets mPage back to 3
                                    // and shows the no-more-data toast. On the first load, mPage
                                    // drops from 1 to 0, is reset to 1, and the empty view is
                                    // shown instead.
                                    mPage--;
                                    if (mPage == 0) {
                                        mPage = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The empty view's retry starts again from page one.
                                                mPage = 1;
                                                getDynamicData();
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A non-zero errno only shows the server message, and mPage keeps
                                // its advanced value.
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or has no "errno", lands here. The
                            // dialog and refresh state are closed here because the earlier closing
                            // steps may not have run.
                            e.printStackTrace();
                            CustomProgress.hideProgress();
                            if (pullCollect.isRefreshing()) {
                                pullCollect.onRefreshComplete();
                            }
                        }
                    }
                });
    }

    /**
     * No body; all setup is done in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    /**
     * Taps are handled by the listeners set in initView, so this does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Comment popup state shared by two methods: dynamicComment creates these views, and
     * setDataComment reads et_comment and dismisses the window. setDataComment can therefore only
     * run after dynamicComment.
     */
    BaseSelectPopupWindow commentWindow;
    EditText et_comment;
    RelativeLayout pop_dynamic_comment;

    /**
     * Builds a fresh comment popup for the tapped position on every call. Both the keyboard send
     * action and the send view post through setDataComment with that position.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(this, R.layout.popup_dynamic_comment);
        // The input-method mode and focus settings let the EditText inside the popup take the
        // keyboard.
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        //下面的代码是防止弹出软键盘时挡住PopupWindow
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);

        // toggleSoftInput flips the keyboard state: it shows the keyboard when it is hidden and
        // hides it when it is already showing.
        InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        pop_dynamic_comment = commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        // The view found by this id is used as the send action.
        TextView tv_send = commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);


        // Plain single-line text, so the keyboard offers the send action set next instead of a
        // newline.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);    //设置输入类型
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);    //设置软键盘的样式

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 发送键或回车：内容非空时发送评论
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Send or Enter sends the comment only when the text is not blank. The event is
                    // consumed either way, so Enter never adds a newline.
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        // All ids come from the tapped item, and the parent id passed on this
                        // screen is always "0".
                        setDataComment(position, mAdapter.getItem(position).getDynamicid(),
                                mAdapter.getItem(position).getCircleid(), mAdapter.getItem(position).getUtid(),
                                mAdapter.getItem(position).getUuid(), mAdapter.getItem(position).getMemberid(), "0");
                    }
                    return true;
                }
                return false;
            }
        });
        // Uses the same non-blank check as the keyboard action, so a blank comment is never
        // posted.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, mAdapter.getItem(position).getDynamicid(),
                            mAdapter.getItem(position).getCircleid(), mAdapter.getItem(position).getUtid(),
                            mAdapter.getItem(position).getUuid(), mAdapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        // Tapping the popup's root layout closes it without sending.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // Shown over the list, anchored at the bottom centre of the window.
        commentWindow.showAtLocation(recyclerViewCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //评论
    private void setDataComment(final int position, String dynamicid, String teamid, String utid, String uuid, String memberid, String parentid) {
        // Posts the current popup text as a comment, with parameters built by Z_RequestParams. On
        // success, the item gains a local comment entry with the stored real name and the same
        // text, the list redraws and the popup closes. On any failure, the popup stays open with
        // its text still in place.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://api-host.example/api.php?m=dynamic.comment")
                .tag(this);

        builder.params(Z_RequestParams.getDynamicCommentParams(dynamicid, teamid, utid, et_comment.getText().toString(), uuid, memberid, parentid)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("评论失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The text is read again from et_comment here. It still holds what was sent,
                    // because the popup is dismissed only after this step.
                    if ("0".equals(jsonObject.getString("errno"))) {

                        CommentUsersBean users = new CommentUsersBean();
                        users.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        users.setContent(et_comment.getText().toString());
                        // The new entry is added straight to the item's comment list, so that list
                        // must already be non-null.
                        mAdapter.getItem(position).getCommentUsers().add(users);
                        // Redraws every row, not just the one that changed.
                        mAdapter.notifyDataSetChanged();
                        commentWindow.dismiss();
                    } else {
                        // The server message is shown and the popup stays open for another try.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A platform named "Wechat" gets no toast here; every other platform shows a success
        // message.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
        } else {
            showToast("分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Any share error ends in the same failure toast.
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    @Override
    public void onPriseClick(final int position, boolean isLiked, BaseViewHolder helper) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://api-host.example/api.php?m=dynamic.favour")
                .tag(this);

        builder.params(Z_RequestParams.getDynamicPraiseParams(mAdapter.getItem(position).getDynamicid(),
                mAdapter.getItem(position).getUuid(), isLiked ? "1" : "0",
                mAdapter.getItem(position).getMemberid(), mAdapter.getItem(position).getCircleid(), mAdapter.getItem(position).getUtid())).build().execute(new StringCallback() {
            // On a network error, the button is set back to the stored isFav state, reverting the
            // tap's visual change.
            @Override
            public void onError(Call call, Exception e, int id) {
                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));
                showToast("点赞失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("===========", response.toString());
                    if ("0".equals(jsonObject.getString("errno"))) {

                        // The stored flag is flipped from its own value, not copied from isLiked.
                        // Example: with isFav "0" and favourNum "5", success sets isFav to "1" and
                        // the count to "6", and appends a FavsUsersBean with the stored nickname.
                        mAdapter.getItem(position).setIsFav(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "0") ? "1" : "0");

                        if (TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1")) {
                            // favourNum is stored as a string and must parse as a decimal integer,
                            // here and in the unlike branch.
                            mAdapter.getItem(position).setFavourNum((Integer.parseInt(mAdapter.getItem(position).getFavourNum()) + 1) + "");
                            FavsUsersBean favsUsersBean = new FavsUsersBean();
                            favsUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                            // A missing liker list is created so that the add below can proceed.
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            mAdapter.getItem(position).getFavsUsers().add(favsUsersBean);
                        } else {
                            // Unliking lowers the count by one and removes, through
                            // FavsUsersBean.removeFirst, the first liker entry that carries the
                            // stored nickname.
                            mAdapter.getItem(position).setFavourNum((Integer.parseInt(mAdapter.getItem(position).getFavourNum()) - 1) + "");
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            List<FavsUsersBean> favsUsers = mAdapter.getItem(position).getFavsUsers();
                            FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readNickName());
                        }
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));

                        //点赞
                        if (!TextUtils.isEmpty(mAdapter.getItem(position).getFavourNum())) {
                            // The praise row shows only when the count is above zero and at least
                            // one liker is listed. It displays the first liker's nickname followed
                            // by the count text. An empty favourNum skips this block and leaves
                            // the row as it was.
                            if (Integer.parseInt(mAdapter.getItem(position).getFavourNum()) > 0 && mAdapter.getItem(position).getFavsUsers().size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                helper.setText(R.id.item_dynamic_tv_praisename, mAdapter.getItem(position).
                                        getFavsUsers().get(0).getNickname()).setText(R.id.item_dynamic_tv_praise, " 等 " + mAdapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The container is visible whenever the liker list is non-empty.
                        helper.setVisible(R.id.item_dynamic_ll_view, mAdapter.getItem(position).getFavsUsers().size() > 0);
                    } else {
                        // Only the server message is shown; the stored item is left unchanged.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPictureClick(int position, int pictureIndex) {

        // With more than 9 resources, the ninth cell (index 8) opens the details screen instead of
        // a viewer. Example: with 12 resources, tapping index 8 goes to details, while tapping
        // index 3 opens that resource. This intent carries memberid, isComment and the share
        // object, but no title or teamid.
        if (mAdapter.getItem(position).getExtData().getResource().size() > 9 && pictureIndex == 8) {

            intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
            intent.putExtra("utid", mAdapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            // Passing the share bean through putExtra requires its type to be Serializable or
            // Parcelable.
            intent.putExtra("share", mAdapter.getItem(position).getShare());

            startActivityForResult(intent, 1002);
        } else {
            // A type "2" resource opens the video player with its own URL and cover, each appended
            // to the media host prefix.
            if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(pictureIndex).getT(), "2")) {
                Intent intent = new Intent(MyZuJiActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media-host.example/" + mAdapter.getItem(position).getExtData().getResource().get(pictureIndex).getUrl());
                intent.putExtra("imageUrl", "https://media-host.example/static" + mAdapter.getItem(position).getExtData().getResource().get(pictureIndex).getImg());
                startActivity(intent);
            } else {
                // Collects every type "1" image in order and records where the tapped one lands in
                // that image-only list. Example: with resources [video, image, image] and
                // pictureIndex 2, the image at i = 1 fills slot 0. When i reaches 2 the array
                // length is 1, so the pager opens at index 1.
                JSONArray jsonArray = new JSONArray();
                int index = 0;
                for (int i = 0; i < mAdapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {
                        if (i == pictureIndex) {
                            index = jsonArray.length();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("image", mAdapter.getItem(position).getExtData().getResource().get(i).getImg());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BigImageActivity.startImagePagerActivity(MyZuJiActivity.this, jsonArray.toString(), index);
            }

        }
    }

    @Override
    public void onTextClick(int position) {

        switch (mAdapter.getItem(position).getType()) {
            //动态
            case "dynamic":
                // Content types reuse the details screen with the same extras, and differ only in
                // the title text.
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "动态详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                // As in the row click, the circle id travels as "teamid".
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //招代理
            case "agent":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "招代理详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //商机
            case "niche":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "商机详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //服务
            case "service":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "服务详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //文章
            case "news":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "文章详情页");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //回答
            case "answer":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //订单
            case "order":
                // Orders again open by data id alone, under request code 1002.
                intent = new Intent(MyZuJiActivity.this, OrderDetailActivity.class);
                intent.putExtra("id", mAdapter.getItem(position).getDataid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);

                break;

            //图书
            case "book":
                // Books need the item's extra data for the class and contact extras.
                intent = new Intent(MyZuJiActivity.this, BookProductActivity.class);
                intent.putExtra("bookid", mAdapter.getItem(position).getDataid());
                intent.putExtra("circleid", mAdapter.getItem(position).getCircleid());
                intent.putExtra("bookclass", mAdapter.getItem(position).getExtData().getBookclass());
                intent.putExtra("bookclass2", mAdapter.getItem(position).getExtData().getBookclass2());
                intent.putExtra("contact", mAdapter.getItem(position).getExtData().getContact());

                startActivity(intent);

                break;

            //商品   产品
            case "goods":

                // Goods rows have no destination here either.
                break;

            //产品供应
            case "supply":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "供应详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //产品求购
            case "purchase":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "求购详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            //产品需求
            case "demand":
                intent = new Intent(MyZuJiActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "产品需求详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());

                MyZuJiActivity.this.startActivityForResult(intent, 1002);
                break;

            // Unknown types are ignored.
            default:

                break;


        }

    }
}
