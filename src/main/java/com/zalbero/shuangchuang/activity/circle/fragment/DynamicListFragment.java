/*
 * Shows a paged list of circle posts in a RecyclerView and handles taps on its rows. The rows come
 * from a form POST to an endpoint chosen from the fragment arguments. OnActCreate reads the
 * arguments, wires the adapter and its listeners, and loads the first page; getData appends each
 * returned page to the adapter and steps page back when a page comes back empty. setData, a
 * DynamicEvent, a successful pin change or a changed pin state reported by a detail screen all
 * clear the list and refetch from page 1 without the loading view. Likes, comments and deletes
 * change the adapter's item in place only after the server answers errno "0", and detail screens
 * opened with request code 1002 send their changes back through onActivityResult.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.BigImageActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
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
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.BaseSelectPopupWindow;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表页（用于圈子多选项卡显示）
 */
public class DynamicListFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {
    /**
     * Bound by ButterKnife in onCreateView. It anchors every popup shown here and is the view that
     * VaryViewHelper2 swaps for its loading, error and empty states.
     */
    @Bind(R.id.my_dynamic_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * A shared Intent reused by several click handlers; some branches declare a local Intent with
     * the same name instead, which shadows this field.
     */
    private Intent intent;
    /**
     * Holds the list rows as ServiceDataBean items; every handler reads its row through
     * getItem(position) and edits that object in place.
     */
    private ServiceDetailAdapter adapter;
    /**
     * 1-based page number sent with each list request. setData(false) adds one, any refresh sets
     * it back to 1, and an empty response takes one off so the next load-more asks for the same
     * page again.
     */
    private int page = 1;
    private SharePopupWindow sharePopupWindow;
    /**
     * Set to true on the first setData call and never set back. From then on, every list response
     * or error calls onScrollFinish on the host CircleActivity.
     */
    private boolean refreshByActivity = false;
    /**
     * All six come from the fragment arguments. Comments are allowed only when isComment is "1",
     * and the pin entry in the more menu gets a label only when role is "1". teamid and utid are
     * sent with delete, pin and edit.
     */
    private String classid, classid2, teamid, utid, role, isComment;
    /**
     * Kept in a field so that delete can dismiss the menu before it shows the confirm dialog.
     */
    private PopupWindow morePopupWindow;
    /**
     * Rebuilt on every dynamicComment call. et_comment always points at the EditText of the latest
     * popup, and setDataComment reads it both when sending and when it builds the local comment
     * entry.
     */
    BaseSelectPopupWindow commentWindow;
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;
    private VaryViewHelper2 helper;
    /**
     * The pin flag of the row last opened through onTextClick or the ninth-tile branch of
     * onPictureClick. onActivityResult compares it with the returned Istop to decide whether to
     * reload the list.
     */
    String is_top;
    /**
     * An optional endpoint path from the arguments. When it is set, the list is fetched from it
     * instead of the default getList endpoint, and with mDataType also set every row's type and
     * dataid are overwritten.
     */
    private String mApiUrl;
    private String mDataType;
    /**
     * The full list URL, fixed once in OnActCreate and used for every page request.
     */
    private String mUrl;

    /**
     * Inflates the layout with no parent, binds the views and subscribes to EventBus. The list
     * itself is set up later, in OnActCreate.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_dynamic, null);
        ButterKnife.bind(this, view);
        // The guard keeps a second onCreateView on the same instance from registering twice, which
        // EventBus rejects with an exception. onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Left empty; the first load is started directly from OnActCreate.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Needs non-null arguments, and mRecyclerView must already be bound, so this must run after
     * onCreateView. It also wires the click routing and issues the first request.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        classid = getArguments().getString("classid");
        classid2 = getArguments().getString("classid2");
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        role = getArguments().getString("role");
        isComment = getArguments().getString("isComment");
        mApiUrl = getArguments().getString("apiurl");
        mDataType = getArguments().getString("dataType");
        // Created once per view. getData uses it to switch between the loading, error, empty and
        // data views.
        helper = new VaryViewHelper2(mRecyclerView);
        // With no apiurl the default getList action is used; otherwise the apiurl value is
        // appended as a path to the same host prefix.
        if (TextUtils.isEmpty(mApiUrl)) {
            mUrl = "https://api.example/api.php?m=dynamic.getList";
        } else {
            mUrl = "https://api.example/" + mApiUrl;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling, so the list does not pass its scroll deltas to an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new ServiceDetailAdapter();
        // The adapter calls back onPriseClick, onPictureClick and onTextClick on this fragment.
        adapter.setOnDynamicClickListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        // Child clicks are routed by the id of the tapped view. Inside these listeners the
        // parameter named adapter shadows the field, so the field is reached as
        // DynamicListFragment.this.adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // The portrait opens the author's profile, keyed by the row's memberid and
                    // uuid.
                    case R.id.item_dynamic_cv_portrait: {    //点击头像进入用户信息页
                        Intent intent = new Intent(getActivity(), PersonInfosActivity.class);
                        intent.putExtra("memberId2", DynamicListFragment.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", DynamicListFragment.this.adapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    }
                    case R.id.item_dynamic_iv_more:    //更多操作
                        isMore(position);
                        break;
                    case R.id.item_dynamic_ll_praise:   //点击进入点赞列表页
                        // Unlike the portrait case, this one assigns the fragment's shared intent
                        // field.
                        intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_iv_share:    //分享
                        // A post is shared only if it has a share object with a non-empty URL;
                        // otherwise the user gets a toast and no popup. When the share image is
                        // empty, a fixed logo image is used instead.
                        if (DynamicListFragment.this.adapter.getItem(position).getShare() == null ||
                                TextUtils.isEmpty(DynamicListFragment.this.adapter.getItem(position).getShare().getShareUrl())) {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                            return;
                        }
                        String shareImg = TextUtils.isEmpty(DynamicListFragment.this.adapter.getItem(position).getShare().getShareImg()) ? "https://brand.example/images/logo.png" :
                                DynamicListFragment.this.adapter.getItem(position).getShare().getShareImg();
                        String shareTit = DynamicListFragment.this.adapter.getItem(position).getShare().getShareTit();
                        String shareUrl = DynamicListFragment.this.adapter.getItem(position).getShare().getShareUrl();
                        String shareDesc = DynamicListFragment.this.adapter.getItem(position).getShare().getShareDesc();
                        // The image path is made absolute through BaseContent.getCompleteImageUrl
                        // before it is handed to the share popup, which is then shown at the
                        // bottom with a dimmed background.
                        sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                        sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        PopupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
                        break;
                    case R.id.item_dynamic_iv_comment:      //评论
                        // Comments need isComment to be exactly "1"; a null value or any other
                        // value only shows the no-permission toast.
                        if (TextUtils.equals(isComment, "1")) {
                            dynamicComment(position);
                        } else {
                            showToast("暂无评论权限！");
                        }
                        break;
                    case R.id.item_dynamic_imageView_pic: {       //照片预览
                        // The single large image of a post. The resource list must have at least
                        // one element, because element 0 is read to decide between the video
                        // player and the image viewer.
                        List<ResourceBean> resource = DynamicListFragment.this.adapter.getItem(position).getExtData().getResource();
                        // Resource type "2" is a video. The player receives the storage prefix
                        // plus url as the stream, and the prefix plus "static" plus img as the
                        // poster.
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("videoUrl", "https://storage.example/" + resource.get(0).getUrl());
                            intent.putExtra("imageUrl", "https://storage.example/static" + resource.get(0).getImg());
                            startActivity(intent);
                        } else {
                            // Otherwise every type "1" resource becomes an {"image": img} entry,
                            // and all other types are skipped; for types [1, 2, 1] the array has
                            // two entries. Only j == 0 sets index, and i is still 0 at that point,
                            // so the viewer opens at the first image.
                            JSONArray array = new JSONArray();
                            int index = 0;
                            int i = 0;
                            for (int j = 0; j < resource.size(); j++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(j).getImg() + ":::" + resource.get(j).getT());
                                if (TextUtils.equals(resource.get(j).getT(), "1")) {
                                    if (j == 0) {
                                        index = i;
                                    }
                                    i++;
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("image", resource.get(j).getImg());
                                        array.put(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The viewer takes the images as a JSON string together with the start
                            // index.
                            BigImageActivity.startImagePagerActivity(getActivity(), array.toString(), index);
                        }
                        break;
                    }
                }
            }
        });
        // A tap on a row body is routed by the post's type string. Types not listed here, and
        // "goods", do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (DynamicListFragment.this.adapter.getItem(position).getType()) {
                    // Detail pages receive a title, the row position, dynamicid, utid, and
                    // circleid as teamid. They are started with request code 1002 so that
                    // onActivityResult can update the row at that position.
                    case "service":    //点击服务详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":    //点击问答详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "news":    //点击圈子详情页文章详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "dynamic":    //点击动态详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "goods":
                        break;
                    // Orders open OrderDetailActivity with the row's dataid as id, also under
                    // request code 1002.
                    case "order":    //点击订单详情页
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("id", DynamicListFragment.this.adapter.getItem(position).getDataid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "demand":    //点击产品需求详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":    //点击供应详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "niche":    //点击商机详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":    //点击求购详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "agent":    //点击招代理详情页
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", DynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    // Books open BookProductActivity without a result, carrying the pusher's uuid
                    // and memberid along with the book class and contact fields from extData.
                    case "book":    //点击推书详情页
                        intent = new Intent(getActivity(), BookProductActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("bookid", DynamicListFragment.this.adapter.getItem(position).getDataid());
                        intent.putExtra("push_uuid", DynamicListFragment.this.adapter.getItem(position).getUuid());
                        intent.putExtra("circleid",DynamicListFragment.this.adapter.getItem(position).getCircleid());
                        intent.putExtra("push_memberid", DynamicListFragment.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("bookclass", DynamicListFragment.this.adapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", DynamicListFragment.this.adapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", DynamicListFragment.this.adapter.getItem(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                }
            }
        });
        // The first load uses flag -1, so the full loading view is shown.
        getData(-1);
        // One share popup is created and reused for every share tap, with this fragment as its
        // PlatformActionListener.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);
    }

    /**
     * Opens the three-action menu for a row. Its first label is "置顶" when role is "1" and istop is
     * "0", "取消置顶" when role is "1" and istop is anything else, and empty for every other role.
     */
    private void isMore(final int position) {
        morePopupWindow = PopupUtils.getOpratingPopupWindow(getActivity(), TextUtils.equals(role, "1") ? TextUtils.equals(adapter.getItem(position).getIstop(), "0") ? "置顶" : "取消置顶" : "", "编辑", "删除", new PopupUtils.OpratingPopupLisenter() {
            @Override
            public void onClickFirst() {
                // Toggles the pin flag: istop "0" sends "1", and any other value sends "0". For
                // example, a row with istop "0" requests a pin with value "1".
                setDataStick(position, DynamicListFragment.this.adapter.getItem(position).getIstop().equals("0") ? "1" : "0", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
            }

            @Override
            public void onClickSecond() {
                // Editing reuses ReleaseDynamicActivity. It passes the fragment's own teamid and
                // utid rather than the row's, plus the row's dynamicid and memberid, and expects
                // no result.
                intent = new Intent(getActivity(), ReleaseDynamicActivity.class);
                intent.putExtra("teamid", DynamicListFragment.this.teamid);
                intent.putExtra("utid", DynamicListFragment.this.utid);
                intent.putExtra("dynamicid", DynamicListFragment.this.adapter.getItem(position).getDynamicid());
                intent.putExtra("memberid", DynamicListFragment.this.adapter.getItem(position).getMemberid());
                startActivity(intent);
            }

            @Override
            public void onClickThird() {
                delete(position);
            }
        });
        // The menu is centred over the list, and PopupUtils dims the background behind it.
        morePopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
        PopupUtils.popBackgroundTransparent(getActivity(), morePopupWindow);
    }

    /**
     * Deletion takes two steps: the more menu is closed first, then a confirm dialog is shown, and
     * only its ok button sends the delete request; no does nothing.
     */
    private void delete(final int position) {
        morePopupWindow.dismiss();
        DialogUtil.showCustomDialog(getActivity(), "是否要删除该条动态", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {
                setDataDelete(position);
            }

            @Override
            public void no() {

            }
        });
    }

    /**
     * Builds a fresh comment popup for the row at position on every call. Focusable together with
     * INPUT_METHOD_NEEDED lets its EditText take the keyboard, and ADJUST_RESIZE lets the window
     * resize for the keyboard.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard state as the popup opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        // A plain text input type with no multi-line flag keeps the field single-line, so Enter
        // raises an editor action instead of inserting a newline, and the keyboard shows a Send
        // key.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send on the IME, or a hardware Enter, posts the comment when there is text, the
                // same as the tv_cancel handler below. Returning true consumes the key.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    tv_cancel.performClick();
                    return true;
                }
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when the trimmed text is empty, so input made only of spaces is
                // ignored. When text is present, the untrimmed text is sent, with changeUsersid
                // fixed at "0".
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, DynamicListFragment.this.adapter.getItem(position).getDynamicid(), DynamicListFragment.this.adapter.getItem(position).getCircleid(), DynamicListFragment.this.adapter.getItem(position).getUtid(), DynamicListFragment.this.adapter.getItem(position).getUuid(), DynamicListFragment.this.adapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        // A tap on the popup's root area outside the input closes it without sending, and the
        // typed text is dropped.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // The popup sits at the bottom centre over the list.
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Sends a like or unlike for the row, with isPraised sent as "1" or "0". The result is applied
     * to the row object and straight to the tapped row's views through its holder, without
     * notifying the adapter.
     */
    @Override
    public void onPriseClick(final int position, boolean isPraised, final BaseViewHolder helper) {
        PostFormBuilder post = OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.favour").tag(this);
        post.params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(),
                adapter.getItem(position).getUuid(), isPraised ? "1" : "0", adapter.getItem(position).getMemberid(),
                adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid()))
                .build().execute(new StringCallback() {
            // On a network error the like button goes back to the stored isFav, which undoes the
            // toggle already shown on the button.
            @Override
            public void onError(Call call, Exception e, int id) {
                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(DynamicListFragment.this.adapter.getItem(position).getIsFav(), "1"));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only errno "0" changes local state; any other code shows the server's
                    // errmsg, and a malformed body is only logged.
                    if ("0".equals(object.getString("errno"))) {
                        // The stored isFav is flipped instead of being set from isPraised, so the
                        // row ends up opposite to its previous stored state.
                        DynamicListFragment.this.adapter.getItem(position).setIsFav(TextUtils.equals(DynamicListFragment.this.adapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                        if (TextUtils.equals(DynamicListFragment.this.adapter.getItem(position).getIsFav(), "1")) {
                            // The count is parsed as an int and moved by one; for example,
                            // favourNum "4" becomes "5" on a like. The current user's real name is
                            // then added as a liker, and the list is created first if it was null.
                            DynamicListFragment.this.adapter.getItem(position).setFavourNum(Integer.parseInt(DynamicListFragment.this.adapter.getItem(position).getFavourNum()) + 1 + "");
                            FavsUsersBean bean = new FavsUsersBean();
                            bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                            if (DynamicListFragment.this.adapter.getItem(position).getFavsUsers() == null) {
                                DynamicListFragment.this.adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            DynamicListFragment.this.adapter.getItem(position).getFavsUsers().add(bean);
                        } else {
                            // Unliking lowers the count by one, so "5" becomes "4".
                            DynamicListFragment.this.adapter.getItem(position).setFavourNum(Integer.parseInt(DynamicListFragment.this.adapter.getItem(position).getFavourNum()) - 1 + "");
                            // On unlike, the entry carrying the current user's real name is
                            // removed from the likers list.
                            List<FavsUsersBean> favsUsers = DynamicListFragment.this.adapter.getItem(position).getFavsUsers();
                            // Scanning from the end removes only the last entry that carries the
                            // user's name; any earlier entry with the same name stays.
                            for (int i = favsUsers.size() - 1; i >= 0; i--) {
                                if (TextUtils.equals(favsUsers.get(i).getNickname(), MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                                    favsUsers.remove(i);
                                    break;
                                }
                            }
                        }
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(DynamicListFragment.this.adapter.getItem(position).getIsFav(), "1"));
                        // The praise line shows the first liker's nickname and the count; with
                        // first liker "A" and favourNum "5" it reads "A" and " 等 5个人觉得". It is
                        // hidden when the count is 0 or the liker list is empty, and left
                        // untouched when favourNum is empty.
                        if (!TextUtils.isEmpty(DynamicListFragment.this.adapter.getItem(position).getFavourNum())) {
                            if (Integer.parseInt(DynamicListFragment.this.adapter.getItem(position).getFavourNum()) > 0 && DynamicListFragment.this.adapter.getItem(position).getFavsUsers().size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                helper.setText(R.id.item_dynamic_tv_praisename, DynamicListFragment.this.adapter.getItem(position).getFavsUsers().get(0).getNickname())
                                        .setText(R.id.item_dynamic_tv_praise, " 等 " + DynamicListFragment.this.adapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The wrapper view item_dynamic_ll_view is visible exactly when the liker
                        // list has entries.
                        helper.setVisible(R.id.item_dynamic_ll_view, DynamicListFragment.this.adapter.getItem(position).getFavsUsers().size() > 0);
                    }else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * picturePostions is the index of the tapped tile in the row's resource list.
     */
    @Override
    public void onPictureClick(int position, int picturePostions) {
        // With more than nine resources, the ninth tile (index 8) opens the detail page instead of
        // a viewer; for example, a post with 12 resources does this when tile 8 is tapped. Unlike
        // the row click, this passes the fragment's utid, role and isComment plus the share
        // object, and records is_top.
        if (adapter.getItem(position).getExtData().getResource().size()>9&&picturePostions==8){
                is_top = adapter.getItem(position).getIstop();
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("memberid", adapter.getItem(position).getMemberid());
                intent.putExtra("utid", utid);
                intent.putExtra("role", role);
                intent.putExtra("isComment", isComment);
                intent.putExtra("share", adapter.getItem(position).getShare());
                startActivityForResult(intent, 1002);
        }else {
            // A tapped type "2" resource plays as video, with URLs built the same way as for the
            // large image.
            if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(picturePostions).getT(), "2")) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://storage.example/" + adapter.getItem(position).getExtData().getResource().get(picturePostions).getUrl());
                intent.putExtra("imageUrl", "https://storage.example/static" + adapter.getItem(position).getExtData().getResource().get(picturePostions).getImg());
                startActivity(intent);
            } else {
                // The viewer gets only the type "1" resources, and index counts the images before
                // the tapped one. For types [1, 2, 1, 1] and a tap on j = 2, i is 1 at that point,
                // so the viewer opens the second of three images.
                JSONArray array = new JSONArray();
                int index = 0;
                int i = 0;
                for (int j = 0; j < adapter.getItem(position).getExtData().getResource().size(); j++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(j).getT(), "1")) {
                        if (j == picturePostions) {
                            index = i;
                        }
                        i++;
                        try {
                            JSONObject object = new JSONObject();
                            object.put("image", adapter.getItem(position).getExtData().getResource().get(j).getImg());
                            array.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                BigImageActivity.startImagePagerActivity(getActivity(), array.toString(), index);
            }
        }
    }

    /**
     * Text taps use the same routing as a row tap, but is_top is recorded first, so a returned
     * Istop can be compared. The book branch omits push_uuid and push_memberid.
     */
    @Override
    public void onTextClick(int position) {
        is_top = adapter.getItem(position).getIstop();
        switch (adapter.getItem(position).getType()) {
            case "service":    //点击服务详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "服务详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "answer":    //点击问答详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "news":    //点击圈子详情页文章详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "文章详情页");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "dynamic":    //点击动态详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "动态详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "goods":
                break;
            case "order":    //点击订单详情页
                intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getDataid());
                startActivityForResult(intent, 1002);
                break;
            case "demand":    //点击产品需求详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "产品需求详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "supply":    //点击供应详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "供应详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "niche":    //点击商机详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "商机详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "purchase":    //点击求购详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "求购详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "agent":    //点击招代理详情页
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "招代理详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "book":    //点击推书详情页
                intent = new Intent(getActivity(), BookProductActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("bookid", adapter.getItem(position).getDataid());
                intent.putExtra("circleid",adapter.getItem(position).getCircleid());
                intent.putExtra("bookclass", adapter.getItem(position).getExtData().getBookclass());
                intent.putExtra("bookclass2", adapter.getItem(position).getExtData().getBookclass2());
                intent.putExtra("contact", adapter.getItem(position).getExtData().getContact());
                startActivity(intent);
                break;
        }
    }

    /**
     * Public entry point for the host activity: true reloads from page 1 with an empty list, and
     * false asks for the next page. Either way the load runs without the loading view, and it sets
     * refreshByActivity so the host is told when the load ends.
     */
    public void setData(boolean refresh) {
        refreshByActivity = true;
        if (refresh) {
            // The backing list is cleared and the adapter notified before the request, so old rows
            // vanish at once instead of being kept and added to.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            page = 1;
        } else {
            page += 1;
        }
        getData(-2);
    }

    /**
     * Loads the current page and appends it to the adapter. Flag -1 shows the full loading view,
     * as on the first load and on retry; any other flag loads silently.
     */
    private void getData(final int flag) {
        if (-1 == flag) {
            helper.showLoadingView();
        }
        // A LinkedHashMap keeps the parameters in insertion order. classid is always sent, as ""
        // when null; classid2 and circleid are sent only when non-empty; the user's memberid and
        // uuid come from preferences.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("classid", classid == null ? "" : classid);
        if (!TextUtils.isEmpty(classid2))
            params.put("classid2", classid2);
        if (!TextUtils.isEmpty(teamid))
            params.put("circleid", teamid);
        if (!TextUtils.isEmpty(teamid))
            params.put("utid", utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // Sends the page counter as it stands now, so callers must set page before calling.
        params.put("page", String.valueOf(page));
        LogUtils.e("==+++++-------", params.toString() + " === " + mUrl);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(mUrl)
                .tag(this);
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error view's retry reloads the same page with the loading view.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                        // The host must be a CircleActivity once setData has been used, since the
                        // cast is unchecked.
                        if (refreshByActivity && getActivity() != null) {
                            ((CircleActivity) getActivity()).onScrollFinish();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("==+++++-------",response);
                            if ("0".equals(object.getString("errno"))) {
                                // A successful reply has errno "0", and its rst field is parsed
                                // into ServiceDataBean rows.
                                List<ServiceDataBean> objectsList = FastJsonUtils.getObjectsList(object.getString("rst"), ServiceDataBean.class);
                                if (objectsList != null && objectsList.size() > 0) {
                                    // Rows from a custom endpoint get the configured type and take
                                    // bookid as dataid. This lets the click routing and the book
                                    // and order screens treat them like rows from the default
                                    // list.
                                    if (!TextUtils.isEmpty(mApiUrl) && !TextUtils.isEmpty(mDataType)) {
                                        for (int i = 0; i < objectsList.size(); i++) {
                                            objectsList.get(i).setType(mDataType);
                                            objectsList.get(i).setDataid(objectsList.get(i).getBookid());
                                        }
                                    }
                                    helper.showDataView();
                                    // The page is appended, never replaced, and the fragment's
                                    // role is copied into the adapter's role_status.
                                    adapter.addData(objectsList);
                                    adapter.role_status = role;
                                }else {
                                    // An empty or missing page steps page back by one. If that
                                    // reaches 0, the first page was empty and the empty view
                                    // appears, with a retry that starts again from page 1;
                                    // otherwise the toast says there is no more data. For example,
                                    // an empty page 3 leaves page at 2, so the next setData(false)
                                    // asks for page 3 again.
                                    page--;
                                    if (page==0){
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page=1;
                                                getData(-1);
                                            }
                                        });
                                    }else {
                                        showToast("没有更多数据了！");
                                    }

                                }
                            }else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success, a server error or a parse failure alike, so the
                        // host's scroll indicator always finishes.
                        if (refreshByActivity && getActivity() != null) {
                            ((CircleActivity) getActivity()).onScrollFinish();
                        }
                    }
                });
    }

    /**
     * Deletes the row at position on the server. On errno "0" it removes the row through
     * adapter.remove, which also updates the list; a network failure leaves the row in place with
     * no message.
     */
    private void setDataDelete(final int position) {
        PostFormBuilder post = OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.del").tag(this);
        // The position was captured when the menu opened, so the row must still be at that index
        // when the reply arrives.
        post.params(Z_RequestParams.getDynamicDelParams(utid,teamid,adapter.getItem(position).getDynamicid()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        adapter.remove(position);
                    }else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the text currently in et_comment as a comment on the row's post. On errno "0" it
     * appends a local CommentUsersBean and closes the popup; on a server error the popup stays
     * open with the text still in it.
     */
    private void setDataComment(final int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String changeUsersid) {
        PostFormBuilder post = OkHttpUtils.post()
                .url("https://api.example/api.php?m=dynamic.comment")
                .tag(this);
        post.params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, changeUsersid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.e("@@@@@@@@@", response);
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        // The local entry uses the user's real name and the field text as it reads
                        // at reply time.
                        CommentUsersBean bean = new CommentUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(et_comment.getText().toString());
                        // The row's comment list must be non-null here, because it is not created
                        // on demand the way the liker list is.
                        adapter.getItem(position).getCommentUsers().add(bean);
                        // The whole list is refreshed so that the row redraws its comment block.
                        adapter.notifyDataSetChanged();
                        commentWindow.dismiss();
                    }else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the pin flag of one post, with value "1" to pin and "0" to unpin as chosen in isMore.
     * Network errors are ignored, and server errors show errmsg.
     */
    private void setDataStick(final int position, final String value, String Dynamicid) {
        PostFormBuilder post = OkHttpUtils.post()
                .url("https://api.example/api.php?m=dynamic.top")
                .tag(this);
        post.params(Z_RequestParams.getDynamicStickParams(Dynamicid, teamid, utid, value))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        // After a top change the whole list is cleared and refetched silently from
                        // page 1.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        // Flag -2 reloads without showing the loading view.
                        DynamicListFragment.this.getData(-2);
                    }else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies changes reported by a detail page started with request code 1002 and answered with
     * result code 1003. The extras carry the row position, a delete marker, a like state, a
     * replacement comment list and a pin flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == 1003) {
            // The position defaults to 0 when the extra is absent.
            int pos = data.getIntExtra("position", 0);
            String is_Istop = data.getStringExtra("Istop");
            String isStar = data.getStringExtra("isPraised");
            List<CommentUsersBean> commentUsersBeen = (List<CommentUsersBean>) data.getSerializableExtra("returnList");
            String isDelete = data.getStringExtra("data");
            if (!TextUtils.isEmpty(String.valueOf(pos))) {
                // The row is removed only when the data extra equals "delete".
                if (TextUtils.equals(isDelete, "delete") && !TextUtils.isEmpty(isDelete)) {
                    adapter.getData().remove(pos);
                    adapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(isStar)) {
                    // A non-empty isPraised of "0" stores isFav "0", and any other value stores
                    // "1". The count and liker list then change by one, as in onPriseClick: "1"
                    // with favourNum "2" gives "3" plus the user's name.
                    adapter.getItem(pos).setIsFav(TextUtils.equals(isStar, "0") ? "0" : "1");
                    if (TextUtils.equals(isStar, "1")) {
                        adapter.getItem(pos).setFavourNum(Integer.parseInt(adapter.getItem(pos).getFavourNum()) + 1 + "");
                        FavsUsersBean bean = new FavsUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        if (adapter.getData().get(pos).getFavsUsers() == null) {
                            adapter.getData().get(pos).setFavsUsers(new ArrayList<FavsUsersBean>());
                        }
                        adapter.getData().get(pos).getFavsUsers().add(bean);
                    } else {
                        adapter.getItem(pos).setFavourNum(Integer.parseInt(adapter.getItem(pos).getFavourNum()) - 1 + "");
                        List<FavsUsersBean> favsUsers = adapter.getData().get(pos).getFavsUsers();
                        for (int i = favsUsers.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(favsUsers.get(i).getNickname(), MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                                favsUsers.remove(i);
                                break;
                            }
                        }

                    }
                    adapter.notifyDataSetChanged();
                }
                if (commentUsersBeen != null && commentUsersBeen.size() > 0) {
                    // The returned comments replace the row's comment list; they are not appended
                    // to it.
                    adapter.getData().get(pos).getCommentUsers().clear();
                    adapter.getData().get(pos).getCommentUsers().addAll(commentUsersBeen);
                    adapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(is_Istop)) {
                    // The list is reloaded from page 1 only when the pin flag differs from is_top,
                    // the value recorded when the page was opened. Row taps routed through
                    // onItemClick do not record is_top.
                    if (!TextUtils.equals(is_top, is_Istop)) {
                        // The list is cleared here without a notify; the notify at the end of the
                        // method redraws it.
                        adapter.getData().clear();
                        page = 1;
                        getData(-2);
                    }

                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unregisters from EventBus and releases the helper's swapped views. The helper is null if
     * OnActCreate never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (helper != null) {//销毁
            helper.releaseVaryView();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The success toast is skipped when the platform name is exactly "Wechat"; every other
        // platform shows it.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {//微信分享不显示成功提示
            return;
        }
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    /**
     * A cancelled share shows a toast for every platform.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    /**
     * Left empty; taps in this list are handled by the adapter listeners.
     */
    @Override
    public void OnViewClick(View view) {
    }

    /**
     * No threadMode is given, so EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    public void mainThread(DynamicEvent event) {
        // A tab whose classid is empty or "0" reloads on every event; any other tab reloads only
        // when the event's classid matches its own. For example, an event with classid "3" reloads
        // tabs "3" and "0", but not tab "5".
        if (TextUtils.isEmpty(classid) || TextUtils.equals("0", classid) || TextUtils.equals(event.getClassid(), classid)) {
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData(-2);
        }
    }


}
