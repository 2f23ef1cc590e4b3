/*
 * Shows a paged list of posts and handles the actions on each row. The list comes from a form POST
 * whose path and ids are taken from the fragment arguments. getData loads the current page into
 * the ServiceDetailAdapter, and setData either resets to page 1 or moves to the next page before
 * calling it. The page counter is stepped back when a page fails or comes back empty. Row taps
 * open details, order, booking, video or image-pager screens, while share, more (pin, edit,
 * delete), praise and comment actions post to the server and then update the adapter's items in
 * place. Results from the details screen (request 1002, result 1003) and DynamicEvent posts over
 * EventBus feed back into the list, in some cases by reloading from page 1.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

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

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.BigImageActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetail2Activity;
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
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * Acts as its own adapter callback for praise, picture and text taps, and as the share listener
 * handed to SharePopupWindow, so those results arrive in the methods below.
 */
public class MainDynamicListFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {

    /**
     * Holds the loaded rows. Every position handed to the handlers below is an index into its
     * data, so removing a row shifts the rows that later callbacks refer to.
     */
    private ServiceDetailAdapter adapter;
    private String classid;
    private RecyclerView mRecyclerView;
    private PopupWindow morePopupWindow;
    /**
     * Shared by most navigation paths. Each path assigns a new Intent before starting an activity,
     * so no extras carry over from one tap to the next.
     */
    private Intent intent;
    /**
     * Path taken from the "apiurl" argument and appended to the fixed server base in getData.
     */
    private String url;
    private String teamid;
    private String role;
    private String utid;
    /**
     * Commenting is offered only when this argument equals "1". Any other value, including null
     * for a missing key, shows a toast instead.
     */
    private String isComment;
    /**
     * 1-based page number sent with each list request. setData resets or advances it before
     * getData runs, and getData's callbacks step it back when a page fails or comes back empty.
     */
    private int page = 1;

    /**
     * 评论
     */
    BaseSelectPopupWindow commentWindow;
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;
    private SharePopupWindow sharePopupWindow;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_dynamic, null);
        ButterKnife.bind(this, view);
        // The check is needed because EventBus throws when the same subscriber registers twice.
        // onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_dynamic_recyclerview);
        // rlParent must be assigned before initView runs, because initView wraps it in the
        // VaryViewHelper that switches between the loading, empty and data views.
        rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        initView();
        return view;
    }

    private boolean flag = false;
    /**
     * Switches rlParent's content between the loading, empty and data views. It is created in
     * initView and released in onDestroy.
     */
    private VaryViewHelper helper;
    private RelativeLayout rlParent;
    private RelativeLayout lin_parent;
    /**
     * 初始化控件
     */

    private void initView() {
        // All six values come from the arguments Bundle, so arguments must be set before the
        // fragment is shown. Bundle.getString returns null for a missing key, and that null is
        // what the matching field then holds.
        url = getArguments().getString("apiurl");
        classid = getArguments().getString("classid");
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        role = getArguments().getString("role");
        isComment = getArguments().getString("isComment");
        // The fragment itself is the share listener, so onComplete, onError and onCancel below
        // receive the share result.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);
        helper = new VaryViewHelper(rlParent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ServiceDetailAdapter();
        adapter.setOnDynamicClickListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        // Child views inside a row are told apart by id. The field is reached through
        // MainDynamicListFragment.this because the parameter named adapter shadows it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_iv_share:
                        // Sharing needs a share object with a non-empty URL. When shareImg is
                        // empty, a fixed logo image is used instead, and either image is passed
                        // through BaseContent.getCompleteImageUrl before being handed to the
                        // popup.
                        if (MainDynamicListFragment.this.adapter.getItem(position).getShare() != null && !TextUtils.isEmpty(MainDynamicListFragment.this.adapter.getItem(position).getShare().getShareUrl())) {
                            String img = TextUtils.isEmpty(MainDynamicListFragment.this.adapter.getItem(position).getShare().getShareImg()) ?
                                    "https://share-site.example/images/logo.png" : MainDynamicListFragment.this.adapter.getItem(position).getShare().getShareImg();
                            String title = MainDynamicListFragment.this.adapter.getItem(position).getShare().getShareTit();
                            String url = MainDynamicListFragment.this.adapter.getItem(position).getShare().getShareUrl();
                            String description = MainDynamicListFragment.this.adapter.getItem(position).getShare().getShareDesc();
                            sharePopupWindow.setShareData(url, title, description, BaseContent.getCompleteImageUrl(img));
                            sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            PopupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
                        } else {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        }
                        break;
                    case R.id.item_dynamic_iv_more:
                        isMore(position);
                        break;
                    case R.id.item_dynamic_ll_praise:
                        // The praise summary row opens CirclePraiseActivity for the row's
                        // dynamicid, without asking for a result.
                        intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_iv_comment:
                        if (TextUtils.equals(isComment, "1")) {
                            dynamicComment(position);
                        } else {
                            showToast("暂无评论权限！");
                        }
                        break;
                    case R.id.item_dynamic_imageView_pic:
                        // The single picture view looks only at the first resource to choose
                        // between video and images, so the list must hold at least one entry. Type
                        // "2" opens the player, with the video and cover URLs built from fixed
                        // prefixes.
                        List<ResourceBean> resource = MainDynamicListFragment.this.adapter.getItem(position).getExtData().getResource();
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("videoUrl", "https://media-store.example/" + resource.get(0).getUrl());
                            intent.putExtra("imageUrl", "https://media-store.example/static" + resource.get(0).getImg());
                            startActivity(intent);
                            break;
                        } else {
                            JSONArray jsonArray = new JSONArray();
                            int j = 0;
                            int image_position = 0;
                            // Only type "1" resources go into the pager array, each as an object
                            // with an "image" key. image_position is assigned only while i is 0,
                            // when j is still 0, so the pager opens at its first entry.
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {
                                    if (i == 0) {
                                        image_position = j;
                                    }
                                    j++;
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("image", resource.get(i).getImg());
                                        jsonArray.put(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            BigImageActivity.startImagePagerActivity(MainDynamicListFragment.this.getActivity(),
                                    jsonArray.toString(), image_position);
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation depends on the row's type string. Most types open
                // DynamicDetailsActivity under request 1002, passing a screen title, the row
                // position and its ids, so onActivityResult can update that same row. A type
                // outside these cases does nothing, and a null type throws in the String switch.
                String type = MainDynamicListFragment.this.adapter.getItem(position).getType();
                ServiceDataBean serviceDataBean = MainDynamicListFragment.this.adapter.getItem(position);
                switch (type) {
                    case "dynamic":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "service":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    // The booking screen gets the row's dataid as bookid, plus the class and
                    // contact data from extData. It is started without a request code, so nothing
                    // comes back to onActivityResult.
                    case "book":
                        intent = new Intent(getActivity(), BookProductActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("bookid", MainDynamicListFragment.this.adapter.getItem(position).getDataid());
                        intent.putExtra("circleid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        intent.putExtra("bookclass", MainDynamicListFragment.this.adapter.getItem(position).getExtData().getBookclass());
                        intent.putExtra("bookclass2", MainDynamicListFragment.this.adapter.getItem(position).getExtData().getBookclass2());
                        intent.putExtra("contact", MainDynamicListFragment.this.adapter.getItem(position).getExtData().getContact());
                        startActivity(intent);
                        break;
                    case "agent":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "niche":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", MainDynamicListFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", MainDynamicListFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "order":
                        ServiceDataBean serviceDataBean1 = MainDynamicListFragment.this.adapter.getItem(position);
                        MainDynamicListFragment.this.adapter.getItem(position).getExtData().getGoods_list();
                        // A tap on a whole order row opens OrderDetail2Activity with the dataid,
                        // the title and the purchase date from extData, again under request 1002.
                        intent = new Intent(getActivity(), OrderDetail2Activity.class);
                        intent.putExtra("id", MainDynamicListFragment.this.adapter.getItem(position).getDataid());
                        intent.putExtra("title", MainDynamicListFragment.this.adapter.getItem(position).getTitle());
                        intent.putExtra("title", MainDynamicListFragment.this.adapter.getItem(position).getTitle());
                        intent.putExtra("title", MainDynamicListFragment.this.adapter.getItem(position).getTitle());
                        intent.putExtra("purchaseDate", MainDynamicListFragment.this.adapter.getItem(position).getExtData().getPurchase_date());
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });
        // The first load starts as soon as the views exist. The loading view stays up until one of
        // getData's callbacks replaces it.
        helper.showLoadingView();
        getData();
    }
    /**
     * Entry point for reloads. With isRefresh the rows are dropped, the loading view is shown and
     * page goes back to 1; otherwise page is raised by one. Example: with pages 1 and 2 loaded,
     * setData(false) asks for page 3 and keeps the rows already shown, because getData appends.
     */
    public void setData(boolean isRefresh){
        if (isRefresh){
            helper.showLoadingView();
            adapter.getData().clear();
            adapter.setNewData(null);
            page = 1;
        }else {
            page++;
        }
        getData();
    }
    /**
     * Appends rows loaded elsewhere without touching page. A null or empty list shows the empty
     * view only when the adapter holds nothing, and that view's click does nothing. role_status is
     * set after each non-empty append, as getData also does.
     */
    public void fmGetData(List<ServiceDataBean> list){
        if (list != null&&list.size()>0){
            helper.showDataView();
            adapter.addData(list);
            adapter.role_status = role;
        }else if (adapter.getData().size()==0){
            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
    /**
     * Empties the adapter but leaves page and the helper's current view unchanged.
     */
    public void clearData(){
        adapter.setNewData(null);
    }

    /**
     * 获取数据
     */

    private void getData() {
        // Posts the member id and uuid from the shared preferences, together with the current
        // page, to the base URL plus the apiurl path. Rows are always appended and never replaced,
        // so a refresh must clear the adapter first, as setData(true) does.
        OkHttpUtils
                .post()
                .url("https://app-server.example/" + url)
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure hides the progress indicator and undoes the page
                        // increment. A failed first page shows a view with a retry.
                        CustomProgress.hideProgress();
                        // Example: a failed page 3 takes page back to 2, so the next
                        // setData(false) asks for page 3 again.
                        if (page > 1) {
                            page--;
                        } else {
                            // The retry reuses page 1, because page was not lowered on this
                            // branch.
                            helper.showEmptyView("加载失败", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    helper.showLoadingView();
                                    MainDynamicListFragment.this.getData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("================ ","https://app-server.example/" + url+" ************* "+response);
                            // An errno of "0" marks success. The rst value is then parsed into
                            // ServiceDataBean rows through FastJsonUtils.
                            if ("0".equals(object.getString("errno"))) {
                                List<ServiceDataBean> rstBean = FastJsonUtils.getObjectsList(object.getString("rst"), ServiceDataBean.class);
                                if (rstBean != null && rstBean.size()>0) {
                                    helper.showDataView();
                                    adapter.addData(rstBean);
                                    adapter.role_status = role;
                                } else{
                                    // An empty page steps page back by one. Example: an empty page
                                    // 1 gives page 0 and the empty view, whose click sets page
                                    // back to 1 and requests it again. An empty page 3 gives page
                                    // 2 and only a toast, and the rows already shown stay.
                                    page--;
                                    if (page==0)
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            page = 1;
                                            MainDynamicListFragment.this.getData();
                                        }
                                    });
                                    else showToast("没有更多数据了！");
                                }
                            } else {
                                // A server error takes a later page back in the same way. On page
                                // 1 the data view is shown even with no rows, and in both cases
                                // the server's errmsg appears as a toast.
                                if (page > 1) {
                                    page--;
                                } else {
                                    helper.showDataView();
                                }
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON, or that lacks a key read here, is
                            // only logged. Page and the loading view stay as they were.
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * The first option reads as pin or unpin only when role is "1", chosen by whether the row's
     * istop is "0". For other roles its label is empty. The edit and delete labels are passed
     * unchanged.
     */
    private void isMore(final int position) {
        morePopupWindow = PopupUtils.getOpratingPopupWindow(getActivity(), TextUtils.equals(role, "1") ? TextUtils.equals(adapter.getItem(position).getIstop(), "0") ? "置顶" : "取消置顶" : "", "编辑", "删除", new PopupUtils.OpratingPopupLisenter() {
            @Override
            public void onClickFirst() {
                // Sends the opposite of the row's istop: "0" becomes "1", and any other value
                // becomes "0".
                setDataStick(position, MainDynamicListFragment.this.adapter.getItem(position).getIstop().equals("0") ? "1" : "0", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
            }

            @Override
            public void onClickSecond() {
                // Edit opens the release screen with this fragment's teamid and utid arguments
                // plus the row's dynamic and member ids. It starts without a result, so the list
                // is not refreshed from this path.
                intent = new Intent(getActivity(), ReleaseDynamicActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("dynamicid", MainDynamicListFragment.this.adapter.getItem(position).getDynamicid());
                intent.putExtra("memberid", MainDynamicListFragment.this.adapter.getItem(position).getMemberid());
                startActivity(intent);
            }

            @Override
            public void onClickThird() {
                delete(position);
            }
        });
        morePopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
        PopupUtils.popBackgroundTransparent(getActivity(), morePopupWindow);
    }

    /**
     * Closes the more popup before asking for confirmation. Only ok sends the delete request; no
     * leaves the list untouched.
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
     * The row's istop, recorded just before details are opened from the picture or text handlers.
     * It stays null until one of them runs.
     */
    String is_top;

    /**
     * Builds a fresh comment popup on each call and stores the window and its edit text in fields,
     * so setDataComment works with the most recent popup. A tap on the popup's outer layout
     * dismisses it.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(getActivity(),
                R.layout.popup_dynamic_comment);
        // Input-method mode, focus and adjust-resize let the edit text take focus and the layout
        // resize when the keyboard opens.
        commentWindow.setInputMethodMode(BaseSelectPopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard rather than showing it for a view, so the outcome depends on
        // whether the keyboard was already open.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_comment = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        // Single-line text with a Send action makes the keyboard offer Send instead of a newline,
        // which is what the editor listener below reacts to.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The Send action or an Enter key with non-empty text posts the comment, as the
                // tv_comment view does. Returning true consumes the key in both cases.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        tv_comment.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text sends nothing. The row's dynamic, circle, utid,
                // uuid and member ids are passed, along with the fixed value "0" as commentNum.
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, MainDynamicListFragment.this.adapter.getItem(position).getDynamicid(), MainDynamicListFragment.this.adapter.getItem(position).getCircleid(), MainDynamicListFragment.this.adapter.getItem(position).getUtid(), MainDynamicListFragment.this.adapter.getItem(position).getUuid(), MainDynamicListFragment.this.adapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * ********************************ServiceDetailAdapter回调方法*********************************************
     */

    /**
     * 点赞方法
     *
     * @param position
     * @param isChecked
     */

    @Override
    public void onPriseClick(final int position, boolean isChecked, final BaseViewHolder helper) {
        // Sends the favour request with "1" when the button is now checked and "0" otherwise, plus
        // the row's ids. The model is left as it was until the server answers.
        PostFormBuilder obj = OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.favour").tag(this);
        obj.params(Z_RequestParams.getDynamicPraiseParams(MainDynamicListFragment.this.adapter.getItem(position).getDynamicid(), MainDynamicListFragment.this.adapter.getItem(position).getUuid(), isChecked ? "1" : "0", MainDynamicListFragment.this.adapter.getItem(position).getMemberid(), MainDynamicListFragment.this.adapter.getItem(position).getCircleid(), MainDynamicListFragment.this.adapter.getItem(position).getUtid())).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        //更改IsFav状态数值
                        adapter.getItem(position).setIsFav(TextUtils.equals(MainDynamicListFragment.this.adapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                        if (TextUtils.equals(MainDynamicListFragment.this.adapter.getItem(position).getIsFav(), "1")) {
                            //IsFav为1时，收藏
                            adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1 + "");
                            FavsUsersBean Usersbean = new FavsUsersBean();
                            Usersbean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                            if (MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers() == null) {
                                MainDynamicListFragment.this.adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            // The current user's real name is appended to the row's name list, and
                            // the list is created first when the row had none.
                            MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers().add(Usersbean);
                        } else {
                            MainDynamicListFragment.this.adapter.getItem(position).setFavourNum(Integer.parseInt(MainDynamicListFragment.this.adapter.getItem(position).getFavourNum()) - 1 + "");
                            // On unfavour, the entry with the current user's real name is removed
                            // from the name list. Other names stay.
                            if (MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers() == null) {
                                MainDynamicListFragment.this.adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            FavsUsersBean.removeFirst(MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers(), MyApplication.getInstance().getBaseSharePreference().readRealname());
                        }
                        // The LikeButton is set from the updated model, so the view matches IsFav
                        // whatever state the tap left it in.
                        LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                        likeButton.setLiked(TextUtils.equals(MainDynamicListFragment.this.adapter.getItem(position).getIsFav(), "1"));
                        if (!TextUtils.isEmpty(MainDynamicListFragment.this.adapter.getItem(position).getFavourNum())) {
                            // The praise row is shown only when the count is above 0 and at least
                            // one name is known. It then displays the first name and the total.
                            // Example: names [A, B] with count "5" show A together with 5. An
                            // empty FavourNum leaves the row's visibility as it was.
                            if (Integer.parseInt(MainDynamicListFragment.this.adapter.getItem(position).getFavourNum()) > 0 && MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers().size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                helper.setText(R.id.item_dynamic_tv_praisename, MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers().get(0).getNickname())
                                        .setText(R.id.item_dynamic_tv_praise, " 等 " + MainDynamicListFragment.this.adapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The outer block's visibility follows the name list alone, whatever the
                        // count says.
                        helper.setVisible(R.id.item_dynamic_ll_view, MainDynamicListFragment.this.adapter.getItem(position).getFavsUsers().size() > 0 ? true : false);

                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the model is unchanged, so setting the button from IsFav
                // undoes the visual toggle the tap made.
                LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                likeButton.setLiked(TextUtils.equals(MainDynamicListFragment.this.adapter.getItem(position).getIsFav(), "1"));
            }
        });
    }

    /**
     * 图片点击方法
     *
     * @param position
     * @param i
     */

    @Override
    public void onPictureClick(int position, int i) {
        // With more than nine resources, the ninth cell (index 8) opens the details screen instead
        // of a preview. Example: with 12 resources, a tap on index 8 goes to details, while a tap
        // on index 5 previews that item.
        if (adapter.getItem(position).getExtData().getResource().size() > 9 && i == 8) {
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
        } else {
            // Resource type "2" plays video. Every other type goes to the image pager below.
            if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(i).getT(), "2")) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media-store.example/" + adapter.getItem(position).getExtData().getResource().get(i).getUrl());
                intent.putExtra("imageUrl", "https://media-store.example/static" + adapter.getItem(position).getExtData().getResource().get(i).getImg());
                startActivity(intent);
            } else {
                JSONArray jsonArray = new JSONArray();
                int j = 0;
                int image_position = 0;
                // The pager receives only type "1" resources, so the tapped index is mapped to its
                // place among the images. Example: types [1, 2, 1, 1] with a tap at i = 3 collect
                // images at k = 0, 2 and 3, and image_position becomes 2.
                for (int k = 0; k < adapter.getItem(position).getExtData().getResource().size(); k++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(k).getT(), "1")) {
                        if (k == i) {
                            image_position = j;
                        }
                        j++;
                        try {
                            JSONObject object = new JSONObject();
                            object.put("image", adapter.getItem(position).getExtData().getResource().get(k).getImg());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BigImageActivity.startImagePagerActivity(MainDynamicListFragment.this.getActivity(),
                        jsonArray.toString(), image_position);
            }
        }
    }

    /**
     * 正文点击方法
     *
     * @param position
     */

    @Override
    public void onTextClick(int position) {
        // Maps the type to a case number, then opens the screen for that case. Purchase, supply,
        // dynamic, service and answer open details with their titles. Any other type, including
        // book, agent and niche, keeps -1, and nothing opens.
        is_top = adapter.getItem(position).getIstop();
        int ItemType = -1;
        String type = adapter.getItem(position).getType();
        switch (type) {
            case "purchase":
                ItemType = 0;
                break;
            case "supply":
                ItemType = 1;
                break;
            case "dynamic":
                ItemType = 2;
                break;
            case "service":
                ItemType = 3;
                break;
            case "answer":
                ItemType = 4;
                break;
            case "order":
                ItemType = 5;
        }
        switch (ItemType) {
            case 0:
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "求购详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case 1:
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "供应详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case 2:
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "动态详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case 3:
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "服务详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case 4:
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case 5:
                // Order rows opened from their text go to OrderDetailActivity with only the
                // dataid. A tap on the whole row instead opens OrderDetail2Activity with the title
                // and date.
                intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getDataid());
                startActivityForResult(intent, 1002);
                break;
        }
    }

//********************************************动态相关网络请求**********************************************

    /**
     * 删除动态网络请求
     *
     * @param position
     */
    private void setDataDelete(final int position) {
        // Deletes with this fragment's utid and teamid arguments and the row's dynamic id. On
        // success the row at the position captured when the dialog opened is removed. An errno
        // failure shows errmsg, and a network failure does nothing.
        PostFormBuilder obj = OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.del").tag(this);
        obj.params(Z_RequestParams.getDynamicDelParams(utid, teamid, adapter.getItem(position).getDynamicid()))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        adapter.remove(position);
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 评论动态网络请求
     *
     * @param position
     */
    private void setDataComment(final int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String commentNum) {
        // The comment text is read from et_comment when the request is built, and read again on
        // success to build the local entry.
        PostFormBuilder obj = OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.dynamicComment").tag(this);
        obj.params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, commentNum))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        // On success the row gains a local entry with the user's real name and the
                        // text, the whole list is redrawn and the popup closes. On an errno
                        // failure the popup stays open so the user can try again.
                        CommentUsersBean bean = new CommentUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(et_comment.getText().toString());
                        adapter.getItem(position).getCommentUsers().add(bean);
                        adapter.notifyDataSetChanged();
                        commentWindow.dismiss();
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 置顶动态网络请求
     *
     * @param position
     */
    private void setDataStick(final int position, String Istop, String dynamicid) {

        // Pins or unpins using this fragment's teamid and utid arguments, together with the
        // requested state and the dynamic id.
        PostFormBuilder obj = OkHttpUtils.post().url("https://app-server.example/api.php?m=dynamic.top").tag(this);
        obj.params(Z_RequestParams.getDynamicStickParams(dynamicid, teamid, utid, Istop))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        // On success, the loaded rows are dropped and reloaded from page 1 instead
                        // of updating istop on the one item.
                        setData(true);
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 动态详情返回方法
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from details screens started with 1002 and finished with result code 1003
        // are handled, and data must be non-null in that case. The row position defaults to 0 when
        // the extra is missing.
        if (requestCode == 1002 && resultCode == 1003) {
            int position = data.getIntExtra("position", 0);
            /**置顶操作*/
            String Istop = data.getStringExtra("Istop");
            /**取消收藏更改收藏操作*/
            String isPraised = data.getStringExtra("isPraised");
            // The returned comments arrive as a Serializable extra and are cast to a
            // CommentUsersBean list without a type check.
            List<CommentUsersBean> commentList = (List<CommentUsersBean>) data.getSerializableExtra("returnList");
            String dataType = data.getStringExtra("data");
            if (!TextUtils.isEmpty(String.valueOf(position))) {
                // A "delete" result removes the row locally, with no server call.
                if (TextUtils.equals(dataType, "delete") && !TextUtils.isEmpty(dataType)) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
                // IsFav becomes "0" only for isPraised "0", and "1" for any other non-empty value.
                // The count rises by one only for exactly "1" and drops by one otherwise. Example:
                // isPraised "1" with FavourNum "4" gives "5" and appends the user's name.
                if (!TextUtils.isEmpty(isPraised)) {
                    adapter.getItem(position).setIsFav(TextUtils.equals(isPraised, "0") ? "0" : "1");
                    if (TextUtils.equals(isPraised, "1")) {
                        adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1 + "");
                        FavsUsersBean Usersbean = new FavsUsersBean();
                        Usersbean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        if (adapter.getData().get(position).getFavsUsers() == null) {
                            adapter.getData().get(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                        }
                        adapter.getData().get(position).getFavsUsers().add(Usersbean);
                    } else {
                        adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1 + "");
                        if (adapter.getData().get(position).getFavsUsers() != null) {
                            FavsUsersBean.removeFirst(adapter.getData().get(position).getFavsUsers(), MyApplication.getInstance().getBaseSharePreference().readRealname());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // A non-empty returned list replaces the row's comments in place. An empty or
                // missing list keeps the current comments.
                if (commentList != null && commentList.size() > 0) {
                    adapter.getData().get(position).getCommentUsers().clear();
                    adapter.getData().get(position).getCommentUsers().addAll(commentList);
                    adapter.notifyDataSetChanged();
                }
                // is_top is recorded only by onPictureClick and onTextClick. If the details screen
                // reports a different pin state, all loaded rows are reloaded from page 1.
                if (!TextUtils.isEmpty(Istop) && !TextUtils.equals(is_top, Istop)) {
                    setData(true);
                }
                // A final redraw runs for every 1003 result, even when no field changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Unregisters from EventBus, matching the register in onCreateView. The helper's views are
     * released only if initView created the helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (helper!=null)helper.releaseVaryView();
    }

    /**
     * Left empty: setup happens in onCreateView and initView, and the first load starts there.
     */
    @Override
    protected void lazyLoad() {

    }

    /**分享监听*/
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each ShareSDK result callback only shows a toast. The list is not changed.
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

    /**
     * Reloads from page 1 when this list has no classid, has classid "0", or matches the event's
     * classid; other lists ignore the event. No threadMode is given, so EventBus calls this method
     * on the posting thread.
     */
    @Subscribe
    public void mainThread(DynamicEvent event){
        if (TextUtils.isEmpty(classid)|| TextUtils.equals("0",classid) || TextUtils.equals(event.getClassid(),classid)){
            setData(true);
        }
    }
}
