/*
 * Shows a paged, searchable list of dynamic-type posts inside a pull-to-refresh scroll view, and
 * lets the user like, comment on, share and open each post. onCreateView builds the views and
 * listeners in initView, which also starts the first page load, and initData then wires pull-down
 * (back to page 1) and pull-up (next page). getData posts the current page and keyword and appends
 * the results to the adapter. Every load path shares the page counter and the listGeneration
 * counter, and a response whose captured generation no longer matches is dropped. Like and comment
 * requests change the adapter's item in place only after the server returns errno "0".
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
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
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
 * 企业动态
 */
public class SearchCompanyDynamicFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {
    //动态列表
    private List<DynamicDetailsBean> myCircleList;
    /**
     * Holds the loaded posts. Every click handler reads its item by adapter position, so the
     * positions passed to the listeners index straight into this adapter's data.
     */
    private ServiceDetailAdapter adapter;
    /**
     * 1-based page number sent to the server. Pull-up raises it before loading, and an empty reply
     * lowers it back. Example: on page 2, a pull-up asks for page 3; if page 3 is empty, page
     * returns to 2, so the next pull-up asks for page 3 again.
     */
    private int page = 1;
    // Raised whenever the list is cleared, so page responses from before the clear are dropped.
    private int listGeneration = 0;

    private RecyclerView recyclerView;
    /**
     * Shared by the click handlers that launch screens; each handler overwrites it before use.
     */
    private Intent intent;
    private boolean isInit = false;
    private VaryViewHelper helper;
    private boolean isFirst = true;
    private boolean refreshByActivity = false;
    private String isComment;
    /**
     * Pull-to-refresh container around the list. VaryViewHelper also uses it as the view it swaps
     * for the error and empty screens.
     */
    private PullToRefreshScrollView mPolicyRefreshScroll;
    /**
     * Views of the current comment popup, replaced each time dynamicComment runs.
     */
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;
    /**
     * Rebuilt on every comment tap by dynamicComment and dismissed after a successful post.
     * et_comment points into the most recently built one.
     */
    BaseSelectPopupWindow commentWindow;
    private SharePopupWindow sharePopupWindow;

    /**
     * Current search term. It is null until searchData is first called, and it is left out of the
     * request while null or empty.
     */
    private String keyword;
    private String role;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData configures mPolicyRefreshScroll,
        // which initView looks up. initView also fires the first page load.
        View view = inflater.inflate(R.layout.fragment_main_search_book, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Starts a fresh search: it resets to page 1 and raises listGeneration before clearing the
     * list, so a response still in flight for the old term is discarded rather than appended, then
     * it loads. It needs onCreateView to have run, since it uses adapter.
     */
    public void searchData(String keyword) {
        this.keyword = keyword;
        page = 1;
        listGeneration++;
        adapter.setNewData(null);
        getData(-1);
    }

    /**
     * Finds the views, attaches the adapter with a vertical layout, registers this fragment as the
     * dynamic click listener along with the item and child click handlers, creates the share popup
     * and requests the first page.
     */
    private void initView(View view) {
        mPolicyRefreshScroll = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView_circle);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_circle_fragment);
        adapter = new ServiceDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        helper = new VaryViewHelper(mPolicyRefreshScroll);
        adapter.setOnDynamicClickListener(this);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Handles clicks on child views inside a row. The praise row, share icon, comment icon,
        // first picture and avatar each start their own action; other ids are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_ll_praise:
                        intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_iv_share:
                        //调用分享SDK
                        if (adapter.getItem(position).getShare() != null && !TextUtils.isEmpty(adapter.getItem(position).getShare().getShareUrl())) {
                            // Sharing needs a non-empty share URL. When the item has no share
                            // image, a default logo URL is used, and the path is completed through
                            // BaseContent before the popup opens at the bottom of the list.
                            String shareImg = TextUtils.isEmpty(adapter.getItem(position).getShare().getShareImg()) ? "https://cdn.example/images/logo.png" : adapter.getItem(position).getShare().getShareImg();
                            String shareTit = adapter.getItem(position).getShare().getShareTit();
                            String shareUrl = adapter.getItem(position).getShare().getShareUrl();
                            String shareDesc = adapter.getItem(position).getShare().getShareDesc();
                            sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                            sharePopupWindow.showAtLocation(recyclerView,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // Dims the screen behind the share popup.
                            PopupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
                        } else {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        }
                        break;
                    case R.id.item_dynamic_iv_comment:
                        dynamicComment(position);
                        break;
                    case R.id.item_dynamic_imageView_pic:
                        //查看大图
                        List<ResourceBean> resource = adapter.getItem(position).getExtData().getResource();
                        // Type "2" on the first resource means video. The player gets the resource
                        // URL and the thumbnail image, each joined to a fixed media host.
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {//视频
                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("videoUrl", "https://media.example/" + resource.get(0).getUrl());
                            intent.putExtra("imageUrl", "https://media.example/static" + resource.get(0).getImg());
                            startActivity(intent);
                        } else {
                            // Otherwise only resources of type "1" go into the viewer's JSON array
                            // of {"image": ...} objects. position_image records where resource 0
                            // lands among them, which is 0 whenever resource 0 is an image.
                            int position_image = 0;
                            int image_index = 0;
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {//图片
                                    if (i == 0) {
                                        position_image = image_index;
                                    }
                                    image_index++;
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("image", resource.get(i).getImg());
                                        jsonArray.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), position_image);
                        }

                        break;
                    // Opens the poster's profile, passing both the item's member id and its uuid.
                    case R.id.item_dynamic_cv_portrait:
                        intent = new Intent(getActivity(), PersonInfosActivity.class);
                        intent.putExtra("memberId2", adapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", adapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        // Routes row taps by the item's type string. The nine post types open
        // DynamicDetailsActivity with a type-specific title and request code 1002, order opens the
        // order detail by dataid, and book opens the booking page; types not listed do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // type is read from the tapped item. The branches below differ only in title,
                // except for order and book.
                String type = SearchCompanyDynamicFragment.this.adapter.getItem(position).getType();
                switch (type){
                    case "news":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "文章详情页");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "dynamic":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "answer":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "purchase":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "求购详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "demand":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "产品需求详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "service":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    case "supply":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "供应详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                case "niche":
                    intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("title", "商机详情");
                    intent.putExtra("position", position);
                    intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                    intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                    intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                    startActivityForResult(intent, 1002);
                    break;
                case "agent":
                    intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("title", "招代理详情");
                    intent.putExtra("position", position);
                    intent.putExtra("dynamicid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDynamicid());
                    intent.putExtra("utid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUtid());
                    intent.putExtra("teamid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                    startActivityForResult(intent, 1002);
                    break;
                // Orders use dataid, not dynamicid, as the key for the detail screen.
                case "order":
                    intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("id", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDataid());
                    startActivityForResult(intent,1002);
                    break;
                // Booking starts without a result request, unlike the other branches, and passes
                // the category and contact fields from the item's extData.
                case "book":
                    intent = new Intent(getActivity(), BookProductActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("bookid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getDataid());
                    intent.putExtra("push_uuid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getUuid());
                    intent.putExtra("circleid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getCircleid());
                    intent.putExtra("push_memberid", SearchCompanyDynamicFragment.this.adapter.getItem(position).getMemberid());
                    intent.putExtra("bookclass", SearchCompanyDynamicFragment.this.adapter.getItem(position).getExtData().getBookclass());
                    intent.putExtra("bookclass2", SearchCompanyDynamicFragment.this.adapter.getItem(position).getExtData().getBookclass2());
                    intent.putExtra("contact", SearchCompanyDynamicFragment.this.adapter.getItem(position).getExtData().getContact());
                    startActivity(intent);
                    break;
                }
            }
        });
        // Created after the listeners, so it exists before any share tap can reach the share
        // branch above.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);
        // Loads the first page as soon as the views exist.
        getData(-1);
    }


    private void initData() {
        // BOTH enables both the pull-down and the pull-up gesture.
        mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
        mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down follows the same reset as searchData but keeps the current keyword.
                page = 1;
                listGeneration++;
                adapter.setNewData(null);
                getData(-1);
                // The refresh indicator is closed right away rather than when the response
                // arrives, and the request carries on in the background.
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up does not raise listGeneration, so its response is appended after the
                // existing rows.
                page++;
                getData(-2);
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Posts the current page and keyword to the list endpoint and appends the returned items.
     * Callers pass -1 for a first-page load and -2 for a next-page load.
     */
    private void getData(int refresh) {
        // Captured now so the callbacks can tell whether the list was reset while this request was
        // in flight. Example: a request starts at generation 2, the user pulls down, generation
        // becomes 3, and the late reply is discarded.
        final int generation = listGeneration;
        Map<String, String> params = new LinkedHashMap<>();
        // The user id and uuid are read from the stored login preferences on every call, so a
        // changed login applies to the next request.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("t", "dynamic");
        params.put("page", page + "");
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // Tagged with this fragment, so OkHttpUtils can cancel all of its requests by tag.
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=dynamic.getList")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // When the list was reset or the fragment has no activity,
                                 // nothing is shown for this failure.
                                 if (generation != listGeneration || getActivity() == null) {
                                     return;
                                 }
                                 hideKeyboard();
                                 // The error view's retry reloads whatever page is current,
                                 // without resetting it.
                                 helper.showErrorView(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         getData(-1);
                                     }
                                 });
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 if (generation != listGeneration || getActivity() == null) {
                                     return;
                                 }
                                 hideKeyboard();
                                 JSONObject jsonObject = null;
                                 try {
                                     jsonObject = new JSONObject(response);
                                     // Closes the static progress dialog if one is showing.
                                     if (CustomProgress.dialogIshowing()) {
                                         CustomProgress.hideProgress();
                                     }
                                     LogUtils.e("================", response);

                                     // errno "0" means success, with the items under rst. Any
                                     // other errno shows the server's errmsg.
                                     String errno = jsonObject.getString("errno");
                                     if ("0".equals(errno)) {
                                         List<ServiceDataBean> myPostLists = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                         // A non-empty page switches back from any error or empty
                                         // view, appends the items and hands the fragment's role
                                         // to the adapter.
                                         if (myPostLists != null && myPostLists.size() > 0) {
                                             helper.showDataView();
                                             adapter.addData(myPostLists);
                                             adapter.role_status = role;
                                         } else {
                                             //显示暂无数据显示界面
                                             page--;
                                             // page reaches 0 only when page 1 itself came back
                                             // empty. That case shows the empty view, whose retry
                                             // restarts at page 1; any later empty page just
                                             // reports that there is no more data.
                                             if (page == 0)
                                                 helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         page = 1;
                                                         getData(-1);
                                                     }
                                                 });
                                             else {
                                                 showToast("没有更多数据了！");
                                             }
                                         }
                                     } else {
                                         showToast(jsonObject.getString("errmsg"));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * Left empty, because loading starts from initView rather than on visibility.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * 发布评论
     */
    private void dynamicComment(final int position) {
        // A new popup is built on each call and bound to the tapped position, and the soft
        // keyboard is toggled so the user can type.
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        // INPUT_METHOD_NEEDED, together with focus and ADJUST_RESIZE, lets the popup resize around
        // the keyboard so the input field stays usable.
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_comment_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME send action or a hardware Enter (event is null for plain IME
                // actions). With non-blank text this posts the comment; blank text keeps the
                // window open. Both cases return true, so the key is consumed.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        // Sends the tapped item's ids with replyid "0". setDataComment reads the
                        // text itself from et_comment.
                        setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid(), adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                    }
                    return true;
                }
                return false;
            }
        });

        // Tapping this view sends the comment when the field has text, like the send key. Blank
        // text leaves the window open.
        tv_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid(), adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        // Tapping the outer layout closes the popup without sending.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // Anchored at the bottom centre of the list.
        commentWindow.showAtLocation(recyclerView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts a comment for the item at position. et_comment is read twice, once for the request and
     * again on success for the local row, so the row shows whatever the field holds when the reply
     * arrives.
     */
    private void setDataComment(int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String replyid) {
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=dynamic.comment")
                .tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, replyid)
                )
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        LogUtils.e("++++++++++++++", response);
                        try {
                            jsonObject = new JSONObject(response);
                            String er = jsonObject.getString("errno");
                            // On success the comment is added locally under the user's stored real
                            // name instead of reloading the list. The window closes only on
                            // success, so a failed post keeps the text for another try.
                            if ("0".equals(er)) {
                                CommentUsersBean commentUsers = new CommentUsersBean();
                                commentUsers.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                                commentUsers.setContent(et_comment.getText().toString());
                                // The new comment is appended to the end of the item's
                                // commentUsers list, and the full adapter refresh redraws it.
                                adapter.getItem(position).getCommentUsers().add(commentUsers);
                                //更新列表数据
                                adapter.notifyDataSetChanged();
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
     * The base class hooks here are left empty; setup happens in onCreateView.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * EventBus subscriber for DynamicEvent; it takes no action when an event arrives.
     */
    @Subscribe
    public void mainThread(DynamicEvent dynamicEvent) {

    }

    /**
     * Unregisters from EventBus and releases the views that VaryViewHelper added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (helper != null)
            helper.releaseVaryView();
        LogUtils.e("----", "SearchCompanyDynamicFragment---onDestroy");
    }

    /**
     * Sends a like ("1") or unlike ("0") for the item. Only on success does it flip isFav, adjust
     * the count and the likers list, and redraw the praise views through the row's view holder,
     * instead of notifying the adapter.
     */
    @Override
    public void onPriseClick(final int position, boolean likeOrCancel, final BaseViewHolder helper) {
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.favour")
                .tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(), adapter.getItem(position).getUuid(),
                        likeOrCancel ? "1" : "0", adapter.getItem(position).getMemberid(), adapter.getItem(position).getCircleid(),
                        adapter.getItem(position).getUtid()))
                .build()
                .execute(new StringCallback() {
                    // On failure the button returns to the stored isFav, undoing the state the tap
                    // already showed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
                        showToast("操作失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String erroNo = jsonObject.getString("errno");
                            if ("0".equals(erroNo)) {
                                // isFav is flipped from its stored value rather than set from
                                // likeOrCancel, and any value other than "0" becomes "0".
                                adapter.getItem(position).setIsFav(TextUtils.equals(adapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                                //0 未点赞，1 已点赞
                                if (TextUtils.equals(adapter.getItem(position).getIsFav(), "1")) {//1 表示点赞，0 表示取消赞
                                    // Example: a count of "4" becomes "5", and the user's nickname
                                    // is appended to favsUsers, which is created first if it is
                                    // null.
                                    adapter.getItem(position).setFavourNum((Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1) + "");
                                    FavsUsersBean item = new FavsUsersBean();
                                    item.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                                    if (adapter.getItem(position).getFavsUsers() == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    adapter.getItem(position).getFavsUsers().add(item);
                                } else {
                                    // Cancel: the count goes down by one. A missing list is
                                    // replaced by an empty one. The current user's entry,
                                    // wherever it is, is removed.
                                    adapter.getItem(position).setFavourNum((Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1) + "");
                                    List<FavsUsersBean> favsUsers = adapter.getItem(position).getFavsUsers();
                                    if (favsUsers == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    } else {
                                        FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readNickName());
                                    }
                                }
                                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
                                // The praise row shows the first liker's nickname and the total
                                // count only when the count is above zero and the list has an
                                // entry; otherwise it is hidden. An empty count string skips this
                                // block.
                                if (!TextUtils.isEmpty(adapter.getItem(position).getFavourNum())) {
                                    if ((Integer.parseInt(adapter.getItem(position).getFavourNum())) > 0 && adapter.getItem(position).getFavsUsers().size() > 0) {
                                        //点赞数据添加
                                        helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                        helper.setText(R.id.item_dynamic_tv_praisename, adapter.getItem(position).getFavsUsers().get(0).getNickname())
                                                .setText(R.id.item_dynamic_tv_praise, " 等 " + adapter.getItem(position).getFavourNum() + "个人觉得");
                                    } else {
                                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                                    }
                                }
                                // The container is visible whenever at least one liker remains in
                                // the list.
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
     * index is the tapped cell in the item's picture grid.
     */
    @Override
    public void onPictureClick(int position, int index) {
        // With more than nine resources, the ninth cell (index 8) opens the details page instead
        // of a viewer. Example: with 12 resources, tapping index 8 opens details while index 7
        // opens the picture.
        if (adapter.getItem(position).getExtData().getResource().size() > 9 && index == 8) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", adapter.getItem(position).getMemberid());
            intent.putExtra("utid", adapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", adapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            List<ResourceBean> resource = adapter.getItem(position).getExtData().getResource();
            // A video resource opens the player with its URL and thumbnail, each joined to the
            // media host.
            if (TextUtils.equals(resource.get(index).getT(), "2")) {//视频
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media.example/" + resource.get(index).getUrl());
                intent.putExtra("imageUrl", "https://media.example/static" + resource.get(index).getImg());
                startActivity(intent);
            } else {
                // Builds the viewer list from image resources only and finds the tapped one's
                // place in it. Example: resources [image, video, image] with index 2 give a
                // two-image array and position_image 1, because the video is skipped.
                int position_image = 0;
                int image_index = 0;
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < adapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {//图片
                        if (i == index) {
                            position_image = image_index;
                        }
                        image_index++;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("image", adapter.getItem(position).getExtData().getResource().get(i).getImg());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), position_image);
            }
        }
    }

    /**
     * Text taps open the details page with request code 1002, as item clicks do, and also pass the
     * member id, the isComment flag and the share data.
     */
    @Override
    public void onTextClick(int position) {
        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", adapter.getItem(position).getMemberid());
        intent.putExtra("utid", adapter.getItem(position).getUtid());
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", adapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
    }

    /**
     * Share-platform callbacks required by PlatformActionListener; this fragment takes no action
     * on completion, error or cancel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
