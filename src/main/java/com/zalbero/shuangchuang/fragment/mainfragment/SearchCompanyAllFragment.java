/*
 * Searches company content by keyword and shows two result lists: a horizontal strip of matching
 * circles and a vertical, pageable feed of posts. The feed comes from the dynamic.getList
 * endpoint, one page per request, and the strip comes from the circle.getlist endpoint. Both are
 * requested on creation, on each pull refresh and on each searchData call. The fragment is also
 * the adapter's listener for likes, picture clicks and text clicks. Those callbacks call the
 * server and then change the adapter's row objects in place, or open detail, video, image-pager,
 * profile and order screens. The page counter, the keyword and the shared progress dialog tie the
 * two request flows together.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetailActivity;
import com.zalbero.shuangchuang.adapter.main.MainSearchCompanyAdapter;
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
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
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
 * Fragment that is both the feed adapter's click listener and the ShareSDK platform listener
 * handed to the share popup, so row clicks, likes and share results all come back to it.
 */
public class SearchCompanyAllFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {
    /**
     * Feed adapter for the vertical list; every row-based handler reads its rows by position
     * through getItem.
     */
    private ServiceDetailAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Vertical feed list; it is also the anchor view that the comment and share popups are shown
     * against.
     */
    private NoScrollRecyclerView2  recyleHotCircle;

    /**
     * Switches the feed area between its content, the error view and the empty view; it is created
     * over recyleHotCircle in initData.
     */
    private VaryViewHelper helper;
    private Intent intent;
    private String role;
    private RelativeLayout educationCrcle;


    /**
     * Backing list for the horizontal circle strip; the strip's click handler reads circle and
     * utid ids from it by position, so it has to stay in step with what myCircleAdapter shows.
     */
    private List<CircleListBean> myCircleList;
    private MainSearchCompanyAdapter myCircleAdapter;

    /**
     * One-based page of the feed to fetch next; page 1 replaces the feed, and higher pages are
     * appended to it.
     */
    private int page = 1;

    private List<DynamicDetailsBean> mRecommendList;
    private String isComment;
    //点赞评论分享框
    RelativeLayout pop_dynamic_comment;//用来弹出框的布局
    BaseSelectPopupWindow commentWindow;
    EditText et_comment;
    private SharePopupWindow sharePopupWindow;
    private boolean isInit = false;
    /**
     * Search term sent with both requests; it is left out of the request whenever it is null or
     * empty.
     */
    private String keyword;

    private boolean isFirst = true;
    private boolean refreshByActivity = false;

	/**
	 * Pull container around both lists; pulling from either end fires a load.
	 */
	private PullToRefreshScrollView mPolicyRefreshScroll;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The layout must hold every view id that initView looks up, because initData uses those
        // views straight away.
        View view = inflater.inflate(R.layout.fragment_main_search_company, container, false);

        // initView has to run before initData, since initData sets layout managers and adapters on
        // the views found here.
        initView(view);

        initData();

        return view;
    }

    /**
     * Only looks up views; adapters and listeners are attached later in initData.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_circle_fragment);

        recyleHotCircle = (NoScrollRecyclerView2) view.findViewById(R.id.recyclerView_hot_circle);
		mPolicyRefreshScroll = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView_circle);
        educationCrcle = (RelativeLayout) view.findViewById(R.id.rl_education_circle);
    }

    /**
     * Starts a new search: the page goes back to 1 and the feed is emptied before both lists are
     * requested again. The adapter must exist, so this works only after onCreateView has run.
     */
    public void searchData(String keyword) {
        this.keyword = keyword;
        page = 1;
        // Clearing now stops rows from the old keyword from showing until the first page for the
        // new keyword arrives.
        adapter.setNewData(null);

        // The two requests run in parallel, and either may finish first; each one hides the shared
        // progress dialog when it ends.
        getData();
        getMyListData();
    }

    private void initData() {
		// BOTH lets pull-down refresh from page 1 and pull-up load the next page.
		mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
		mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Same reset as searchData, but it keeps the current keyword.
				page = 1;
				adapter.setNewData(null);
				getData();
				getMyListData();

				// The pull indicator is closed as soon as the requests are sent, so loading is
				// shown only by the progress dialog that getData opens.
				if (mPolicyRefreshScroll.isRefreshing()) {
					mPolicyRefreshScroll.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page is raised before the request; getData lowers it again if that page
				// comes back empty. For example, if page 2 was the last full page, a pull asks for
				// page 3, gets nothing and sets page back to 2.
				page++;
				getData();
				getMyListData();

				if (mPolicyRefreshScroll.isRefreshing()) {
					mPolicyRefreshScroll.onRefreshComplete();
				}
			}
		});
        // The circle list is created here, before any request, so the response handler can clear
        // and refill it.
        myCircleList = new ArrayList<>();

        myCircleAdapter = new MainSearchCompanyAdapter(mActivity);

        // Horizontal strip of circles, fed by getMyListData.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(myCircleAdapter);
        // A tapped circle opens CircleActivity with that circle's id and utid, both read from
        // myCircleList at the tapped position.
        myCircleAdapter.setOnClickCallBack(new MainSearchCompanyAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(getActivity(), CircleActivity.class);
                intent.putExtra("teamid", myCircleList.get(position).getCircleid());
                intent.putExtra("utid", myCircleList.get(position).getUtid());
                startActivity(intent);
            }
        });

        // The feed adapter reports likes, picture taps and text taps to this fragment through
        // onDynamicClickListener.
        adapter = new ServiceDetailAdapter();
        adapter.setOnDynamicClickListener(this);
        recyleHotCircle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyleHotCircle.setAdapter(adapter);

        adapter.setOnDynamicClickListener(this);

        // Created after recyleHotCircle gets its adapter, so the helper wraps the list that is
        // already set up.
        helper = new VaryViewHelper(recyleHotCircle);

        // Handles taps on the child views inside a feed row; each case reads the row object at the
        // tapped position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_ll_praise:
                        intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_iv_comment:
                        dynamicComment(position);
                        break;
                    case R.id.item_dynamic_iv_share:
                        // Sharing needs a share object with a non-empty URL; otherwise a toast is
                        // shown and no popup opens.
                        if (adapter.getItem(position).getShare() != null &&
                                !TextUtils.isEmpty(adapter.getItem(position).getShare().getShareUrl())) {

                            // A fixed logo image is used when the share object has no image of its
                            // own.
                            String shareImg = TextUtils.isEmpty(adapter.getItem(position).getShare().getShareImg()) ?
                                    "https://static.site.example/images/logo.png" : adapter.getItem(position).getShare().getShareImg();

                            String shareTit = adapter.getItem(position).getShare().getShareTit(),
                                    shareUrl = adapter.getItem(position).getShare().getShareUrl(),
                                    shareDesc = adapter.getItem(position).getShare().getShareDesc();

                            sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));

                            // Shown at the bottom centre over the feed; popBackgroundTransparent
                            // then changes the window background while the popup is open.
                            sharePopupWindow.showAtLocation(recyleHotCircle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            PopupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
                        } else {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        }
                        break;
                    case R.id.item_dynamic_cv_portrait:
                        Intent intent = new Intent(getActivity(), PersonInfosActivity.class);
                        intent.putExtra("memberId2", adapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", adapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    case R.id.item_dynamic_imageView_pic:
                        // Row media list; the first entry decides whether the row is played as a
                        // video or opened as images.
                        List<ResourceBean> resourceBeans = adapter.getItem(position).getExtData().getResource();

                        // Type "2" is treated as a video, and its URL and cover image are built by
                        // putting fixed prefixes in front of the relative paths.
                        if (TextUtils.equals(resourceBeans.get(0).getT(), "2")) {
                            Intent intent1 = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent1.putExtra("videoUrl", "https://media.files.example/" +
                                    resourceBeans.get(0).getUrl());
                            intent1.putExtra("imageUrl", "https://media.files.example/static" +
                                    resourceBeans.get(0).getImg());
                            startActivity(intent1);
                        } else {
                            // Collects only the type "1" entries into a JSON array of {"image":
                            // path} objects for the image pager.
                            JSONArray resourceArray = new JSONArray();
                            int imagePosition = 0;
                            int clickPosition = 0;
                            for (int i = 0; i < resourceBeans.size(); i++) {
                                LogUtils.log("点击预览：" + resourceBeans.size() + "======" +
                                        resourceBeans.get(i).getImg() + ":::" + resourceBeans.get(i).getT());

                                if (TextUtils.equals(resourceBeans.get(i).getT(), "1")) {
                                    // clickPosition is set only at index 0, where imagePosition is
                                    // still 0, so the pager opens at the first image.
                                    if (i == 0) {
                                        clickPosition = imagePosition;
                                    }

                                    ++imagePosition;
                                    try {
                                        JSONObject resource = new JSONObject();
                                        resource.put("image", resourceBeans.get(i).getImg());

                                        resourceArray.put(resource);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The pager receives the image list as a JSON string together with the
                            // index to open at.
                            BigImageActivity.startImagePagerActivity(getActivity(), resourceArray.toString(), clickPosition);
                        }
                        break;
                }
            }
        });

        // A tap on a whole feed row opens a screen chosen by the row's type string. A null type
        // makes the String switch throw, and a type with no case does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Most types open DynamicDetailsActivity with a per-type title, the row position
                // and its dynamic, utid and circle ids, started for result with request code 1002.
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
                    case "service":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "服务详情");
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
                    case "niche":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "商机详情");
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
                    case "agent":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "招代理详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    // Rows of type goods do nothing when tapped.
                    case "goods":
                        break;
                    // Books open BookProductActivity with the data id and the book class,
                    // sub-class and contact read from extData, so extData must be non-null for
                    // this type.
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
                    case "answer":
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "问答详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", adapter.getItem(position).getUtid());
                        intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);
                        break;
                    // Orders open OrderDetailActivity with only the data id.
                    case "order":
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("id", adapter.getItem(position).getDataid());
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });

        // Created before the first response arrives, so it exists by the time any share button can
        // be tapped.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);

        // Reads the first keyword from the fragment arguments, which must be set, since
        // getArguments is dereferenced directly.
        keyword = getArguments().getString("keyword");
        getMyListData();
        getData();
    }

    /**
     * Posts the member id, the uuid, the current page and any keyword, then either fills or
     * extends the feed or updates the empty state and page count, depending on what comes back.
     */
    private void getData() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // The page is sent as a decimal string.
        params.put("page", page + "");
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        // This dialog is shared with getMyListData; whichever response comes back first hides it.
        CustomProgress.show(mActivity, "加载中...", true, null);
        OkHttpUtils.post()
                .url("https://api.service.example/api.php?m=dynamic.getList")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the feed area shows the error view; its click
                        // handler does nothing.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The dialog is hidden before the body is checked, so it also closes
                            // for error codes and empty pages.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================", response);
                            // errno "0" means success, and the rows are then parsed from the rst
                            // field; any other errno shows errmsg as a toast.
                            if ("0".equals(jsonObject.getString("errno"))) {

                                // FastJsonUtils turns the rst JSON array into ServiceDataBean
                                // rows.
                                List<ServiceDataBean> mlist = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                // Null and empty results are both treated as no rows.
                                if (mlist != null && mlist.size() > 0) {
                                    educationCrcle.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Page 1 replaces the whole adapter list. Later pages are
                                    // appended to the rows already shown.
                                    if (page == 1) {
                                        adapter.setNewData(mlist);
                                    } else {
                                        adapter.addData(mlist);
                                    }
                                    // Copies this fragment's role field onto the adapter after
                                    // each non-empty page.
                                    adapter.role_status = role;
                                } else {
                                    // An empty page undoes the increment made before the request.
                                    // A first search that returns nothing goes from 1 to 0.
                                    page--;
                                    // Page 0 means even the first page was empty, so the circle
                                    // header and strip are hidden and the empty view is shown; for
                                    // later pages a toast says there is no more data.
                                    if (0 == page) {
                                        String tips1 = getResources().getString(R.string.empty_tips1);
                                        String tips2 = getResources().getString(R.string.empty_tips2);
                                        educationCrcle.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        // Retrying from the empty view resets the page to 1 and
                                        // reloads only the feed, not the circle strip.
                                        helper.showEmptyView1(tips1, tips2, "all", getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData();
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A JSONException, including a missing errno or errmsg, is only
                                // printed, and the list is left as it was.
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the circles that match the keyword, with no paging; the list is replaced only when
     * the response is not empty.
     */
    private void getMyListData() {

        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        // This request is tagged with the activity, while the other requests here are tagged with
        // the fragment.
        OkHttpUtils.post()
                .url("https://api.service.example/api.php?m=circle.getlist")
                .params(params)
                .tag(mActivity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());

                        // Also closes the dialog opened by getData, because the two requests share
                        // it.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("团队列表：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // No errno check is done here; the rows are read directly from rst.
                            List<CircleListBean> mylist = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                            // An empty result keeps the previous circles on screen.
                            if (mylist.size() > 0) {
                                myCircleList.clear();

                                myCircleList.addAll(mylist);
                                // Clear and addAll keep the same list instance that the click
                                // handler reads from.
                                myCircleAdapter.setList(myCircleList, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after both a successful parse and a JSON failure.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }


    /**
     * Builds a new comment popup on each call. The position is captured so the send and tap
     * handlers can post to, and later update, that same feed row.
     */
    private void dynamicComment(final int position) {
        // Uses the popup_dynamic_comment layout; the lookups below depend on its ids.
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        //这里是显示软键盘
        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The outer layout of the popup; tapping it dismisses the window.
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_comment_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        //限制软键盘的弹出模式
        et_comment.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // IME_ACTION_SEND together with the single-line text input type set just above makes the
        // keyboard show a send action.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send key and Enter post the comment when the text is non-blank, the same as
                // the tv_comment_cancel view. Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(),
                                adapter.getItem(position).getUtid(), adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                    }
                    return true;
                }
                return false;
            }
        });
        // Despite its name, tapping this view sends the comment when the text is not blank.
        tv_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, adapter.getItem(position).getDynamicid(), adapter.getItem(position).getCircleid(),
                            adapter.getItem(position).getUtid(), adapter.getItem(position).getUuid(), adapter.getItem(position).getMemberid(), "0");
                }
            }
        });
        // Tapping the area around the input closes the popup without sending.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentWindow.dismiss();
            }
        });
        // Shown at the bottom, anchored to the feed list.
        commentWindow.showAtLocation(recyleHotCircle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts the comment text to the server; on success it appends a local comment entry to the row
     * so the list shows it without a reload.
     */
    private void setDataComment(final int position, String dynamicId, String teamId, String sourceutid, String recuuid, String recmemberid, String commenttype) {
        // The comment body is read from et_comment when the request is built, and read again in
        // onResponse for the local entry.
        OkHttpUtils.post()
                .url("https://api.service.example/api.php?m=dynamic.comment")
                .tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicId, teamId, sourceutid, et_comment.getText().toString(), recuuid, recmemberid, commenttype))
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
                            // Only errno "0" updates the row and closes the popup; other codes
                            // show errmsg and leave the popup open.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                CommentUsersBean commentUsersBean = new CommentUsersBean();
                                // The local entry uses the stored real name, while likes use the
                                // stored nickname.
                                commentUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                                commentUsersBean.setContent(et_comment.getText().toString());
                                // The row's comment list is changed in place; the adapter must
                                // return a non-null list from getCommentUsers.
                                adapter.getItem(position).getCommentUsers().add(commentUsersBean);
                                adapter.notifyDataSetChanged();
                                // Dismissed last, after the entry has been built from the text
                                // field.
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


    //点赞的回调
    @Override
    public void onPriseClick(final int position, final boolean isLiked, final BaseViewHolder holder) {
        // Sends the like or unlike, with isLiked mapped to "1" or "0", and after success updates
        // the row's like state, count and liker list, then redraws the like views in the given
        // holder.
        OkHttpUtils.post()
                .url("https://api.service.example/api.php?m=dynamic.favour")
                .tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(),
                        adapter.getItem(position).getUuid(), isLiked ? "1" : "0", adapter.getItem(position).getMemberid(),
                        adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid()))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Local state changes only after errno "0"; failures show errmsg, and
                            // network errors are ignored.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // The local flag is flipped from its current value, not taken from
                                // isLiked: "0" becomes "1", and anything else becomes "0".
                                adapter.getItem(position).setIsFav(TextUtils.equals(adapter.getItem(position).getIsFav(), "0") ? "1" : "0");

                                if (TextUtils.equals(adapter.getItem(position).getIsFav(), "1")) {
                                    // The count is a numeric string: "5" turns into "6" for a like
                                    // and into "4" for an unlike, and a value that is not numeric
                                    // throws NumberFormatException.
                                    adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1 + "");

                                    FavsUsersBean favsUsersBean = new FavsUsersBean();
                                    favsUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                                    // The liker list is created lazily so the new entry can be
                                    // added.
                                    if (adapter.getItem(position).getFavsUsers() == null) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    adapter.getItem(position).getFavsUsers().add(favsUsersBean);
                                } else {
                                    // Unlike path: after decrementing, the whole liker list is
                                    // cleared only if its first name equals the stored nickname.
                                    adapter.getItem(position).setFavourNum(Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1 + "");

                                    //如果第一个点赞用户是你，取消点赞时清空点赞用户列表
                                    if (TextUtils.equals(adapter.getItem(position).getFavsUsers().get(0).getNickname(),
                                            MyApplication.getInstance().getBaseSharePreference().readNickName())) {
                                        adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                }

                                ((LikeButton) holder.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(adapter.getItem(position).getIsFav(), "1"));
                                // The praise bar shows the first liker's name and the count only
                                // while the count is above 0 and the list is not empty; otherwise
                                // it is hidden.
                                if (!TextUtils.isEmpty(adapter.getItem(position).getFavourNum())) {
                                    if (Integer.parseInt(adapter.getItem(position).getFavourNum()) > 0 &&
                                            adapter.getItem(position).getFavsUsers().size() > 0) {
                                        holder.setVisible(R.id.item_dynamic_ll_praise, true)
                                                .setText(R.id.item_dynamic_tv_praisename, adapter.getItem(position).getFavsUsers().get(0).getNickname())
                                                .setText(R.id.item_dynamic_tv_praise, " 等 " + adapter.getItem(position).getFavourNum() + "个人觉得");
                                    } else {
                                        holder.setVisible(R.id.item_dynamic_ll_praise, false);
                                    }
                                }
                                // The outer like area is shown only while at least one liker
                                // remains in the local list.
                                holder.setVisible(R.id.item_dynamic_ll_view,
                                        adapter.getItem(position).getFavsUsers().size() > 0 ? true : false);
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //图片点击的回调
    @Override
    public void onPictureClick(int position, int picturePosition) {
        // With more than 9 resources the ninth cell, index 8, opens the detail screen instead of a
        // viewer, and it also passes memberid, isComment and the share object.
        if (adapter.getItem(position).getExtData().getResource().size() > 9 && picturePosition == 8) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", adapter.getItem(position).getMemberid());
            intent.putExtra("utid", adapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", adapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            // Type "2" plays the tapped resource as a video, with fixed prefixes added to its
            // relative paths.
            if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(picturePosition).getT(), "2")) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media.files.example/" +
                        adapter.getItem(position).getExtData().getResource().get(picturePosition).getUrl());
                intent.putExtra("imageUrl", "https://media.files.example/static" +
                        adapter.getItem(position).getExtData().getResource().get(picturePosition).getImg());
                startActivity(intent);
            } else {
                // Maps the tapped index among all resources to its index among the images only, so
                // videos do not shift the pager.
                JSONArray resourceArray = new JSONArray();
                int imagePosition = 0;
                int clickPosition = 0;
                // For example, with types [1, 2, 1] and picturePosition 2: index 0 adds an image,
                // index 1 is skipped, and index 2 matches, so clickPosition is 1.
                for (int i = 0; i < adapter.getItem(position).getExtData().getResource().size(); i++) {
                    if (TextUtils.equals(adapter.getItem(position).getExtData().getResource().get(i).getT(), "1")) {
                        // The image count before this entry becomes the start index in the pager.
                        if (i == picturePosition) {
                            clickPosition = imagePosition;
                        }

                        ++imagePosition;
                        try {
                            JSONObject resource = new JSONObject();
                            resource.put("image", adapter.getItem(position).getExtData().getResource().get(i).getImg());

                            resourceArray.put(resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Opens the image pager at the computed index within the image-only list.
                BigImageActivity.startImagePagerActivity(getActivity(), resourceArray.toString(), clickPosition);
            }
        }
    }

    @Override
    public void onTextClick(int position) {
        // Tapping a row's text works the same way as tapping the row itself: the same type switch,
        // titles, extras and request code 1002.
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
            case "service":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "服务详情");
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
            case "niche":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "商机详情");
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
            case "agent":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "招代理详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            // Goods rows do nothing on a text tap either.
            case "goods":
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
            case "answer":
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", adapter.getItem(position).getUtid());
                intent.putExtra("teamid", adapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
                break;
            case "order":
                intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getDataid());
                startActivityForResult(intent, 1002);
                break;
        }
    }

    /**
     * Required by BaseFragment; no extra clicks are handled here.
     */
    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Handler for DynamicEvent posts; its body is empty, so these events change nothing here.
     */
    @Subscribe
    public void mainThread(DynamicEvent event) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    /**
     * ShareSDK result callbacks for the share popup; completion, error and cancel all do nothing.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Calls super first, then unregisters from the default EventBus and frees the helper's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // The helper is null when the view was never created, so the release is skipped then.
        if (helper != null)
            helper.releaseVaryView();

        LogUtils.e("----", "SearchCompanyAllFragment---onDestroy");
    }
}
