/*
 * Shows a paged feed of posts from followed accounts in a RecyclerView nested inside a
 * pull-to-refresh scroll view, and handles the actions a reader can take on each row. onCreateView
 * calls initView, which wires the pull handlers, then initData, which requests page 1 and builds
 * the adapter and its click listeners. getData appends each successful page to the adapter and
 * moves the shared page counter back when a page comes back empty or with an error. Row, text and
 * picture taps open detail, profile, video or image-pager activities according to the item's type
 * string. Like, comment and share actions each post to the server first and change the row or open
 * a popup only after errno "0"; share results come back through the PlatformActionListener
 * methods.
 */
package com.zalbero.shuangchuang.fragment.circlefragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetailActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.event.DynamicEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.BaseSelectPopupWindow;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {
    /**
     * Set to "0" in initData, copied into adapter.role_status after every non-empty page, and sent
     * as the "role" extra when onPictureClick opens the details screen.
     */
    private String role;
    /**
     * Pull-to-refresh container around the list. The callbacks in getData call onRefreshComplete
     * on it, and helper swaps its loading, empty and error views.
     */
    private PullToRefreshScrollView scrollView;
    /**
     * The list inside scrollView. It also serves as the anchor view for the comment and share
     * popups shown at the bottom of the screen.
     */
    private RecyclerView mRecyclerView;
    private ServiceDetailAdapter adapter;
    /**
     * One-based page number sent as the "page" parameter. Pull-down sets it to 1, pull-up advances
     * it, and the getData callbacks step it back when nothing is added.
     */
    private int page = 1;
    private boolean isInit = false;
    /**
     * Set to "1" in initData and passed as the "isComment" extra only when onPictureClick opens
     * the details screen.
     */
    private String isComment;

    /**
     * Switches scrollView between its loading, data, empty and error states. It is created in
     * initData and released in onDestroy.
     */
    private VaryViewHelper helper;
    /**
     * Shared Intent that most click handlers overwrite just before starting an activity. Its value
     * matters only during the handler that sets it.
     */
    private Intent intent;

    /**
     * Registers with EventBus before the fragment attaches. onDestroy holds the matching
     * unregister, so each attach and destroy pair keeps registration balanced.
     */
    @Override
    public void onAttach(Context context) {
        //注册EventBus
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the view on every onCreateView call. initView has to run before initData, because
     * initData uses the scrollView and mRecyclerView references that initView sets.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh, container, false);
        // Marks the view as built before data setup begins. The flag is set here and is not read
        // anywhere in this class.
        isPrepared = true;//fragment的视图已经初始化的标识
        initView(view);
        initData();
        return view;
    }

    private boolean isPrepared;//本fragment的视图初始化完成的标识

    /**
     * Sends the page-1 request, then sets the defaults for role and isComment, creates helper and
     * the adapter, and attaches every click listener. The list therefore begins in the loading
     * state until the getData callback switches the view.
     */
    private void initData() {
        page = 1;
        // Requests page 1. The -1 argument is accepted by getData, but its body never reads it.
        getData(-1);
        isInit = true;
        role = "0";
        isComment = "1";
        // Wraps scrollView so that the loading view covers the list until getData responds with
        // data, an empty result or an error.
        helper = new VaryViewHelper(scrollView);
        helper.showLoadingView();
        // Creates a fresh adapter on each initData call, so any rows loaded under an earlier view
        // are not carried over.
        adapter = new ServiceDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so that the RecyclerView scrolls as part of the outer
        // PullToRefreshScrollView instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Sends the adapter's like, picture and text callbacks to onPriseClick, onPictureClick and
        // onTextClick in this fragment.
        adapter.setOnDynamicClickListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        // Handles taps on child views inside a row, choosing the action by the tapped view's id.
        // Ids not listed here are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The portrait opens PersonInfosActivity for the row's author, passing the
                    // memberId2 and uuid2 extras. This case uses a local intent, which shadows the
                    // field.
                    case R.id.item_dynamic_cv_portrait://点击头像
                        Intent intent = new Intent(getActivity(), PersonInfosActivity.class);
                        intent.putExtra("memberId2", MyFollowFragment.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", MyFollowFragment.this.adapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    // Only the first resource decides between video and images, so the list is
                    // expected to have at least one entry; get(0) on an empty list throws. A type
                    // "2" first resource opens the video player, and any other type opens the
                    // image pager.
                    case R.id.item_dynamic_imageView_pic:
                        List<ResourceBean> resource = MyFollowFragment.this.adapter.getItem(position).getExtData().getResource();
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent videoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                            // The video and cover URLs are built by joining a fixed media-store
                            // prefix to the resource's relative url and img values.
                            videoIntent.putExtra("videoUrl", "https://media-store.example/" + resource.get(0).getUrl());
                            videoIntent.putExtra("imageUrl", "https://media-store.example/static" + resource.get(0).getImg());
                            startActivity(videoIntent);
                        } else {
                            // itemNum counts the type "1" images found so far, and current is the
                            // pager start index. Only type "1" resources go into picArray.
                            int itemNum = 0, current = 0;
                            JSONArray picArray = new JSONArray();
                            //点击预览
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {
                                    // Because only i == 0 is tested, current stays 0 in every
                                    // case. For example, types [1,2,1] give an array of two images
                                    // that opens at index 0.
                                    if (i == 0) current = itemNum;
                                    itemNum++;
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("image", resource.get(i).getImg());
                                        picArray.put(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Passes the images as a JSON array string of {"image": img} objects,
                            // together with the start index.
                            BigImageActivity.startImagePagerActivity(getActivity(), picArray.toString(), current);
                        }
                        break;
                    // Opens the comment popup for this row. The comment is posted only when the
                    // user sends non-empty text.
                    case R.id.item_dynamic_iv_comment:
                        //点击评论
                        dynamicComment(position);
                        break;
                    // Share is offered only when the item has a share object with a non-empty
                    // shareUrl. setShare then fetches the share payload from the server before
                    // showing the popup.
                    case R.id.item_dynamic_iv_share:
                        //点击分享
                        if (MyFollowFragment.this.adapter.getItem(position).getShare() != null && !TextUtils.isEmpty(MyFollowFragment.this.adapter.getItem(position).getShare().getShareUrl())) {
                            MyFollowFragment.this.setShare(MyFollowFragment.this.adapter.getItem(position).getType(), MyFollowFragment.this.adapter.getItem(position).getDynamicid(), MyFollowFragment.this.adapter.getItem(position).getCircleid(), MyFollowFragment.this.adapter.getItem(position).getUtid(), MyFollowFragment.this.adapter.getItem(position).getDataid());
                        } else {
                            MyFollowFragment.this.showToast("该动态暂不支持分享，试试其它的吧~");
                        }
                        break;
                    // Tapping the praise row lists the users who liked the post, identified by
                    // dynamicid.
                    case R.id.item_dynamic_ll_praise:
                        MyFollowFragment.this.intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        MyFollowFragment.this.intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        startActivity(MyFollowFragment.this.intent);
                        break;
                }
            }
        });
        // A tap on the row itself routes by the item's type string. Most types open
        // DynamicDetailsActivity with a title and the position, dynamicid, utid and teamid (the
        // circleid) extras, for result with request code 1002. A type not listed does nothing, and
        // a null type would throw in the String switch.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (MyFollowFragment.this.adapter.getItem(position).getType()) {
                    case "dynamic":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "news":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    // Books open BookProductActivity without asking for a result. Unlike
                    // onTextClick, this path also passes push_uuid and push_memberid.
                    case "book":
                        intent = new Intent(getActivity(), BookProductActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("bookid", MyFollowFragment.this.adapter.getItem(position).getDataid());
                        intent.putExtra("push_uuid", MyFollowFragment.this.adapter.getItem(position).getUuid());
                        intent.putExtra("push_memberid", MyFollowFragment.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("circleid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        intent.putExtra("bookclass", MyFollowFragment.this.adapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", MyFollowFragment.this.adapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", MyFollowFragment.this.adapter.getItem(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                    // Orders open OrderDetailActivity with only the dataid, for result code 1002.
                    case "order":
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("id", MyFollowFragment.this.adapter.getItem(position).getDataid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "demand":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "service":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "agent":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "niche":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MyFollowFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MyFollowFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MyFollowFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });
        // The share popup is built once and reused by every setShare call. It receives this
        // fragment, which implements the onComplete, onError and onCancel methods below.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);
        page = 1;
    }

    /**
     * Finds the list and the pull-to-refresh container. Mode BOTH turns on pull-down refresh and
     * pull-up loading of the next page.
     */
    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fresh_fragment_recyclerview);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down starts over: page goes back to 1 and the adapter's list is cleared and
                // redrawn before the request. getData only appends, so the clear stops page 1 from
                // being added after the old rows.
                page = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is advanced before the request is sent. An empty response or a non-zero
                // errno steps it back; after a network error the error view's retry asks for the
                // same page again.
                page++;
                getData(-1);
            }
        });

    }

    /**
     * 获取动态信息
     */
    private void getData(final int position) {
        // Posts to dynamic.getList with act "focus", the stored user id and uuid, the current page
        // and a page size of 10. The call is tagged with this fragment.
        OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.getList")
                .tag(this)
                .addParams("act", "focus")
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("page", page + "")
                .addParams("pagesize", "10")
                .build().execute(new StringCallback() {
            // On a network failure, the refresh indicator stops and the error view appears. Its
            // retry asks again for the current page value, which this path leaves unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (scrollView.isRefreshing()) {
                    scrollView.onRefreshComplete();
                }
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1);
                    }
                });
            }

            // Switches to the data view and stops the refresh and progress indicators before
            // parsing, so the loading state ends even when the body cannot be parsed. A
            // JSONException, including one from a missing errno, rst or errmsg key, is only
            // printed and leaves page as it is.
            @Override
            public void onResponse(String response, int id) {
                helper.showDataView();
                if (scrollView.isRefreshing()) {
                    scrollView.onRefreshComplete();
                }
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("================", response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        // The rst string is parsed into ServiceDataBean rows. A null result and an
                        // empty list are handled the same way below.
                        List<ServiceDataBean> objectsList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                        if (objectsList != null && objectsList.size() > 0) {
                            helper.showDataView();
                            // addData appends rows, so successive pages build up in one list until
                            // a pull-down clears it.
                            adapter.addData(objectsList);
                            adapter.role_status = role;
                        } else {
                            //当集合的个数为零的时候，加载没有数据的布局
                            if (page == 1) {
                                // The empty view's retry resets page to 1 before requesting again,
                                // because the decrement just below leaves page at 0.
                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        page = 1;
                                        getData(-1);
                                    }
                                });
                                // After an empty first page, page becomes 0. A later pull-up
                                // raises it back to 1, so that request asks for page 1 again.
                                page--;
                            } else {
                                // Moves back to the last page that had data. For example, if page
                                // 3 comes back empty, page returns to 2 and the next pull-up asks
                                // for 3 again.
                                page--;
                                showToast("没有更多数据了！");
                            }
                        }
                    } else {
                        // A non-zero errno moves page back only when it is above 1, so page never
                        // drops below 1 on this path, and the server's errmsg is shown.
                        if (page > 1) {
                            page--;
                        }
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These refer to the most recent comment popup. setDataComment reads et_comment's text when it
     * builds the request and reads it again in the success callback.
     */
    EditText et_comment;
    BaseSelectPopupWindow commentWindow;

    /**
     * Builds a new popup from popup_dynamic_comment on each call. INPUT_METHOD_NEEDED and
     * focusable let the EditText take the keyboard, and ADJUST_RESIZE lets the layout resize when
     * the keyboard appears. A click on tv_comment_cancel posts the comment for the row at
     * position.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        //显示键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so the keyboard is shown here only
        // if it was hidden when the popup opened.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // pop_dynamic_comment is the popup's outer layout. Its click listener below dismisses the
        // window.
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_comment_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        //单行输入
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        //显示发送按钮
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false for any action that is neither Send nor an Enter key event, which
                // leaves that action to the default IME handling.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // Send or Enter with text posts the comment, as the pop_dynamic_tv_comment_cancel
                // click does.
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    tv_comment_cancel.performClick();
                }
                // Returns true even when the text is blank, so Send with empty input is consumed
                // and nothing is posted.
                return true;
            }
        });
        // Posts only when the trimmed text is non-empty, using the row's ids and a pid of "0". The
        // popup stays open until the server confirms the comment.
        tv_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid(), adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // The popup is anchored to the list's window at bottom center with no offset.
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    RelativeLayout pop_dynamic_comment;

    /**
     * Sends the untrimmed text from et_comment. On errno "0", the comment is added to the row
     * locally instead of reloading the feed. The errmsg toast appears for every parsed response,
     * and a network error does nothing, so the popup stays open.
     */
    private void setDataComment(final int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String pid) {
        OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.comment").tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, pid))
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
                        CommentUsersBean bean = new CommentUsersBean();
                        // The local comment entry uses the stored real name. onPriseClick, by
                        // contrast, uses the stored nickname for likes.
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(et_comment.getText().toString());
                        // Expects getCommentUsers() to return a list, since the new entry is added
                        // to it directly.
                        adapter.getItem(position).getCommentUsers().add(bean);
                        // notifyDataSetChanged rebinds every row, not just the commented one.
                        adapter.notifyDataSetChanged();
                        // The popup is dismissed only on success, so after a rejected comment the
                        // text is still there to edit and send again.
                        commentWindow.dismiss();
                    }
                    showToast(jsonObject.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks dynamic.share for the share payload of one item. On errno "0", it fills and shows the
     * shared popup; otherwise it shows errmsg. A network error does nothing.
     */
    private void setShare(String type, String dynamcid, String circleid, String utid, String dataid) {
        OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.share").tag(this)
                .params(Z_RequestParams.getShareParams(type, dynamcid, circleid, utid, dataid))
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
                        ShareBean shareBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), ShareBean.class);
                        String shareimg;
                        // An empty share image falls back to a fixed logo URL. Both the fallback
                        // and the server value then go through BaseContent.getCompleteImageUrl.
                        if (TextUtils.isEmpty(shareBean.getShareImg())) {
                            shareimg = "https://share-assets.example/images/logo.png";
                        } else {
                            shareimg = shareBean.getShareImg();
                        }
                        String sharetit = shareBean.getShareTit();
                        String shareUrl = shareBean.getShareUrl();
                        String sharedesc = shareBean.getShareDesc();
                        // The title, url and description are passed exactly as parsed, with no
                        // check for null or empty values.
                        sharePopupWindow.setShareData(shareUrl, sharetit, sharedesc, BaseContent.getCompleteImageUrl(shareimg));
                        sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // Adjusts the activity window's background while the share popup is
                        // showing.
                        PopupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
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
     * Only calls the superclass. Results from screens started with code 1002 are not used to
     * update the list here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty: this fragment builds its view and data in onCreateView.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
    }

    @Override
    public void OnViewClick(View v) {
    }

    /**
     * Left empty: the first page loads in initData when the view is created, not lazily.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * The unregister pairs with the register in onAttach. helper is null if onCreateView never
     * ran, hence the check before releasing it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
        LogUtils.e("----", "MyFollowFragment" + "---onDestroy");
    }

    /**
     * Receives DynamicEvent posts while the fragment is registered. The body does nothing with
     * them.
     */
    @Subscribe
    public void mainThread(DynamicEvent event) {

    }

    /**
     * Share callback from the popup. A platform whose db name is "Wechat" gets no toast, and every
     * other platform shows the success toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
        } else {
            showToast("分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    /**
     * favor is the new state that the LikeButton requested and is sent as "1" or "0". On a network
     * error, the button is set back to the stored isFav. A non-zero errno only shows errmsg and
     * leaves the button as the user left it.
     */
    @Override
    public void onPriseClick(final int position, boolean favor, final BaseViewHolder helper) {
        OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.favour").tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(), adapter.getItem(position).getUuid(), favor ? "1" : "0", adapter.getItem(position).getMemberid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        // Flips the stored isFav instead of copying favor, so this assumes the
                        // stored state matched the button before the tap.
                        adapter.getItem(position).setIsFav(TextUtils.equals(adapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                        if (TextUtils.equals(adapter.getItem(position).getIsFav(), "1")) {//点赞成功
                            // favourNum is kept as a string and changed through parseInt. A
                            // non-numeric value throws NumberFormatException, which the
                            // JSONException catch does not handle. For example, "4" becomes "5" on
                            // a like.
                            adapter.getItem(position).setFavourNum((Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1) + "");
                            // Adds the current user's nickname so that the praise row can show a
                            // name at once, without a reload.
                            FavsUsersBean bean = new FavsUsersBean();
                            bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                            // Creates the list if the server sent none, so the add below and the
                            // size checks further down have a list to work on.
                            if (adapter.getItem(position).getFavsUsers() == null)
                                adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            adapter.getItem(position).getFavsUsers().add(bean);
                        } else {//取消点赞
                            adapter.getItem(position).setFavourNum((Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1) + "");
                            // Unliking removes the current user's entry from favsUsers by
                            // nickname.
                            if (adapter.getItem(position).getFavsUsers() == null)
                                adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            // Reads the list after the null guard, so removeFirst always receives
                            // a list, even an empty one.
                            List<FavsUsersBean> favsUsers = adapter.getItem(position).getFavsUsers();
                            FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readNickName());
                        }
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1") ? true : false);
                        // Skips the praise row when favourNum is empty. The ll_view visibility
                        // below is still updated in that case.
                        if (!TextUtils.isEmpty(adapter.getItem(position).getFavourNum())) {
                            // Shows "<first nickname> 等 N个人觉得" only when the count is above 0 and
                            // the list has a name. For example, with 5 likes and the first entry
                            // "A", it reads "A 等 5个人觉得".
                            if (Integer.parseInt(adapter.getItem(position).getFavourNum()) > 0 && adapter.getItem(position).getFavsUsers().size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                helper.setText(R.id.item_dynamic_tv_praisename, adapter.getItem(position).getFavsUsers().get(0).getNickname()).setText(R.id.item_dynamic_tv_praise, " 等 " + adapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The outer block is visible exactly when at least one liker name remains.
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
     * Index 8 is the ninth cell. When there are more than 9 resources, tapping it opens the
     * details screen instead of previewing. For example, with 12 resources a tap on index 8 opens
     * DynamicDetailsActivity with role, isComment and the share object, for result code 1002.
     */
    @Override
    public void onPictureClick(int position, int clickposition) {
        if (adapter.getItem(position).getExtData().getResource().size() > 9 && clickposition == 8) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", adapter.getItem(position).getMemberid());
            intent.putExtra("utid", adapter.getItem(position).getUtid());
            intent.putExtra("role", role);
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", adapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            // Any other cell previews the tapped resource: type "2" plays as a video, and any
            // other type opens the image pager.
            if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(clickposition).getT(), "2")) {
                Intent videoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                videoIntent.putExtra("videoUrl", "https://media-store.example/" + adapter.getItem(position).getExtData().getResource().get(clickposition).getUrl());
                videoIntent.putExtra("imageUrl", "https://media-store.example/static" + adapter.getItem(position).getExtData().getResource().get(clickposition).getImg());
                startActivity(videoIntent);
            } else {
                //点击预览
                int itemNum = 0, current = 0;
                JSONArray picArray = new JSONArray();
                for (int i = 0; i < adapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {
                        if (i == clickposition) current = itemNum;
                        itemNum++;
                        try {
                            JSONObject object = new JSONObject();
                            object.put("image", adapter.getItem(position).getExtData().getResource().get(i).getImg());
                            picArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BigImageActivity.startImagePagerActivity(getActivity(), picArray.toString(), current);
            }
        }
    }


    /**
     * 跳转到详情页
     *
     * @param position item的下标
     */
    @Override
    public void onTextClick(final int position) {
        // Same routing as the row click. Here, however, "book" omits push_uuid and push_memberid,
        // "goods" has its own no-op case, and any other type falls to default and does nothing.
        switch (adapter.getItem(position).getType()) {
            case "dynamic":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "动态详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "news":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "文章详情页");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "book":
                intent = new Intent(getActivity(), BookProductActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("bookid", adapter.getItem(position).getDataid());
                intent.putExtra("circleid", adapter.getItem(position).getCircleid());
                intent.putExtra("bookclass", adapter.getItem(position).getExtData().getBookclass());
                intent.putExtra("bookclass2", adapter.getItem(position).getExtData().getBookclass2());
                intent.putExtra("contact", adapter.getItem(position).getExtData().getContact());
                startActivity(intent);
                break;
            case "order":
                intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getDataid());
                startActivityForResult(intent, 1002);
                break;
            case "purchase":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "求购详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "supply":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "供应详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "demand":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "产品需求详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "service":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "服务详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "agent":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "招代理详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            // Goods items are matched but open nothing.
            case "goods":
                break;
            case "answer":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "niche":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "商机详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            default:
                break;
        }
    }

    /**
     * Created at the end of initData and reused by every setShare call, which refills its data
     * before showing it.
     */
    private SharePopupWindow sharePopupWindow;

}
