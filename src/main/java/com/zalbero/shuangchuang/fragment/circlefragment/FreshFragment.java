/*
 * Shows a paged feed of posts from the list endpoint inside a pull-to-refresh scroll view, and
 * turns taps on each row into profile, media, detail, share, comment, like, edit and delete
 * actions. onCreateView calls initView, which binds the views and refresh listeners, and then
 * initData, which requests page 1 and builds the adapter, the state helper, the click listeners
 * and the share popup. The page field drives getData: pull-down resets it, pull-up advances it,
 * and an empty or failed answer steps it back. Delete, comment and like calls change the adapter
 * item at the tapped position only after the server answers with errno "0". The fragment registers
 * with EventBus in onAttach and unregisters in onDestroy.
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
import android.util.Log;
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
import com.zalbero.shuangchuang.activity.circle.activity.ProductEditActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetailActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBookActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessAgencyActicity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessChangeActivity;
import com.zalbero.shuangchuang.activity.publish.PublishHeadLineActivity;
import com.zalbero.shuangchuang.activity.publish.PublishQuesstionActivity;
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

/**
 * Serves as the adapter's dynamic click listener for like, picture and text taps, and as the
 * ShareSDK platform listener whose callbacks show the share outcome.
 */
public class FreshFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {
    private ServiceDetailAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Shared Intent reused by the item click handler, onTextClick and onPictureClick; several
     * other branches build a local Intent instead.
     */
    private Intent intent;
    /**
     * 1-based page index sent to the list endpoint with a page size of 10; pull-down sets it to 1,
     * pull-up adds one, and getData subtracts one when a page comes back empty or with an error.
     */
    private int page = 1;
    private boolean isInit = false;
    /**
     * Set to "0" in initData; only the value "1" puts the pin or unpin label in the more menu, and
     * the value is copied to adapter.role_status after each loaded page.
     */
    private String role;
    private boolean isPrepared;
    private PullToRefreshScrollView scrollView;
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;
    BaseSelectPopupWindow commentWindow;
    /**
     * Set to "1" in initData; the comment icon opens the comment box only while it equals "1", and
     * the value is also forwarded to the detail screens.
     */
    private String isComment;
    private boolean isFirst = true;
    private boolean refreshByActivity = false;
    private SharePopupWindow sharePopupWindow;
    /**
     * Holds the last more menu built by isMore; a new window is created on every tap.
     */
    private PopupWindow morePopupWindow;
    /**
     * Swaps the scroll view for loading, data, empty or error views; it is created in initData,
     * and the getData callbacks read it.
     */
    private VaryViewHelper helper;

    @Override
    public void onAttach(Context context) {
        // Registered before super.onAttach and paired with unregister in onDestroy; EventBus
        // accepts the fragment because it declares the @Subscribe method at the end of the class.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fresh, container, false);
        isPrepared = true;
        Log.i("gjw", "freshfresh onCreateView: -------");
        // initView must run first: initData configures mRecyclerView and wraps scrollView, and
        // both are found there. The refresh listeners set up in initView use the adapter only when
        // the user pulls, after initData has created it.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        page = 1;
        // getData only enqueues the request; its callbacks use helper and adapter, which are
        // assigned further down in this method.
        getData(-1);
        isInit = true;

        role = "0";
        isComment = "1";
        // The loading view stays up until the first response switches the helper to data, empty or
        // error.
        helper = new VaryViewHelper(scrollView);
        helper.showLoadingView();
        adapter = new ServiceDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the RecyclerView lays out inside the outer
        // PullToRefreshScrollView, which owns scrolling and the pull gestures.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Routes the adapter's like, picture and text callbacks to onPriseClick, onPictureClick
        // and onTextClick below.
        adapter.setOnDynamicClickListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        // Child views of a row are told apart by view id; any id not listed is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_cv_portrait:
                        Intent intent = new Intent(getActivity(), PersonInfosActivity.class);
                        // The callback's own parameter named adapter is the raw BaseQuickAdapter
                        // type and hides the field, so the typed field is reached through
                        // FreshFragment.this.
                        intent.putExtra("memberId2", FreshFragment.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", FreshFragment.this.adapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_imageView_pic:
                        // resource.get(0) below needs the post to have at least one media entry.
                        List<ResourceBean> resource = FreshFragment.this.adapter.getItem(position).getExtData().getResource();
                        JSONArray jsonArray = new JSONArray();
                        int p = 0;
                        //判断第一个是否为视频，是视频就跳视频播放界面，否则为图片

                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent intent1 = new Intent(getActivity(), VideoPlayerActivity.class);
                            // The video URL is the media host plus the entry's url, and the
                            // preview image uses the static path plus its img.
                            intent1.putExtra("videoUrl", "https://media.shop.example/" + resource.get(0).getUrl());
                            intent1.putExtra("imageUrl", "https://media.shop.example/static" + resource.get(0).getImg());
                            startActivity(intent1);
                        } else {
                            // holdIndex is set only when i is 0, so the viewer opens at the first
                            // collected image; for types [1, 3, 1] the array gets two images and
                            // holdIndex stays 0.
                            int holdIndex = 0;
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                // Only entries of type "1" go into the viewer's array, and p
                                // counts the images collected so far.
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {
                                    if (i == 0) {
                                        holdIndex = p;
                                    }
                                    p = p + 1;
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("image", resource.get(i).getImg());
                                        jsonArray.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The viewer receives a JSON array string of {"image": img} objects
                            // and the index to open at.
                            BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), holdIndex);
                        }
                        break;
                    case R.id.item_dynamic_iv_more:
                        isMore(position);
                        break;
                    case R.id.item_dynamic_iv_comment:
                        // Comment input opens only while isComment is "1"; any other value shows a
                        // toast instead.
                        if (TextUtils.equals(isComment, "1")) {
                            dynamicComment(position);
                        } else {
                            showToast("暂无评论权限！");
                        }
                        break;
                    case R.id.item_dynamic_iv_share:
                        // Asks the server for share metadata for this row; setShare fills and
                        // shows the popup once the answer arrives.
                        setShare(FreshFragment.this.adapter.getItem(position).getType(), FreshFragment.this.adapter.getItem(position).getDynamicid(), FreshFragment.this.adapter.getItem(position).getCircleid(), FreshFragment.this.adapter.getItem(position).getUtid(), FreshFragment.this.adapter.getItem(position).getDataid());
                        break;
                    case R.id.item_dynamic_ll_praise:
                        // Opens the liker list for this post through the shared intent field.
                        FreshFragment.this.intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        FreshFragment.this.intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        startActivity(FreshFragment.this.intent);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A string switch throws NullPointerException on a null type. Types not listed,
                // and "goods", do nothing. Most types open DynamicDetailsActivity with a title,
                // position and ids under request code 1002, "book" opens BookProductActivity with
                // no result expected, and "order" opens OrderDetailActivity with only its id.
                switch (FreshFragment.this.adapter.getItem(position).getType()) {
                    case "dynamic":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        // onActivityResult only calls super, so a result for request 1002 changes
                        // nothing in this list.
                        startActivityForResult(intent, 1002);
                        break;
                    case "agent":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "news":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "goods":
                        break;
                    case "service":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "book":

                        // The book screen receives the dataid as bookid, the poster's uuid and
                        // memberid, the circle and the book class and contact fields from extData.
                        intent = new Intent(getActivity(), BookProductActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("bookid", FreshFragment.this.adapter.getItem(position).getDataid());
                        intent.putExtra("push_uuid", FreshFragment.this.adapter.getItem(position).getUuid());
                        intent.putExtra("push_memberid", FreshFragment.this.adapter.getItem(position).getMemberid());
                        intent.putExtra("circleid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        intent.putExtra("bookclass", FreshFragment.this.adapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", FreshFragment.this.adapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", FreshFragment.this.adapter.getItem(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                    case "order":
                        // The order screen receives only dataid as "id"; the position is not
                        // passed.
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("id", FreshFragment.this.adapter.getItem(position).getDataid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "demand":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "niche":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", FreshFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", FreshFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", FreshFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });
        // Built once and reused for every share; setShare fills its data before each show, and
        // this fragment, which implements PlatformActionListener, is passed in as well.
        sharePopupWindow = new SharePopupWindow(getActivity(), FreshFragment.this);
    }

    /**
     * Deletes the post at position using its utid, circleid and dynamicid. Only errno "0" has an
     * effect: it shows the server message and removes the row. A network error or another errno
     * leaves the list as it is without a message.
     */
    private void setDataDelete(final int position) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api.php?m=dynamic.del")
                .tag(this)
                .params(Z_RequestParams.getDynamicDelParams(adapter.getData().get(position).getUtid(), adapter.getData().get(position).getCircleid(), adapter.getData().get(position).getDynamicid()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                showToast(jsonObject.getString("errmsg"));
                                // The position was captured when the menu opened. After removal
                                // the full rebind redraws the rows below, which moved up by one
                                // and whose later taps report the new positions.
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds and shows a three-option menu for one row: the first option does nothing when tapped,
     * the second opens the matching editor, and the third deletes the post.
     */
    private void isMore(final int position) {

        // Nested choice for the first label: with role "1", istop "0" gives the pin text and any
        // other istop gives the cancel-pin text; with any other role the label is empty. The
        // second label is always empty.
        morePopupWindow = PopupUtils.getOpratingPopupWindow(getActivity(),
                TextUtils.equals(role, "1") ? TextUtils.equals(adapter.getItem(position).getIstop(), "0") ? "置顶" : "取消置顶" : "",
                ""
                , "删除", new PopupUtils.OpratingPopupLisenter() {
            @Override
            public void onClickFirst() {
            }

            @Override
            public void onClickSecond() {
                // Chooses the editor by post type, and each branch that starts one passes the
                // whole item as the "bean" extra. "dynamic" also passes its ids, while "goods" and
                // unlisted types do nothing.
                switch (adapter.getData().get(position).getType()) {
                    case "dynamic":
                        Intent intent = new Intent(getActivity(), ReleaseDynamicActivity.class);
                        intent.putExtra("teamid", adapter.getData().get(position).getCircleid());
                        intent.putExtra("utid", adapter.getData().get(position).getUtid());
                        intent.putExtra("dynamicid", adapter.getData().get(position).getDynamicid());
                        intent.putExtra("memberid", adapter.getData().get(position).getMemberid());
                        intent.putExtra("dataid", adapter.getData().get(position).getDataid());
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        // The host activity is finished right after the editor starts, so the feed
                        // is not kept underneath it.
                        getActivity().finish();
                        break;
                    case "answer":
                        intent = new Intent(getActivity(), PublishQuesstionActivity.class);
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "news":
                        intent = new Intent(getActivity(), PublishHeadLineActivity.class);
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "goods":
                        break;
                    case "service":
                        intent = new Intent(getActivity(), ProductEditActivity.class);
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "book":

                        intent = new Intent(getActivity(), PublishBookActivity.class);
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "niche":
                        intent = new Intent(getActivity(), PublishBusinessActivity.class);
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "agent":
                        intent = new Intent(getActivity(), PublishBusinessAgencyActicity.class);
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "demand":
                        intent = new Intent(getActivity(), PublishBusinessChangeActivity.class);
                        // Demand, purchase and supply share one editor,
                        // PublishBusinessChangeActivity, and differ only in the title extra.
                        intent.putExtra("title", "编辑产品需求");
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "purchase":
                        intent = new Intent(getActivity(), PublishBusinessChangeActivity.class);
                        intent.putExtra("title", "编辑求购");
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "supply":
                        intent = new Intent(getActivity(), PublishBusinessChangeActivity.class);
                        intent.putExtra("title", "编辑供应");
                        intent.putExtra("bean", adapter.getData().get(position));
                        startActivity(intent);
                        getActivity().finish();
                        break;
                }
            }

            @Override
            public void onClickThird() {
                setDataDelete(position);
            }
        });
        // Shown centered over the list; the background is then adjusted through PopupUtils with
        // the same window.
        morePopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
        PopupUtils.popBackgroundTransparent(getActivity(), morePopupWindow);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fresh_fragment_recyclerview);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView);

        // BOTH enables pull-down (reload) and pull-up (next page) on the same view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is cleared before the request, so the first page that addData appends
                // in the response is not added after old rows.
                page = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances the page before the request; getData steps it back if that page is
                // empty or the server returns an error.
                page++;
                getData(-1);
            }
        });
    }

    /**
     * Fetches share title, URL, description and image for one post and shows the share popup at
     * the bottom. A non-zero errno shows the server message, and a network error does nothing.
     */
    private void setShare(String type, String dynamicid, String circleid, String utid, String dataid) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api.php?m=dynamic.share")
                .tag(this)
                .params(Z_RequestParams.getShareParams(type, dynamicid, circleid, utid, dataid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("++++++++++++++", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // The "rst" object is parsed into ShareBean; if it is missing, the
                                // later getters would act on a null bean.
                                ShareBean shareBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), ShareBean.class);

                                // An empty share image falls back to the default logo URL before
                                // BaseContent completes it into a full image URL.
                                String url = TextUtils.isEmpty(shareBean.getShareImg()) ? "https://www.shop.example/images/logo.png" : shareBean.getShareImg();

                                String shareTit = shareBean.getShareTit();
                                String shareUrl = shareBean.getShareUrl();

                                String shareDesc = shareBean.getShareDesc();
                                sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(url));
                                sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
     * Requests one page of ten posts for the stored memberid and uuid, and appends the result to
     * the adapter. The position argument is not sent.
     */
    private void getData(final int position) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api.php?m=dynamic.getList")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("page", page + "")
                .addParams("pagesize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the progress and refresh spinner stop and the
                        // content is replaced by the error view. Retry requests the current page
                        // value again, so after a failed pull-up it asks for the advanced page.
                        CustomProgress.hideProgress();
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

                    @Override
                    public void onResponse(String response, int id) {


                        try {

                            // The spinner is stopped before parsing, so it also ends when errno is
                            // non-zero or the JSON is bad.
                            if (scrollView.isRefreshing()) {
                                scrollView.onRefreshComplete();
                            }

                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // The list comes from the "rst" field, and each non-empty page is
                                // appended after the rows already shown.
                                List<ServiceDataBean> data = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);

                                // role is copied to the adapter after each successful page so rows
                                // bound afterwards see the current value.
                                if (data != null && data.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(data);
                                    adapter.role_status = role;
                                    CustomProgress.hideProgress();
                                } else {
                                    // An empty page undoes the page step. First load: page 1
                                    // becomes 0, the empty view is shown, and retry sets page back
                                    // to 1. Pull-up from page 3 to 4: page returns to 3 and a
                                    // no-more-data toast is shown.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                    CustomProgress.hideProgress();
                                }
                            } else {
                                // A non-zero errno leaves the list as it is, undoes a pull-up's
                                // page increment and shows the server's errmsg.
                                if (page > 1) {
                                    page--;
                                }
                                CustomProgress.hideProgress();
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // Bad JSON only hides the progress; the list stays as it is and page
                            // keeps any pull-up increment.
                            CustomProgress.hideProgress();
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Builds a new focusable comment popup for one row each time. It stores the window in
     * commentWindow and the input in et_comment, which setDataComment reads later, so a newer
     * popup replaces the ones an earlier send would read.
     */
    private void dynamicComment(final int position) {

        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        // ADJUST_RESIZE lets the keyboard shrink the window so the input at the bottom stays
        // visible.
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The outer layout of the popup; tapping it outside the input dismisses the window.
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);

        TextView tv_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);

        // Single-line text with the IME send action, so the keyboard's send key reaches the
        // listener below.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action or a hardware Enter key event is treated as send; a null event
                // only passes through the first test.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        ((event != null) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The comment is posted only for non-blank text. Returning true consumes the
                    // action either way.
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid(),
                                adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                    }
                    return true;
                }
                return false;
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click handler also posts the comment. Blank or whitespace-only text
                // sends nothing, and "0" is passed as comment_member_refuid.
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid(),
                            adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                }
            }
        });

        // Tapping the dim area dismisses the popup without sending.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // Anchored at the bottom center of the screen, above the list.
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts the current et_comment text as a comment. On errno "0" it appends a local entry with
     * the user's real name and the same text to the row, rebinds and dismisses the popup. The
     * server message is shown for any parsed answer, success or not, and a network error does
     * nothing.
     */
    private void setDataComment(final int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String comment_member_refuid) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api.php?m=dynamic.comment")
                .tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, comment_member_refuid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("++++++++++++++", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {

                                // The text is read again at response time, so the appended entry
                                // shows whatever the input holds when the answer arrives.
                                CommentUsersBean commentUsersBean = new CommentUsersBean();
                                commentUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                                commentUsersBean.setContent(et_comment.getText().toString());
                                // getCommentUsers must return a non-null list here; no list is
                                // created for a row without one.
                                adapter.getItem(position).getCommentUsers().add(commentUsersBean);
                                adapter.notifyDataSetChanged();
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
     * BaseFragment hook left empty; setup happens in onCreateView.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    /**
     * Left empty; the first page is loaded directly by initData rather than through lazyLoad.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A completed share on the platform named "Wechat" shows no toast; every other platform
        // shows the success message.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        }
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

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Sends the like state the button asked for ("1" liked, "0" not) with the post's ids, then on
     * success updates the stored like flag, count and liker list and redraws the praise parts of
     * this row through the holder.
     */
    @Override
    public void onPriseClick(final int position, boolean liked, final BaseViewHolder holder) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api.php?m=dynamic.favour")
                .tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(),
                        adapter.getItem(position).getUuid(), liked ? "1" : "0", adapter.getItem(position).getMemberid(),
                        adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid()))
                .build()
                .execute(new StringCallback() {
                    // A network failure sets the button back to the stored isFav, so a tap the
                    // server never confirmed does not stay on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((LikeButton) holder.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
                        showToast("操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("=====点赞", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {

                                FavsUsersBean favsUsersBean = new FavsUsersBean();
                                // The flag is flipped from the stored value, not taken from liked:
                                // "0" becomes "1" and anything else becomes "0".
                                adapter.getItem(position).setIsFav(TextUtils.equals(adapter.getItem(position).getIsFav(), "0") ? "1" : "0");

                                if (TextUtils.equals(adapter.getItem(position).getIsFav(), "1")) {
                                    // Count is kept as a string; parseInt needs a decimal integer,
                                    // and "4" becomes "5" here, or "3" on the unlike path.
                                    adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1 + "");
                                    favsUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                                    // A row with no liker list gets an empty one so the user's
                                    // entry can be added.
                                    if (adapter.getItem(position).getFavsUsers() == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    adapter.getItem(position).getFavsUsers().add(favsUsersBean);

                                } else {
                                    adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1 + "");
                                    // On unlike, the entry carrying the user's own nickname is
                                    // removed from the liker list. Other likers are kept.
                                    if (adapter.getItem(position).getFavsUsers() == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    List<FavsUsersBean> favsUsers = adapter.getItem(position).getFavsUsers();
                                    FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readNickName());
                                }
                                ((LikeButton) holder.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));

                                // The praise row shows only when the count is above zero and the
                                // liker list is not empty. With count "3" and first liker A it
                                // shows A followed by the suffix text built from the count 3.
                                if (!TextUtils.isEmpty(adapter.getItem(position).getFavourNum())) {
                                    if (Integer.parseInt(adapter.getItem(position).getFavourNum()) > 0 && adapter.getItem(position).getFavsUsers().size() > 0) {
                                        holder.setVisible(R.id.item_dynamic_ll_praise, true);
                                        holder.setText(R.id.item_dynamic_tv_praisename, adapter.getItem(position).getFavsUsers().get(0).getNickname())
                                                .setText(R.id.item_dynamic_tv_praise, " 等 " + adapter.getItem(position).getFavourNum() + "个人觉得");
                                    } else {
                                        holder.setVisible(R.id.item_dynamic_ll_praise, false);
                                    }
                                }
                                // The divider row's visibility follows the liker list alone, not
                                // the count.
                                holder.setVisible(R.id.item_dynamic_ll_view, adapter.getItem(position).getFavsUsers().size() > 0 ? true : false);
                            }
                            // The server's errmsg is shown for both success and error codes.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles a tap on one grid cell: a post with more than 9 media entries opens its detail
     * screen from the ninth cell. Otherwise a video opens the player, and an image opens the
     * viewer at its place among the images only.
     */
    @Override
    public void onPictureClick(int position, int imageIndex) {

        // Example: with 12 entries, a tap on index 8 opens detail; with 9 entries, index 8 goes to
        // the media branch. This detail intent carries no title extra but adds memberid, isComment
        // and share.
        if (adapter.getItem(position).getExtData().getResource().size() > 9 && imageIndex == 8) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", adapter.getItem(position).getMemberid());
            intent.putExtra("utid", adapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", adapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            // get(imageIndex) needs the tapped index to exist in the resource list.
            if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(imageIndex).getT(), "2")) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media.shop.example/" + adapter.getItem(position).getExtData().getResource().get(imageIndex).getUrl());
                intent.putExtra("imageUrl", "https://media.shop.example/static" + adapter.getItem(position).getExtData().getResource().get(imageIndex).getImg());
                startActivity(intent);
            } else {
                JSONArray jsonArray = new JSONArray();
                int p = 0;
                int holdIndex = 0;
                for (int i = 0; i < adapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {
                        // holdIndex counts only images before the tapped one. For types [1, 2, 1,
                        // 1], a tap on index 3 collects indices 0, 2 and 3 and opens at 2.
                        if (i == imageIndex) {
                            holdIndex = p;
                        }
                        p = p + 1;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("image", adapter.getItem(position).getExtData().getResource().get(i).getImg());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), holdIndex);
            }
        }
    }

    @Override
    public void onTextClick(int position) {
        // Tapping the text opens the same detail screen as a row tap on a "dynamic" post, and also
        // passes memberid, isComment and share.
        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("title", "动态详情");
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", adapter.getItem(position).getMemberid());
        intent.putExtra("utid", adapter.getItem(position).getUtid());
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", adapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled, so returning from detail or order screens leaves the list
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onAttach. The helper is released only if
        // onCreateView ran and created it.
        EventBus.getDefault().unregister(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

    /**
     * Subscriber with an empty body; it gives the class the subscriber method that register needs,
     * and DynamicEvent posts change nothing here.
     */
    @Subscribe
    public void mainThread(DynamicEvent dynamicEvent) {
    }
}
