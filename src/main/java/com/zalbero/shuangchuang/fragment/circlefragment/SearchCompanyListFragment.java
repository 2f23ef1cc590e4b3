/*
 * Shows a paged, pull-to-refresh list of circles for one book class, which newInstance passes in
 * as the "classid2" argument. onCreateView binds the views, then initData wires the adapter, item
 * clicks and refresh gestures and requests page 1. Each request goes through getBookCompany, which
 * posts the user id, uuid, class and current page, then replaces or extends hotCircleList and
 * hands it to the adapter. The refresh listeners change the shared page counter and hotCircleList
 * before a call, and the reply callback reads them again. So the page value in force when a reply
 * arrives decides whether it replaces or appends.
 */
package com.zalbero.shuangchuang.fragment.circlefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.adapter.circle.HomeHotCircleAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.mine.FindBookType;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompanyListFragment extends BaseFragment {

    /**
     * Book class id read from the arguments in initData and sent as the "bookclass" parameter of
     * every request.
     */
    private String classid2;
    private NoScrollRecyclerView2 mSearchHomeServiceList;
    private PullToRefreshScrollView mSearchRefreshScroll;
    private boolean isInit = false;
    private VaryViewHelper helper;
    private boolean isFirst = true;
    private List<FindBookType> mBookTitleList;
    private HomeHotCircleAdapter hotCircleAdapter;
    /**
     * Backing list for the adapter; item clicks index into it by position, so it must hold what
     * the adapter shows.
     */
    private List<RecommendCircleBean> hotCircleList;
    /**
     * One-based page number sent with each request; pull-up raises it before the call, and an
     * empty later page lowers it again.
     */
    private int page = 1;
    private boolean isPrepared;

    /**
     * initData reads "classid2" from getArguments() without a null check, so the fragment must be
     * built through this method.
     */
    public static SearchCompanyListFragment newInstance(String classid2) {
        SearchCompanyListFragment searchCompanyListFragment = new SearchCompanyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid2", classid2);
        searchCompanyListFragment.setArguments(bundle);
        return searchCompanyListFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_company_list, container, false);
        /**
         * 初始化控件
         */
        isPrepared = true;
        // initView must run before initData, because initData uses the list view and the helper
        // that initView creates.
        initView(view);
        initData();
        return view;
    }


    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void initView(View view) {
        mSearchHomeServiceList = (NoScrollRecyclerView2) view.findViewById(R.id.search_home_service_list);
        mSearchRefreshScroll = (PullToRefreshScrollView) view.findViewById(R.id.search_refresh_scroll);
        // The helper wraps the scroll view and keeps the loading view up until the first reply
        // switches it.
        helper = new VaryViewHelper(mSearchRefreshScroll);
        helper.showLoadingView();
    }

    private void initData() {

        hotCircleList = new ArrayList<RecommendCircleBean>();
        classid2 = (String) getArguments().getSerializable("classid2");
        hotCircleAdapter = new HomeHotCircleAdapter(mActivity);
        // Nested scrolling is turned off so the list moves with the outer pull-to-refresh scroll
        // view instead of scrolling on its own.
        mSearchHomeServiceList.setNestedScrollingEnabled(false);
        mSearchHomeServiceList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSearchHomeServiceList.setAdapter(hotCircleAdapter);
        hotCircleAdapter.setOnClickCallBack(new HomeHotCircleAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(getActivity(), CircleActivity.class);
                // The clicked position indexes hotCircleList; its circle id goes out as "teamid"
                // along with its utid.
                intent.putExtra("teamid", hotCircleList.get(postion).getCircleid());
                intent.putExtra("utid", hotCircleList.get(postion).getUtid());
                startActivity(intent);
            }

            @Override
            public void onAddClick(int postion) {

            }
        });
        mSearchRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes back to page 1 and empties both the list and the adapter at once,
                // so old items vanish before the new reply arrives.
                page = 1;
                hotCircleList.clear();
                hotCircleAdapter.setList(hotCircleList);
                getBookCompany(classid2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page; if that page comes back empty, onResponse takes
                // the increment back.
                page++;
                getBookCompany(classid2);
            }
        });
        page = 1;
        getBookCompany(classid2);
        isInit = true;
    }

    /**
     * 调用接口 获取推荐公司数据
     */
    private void getBookCompany(final String classId) {
        // The error view's retry starts over from page 1. A failed load-more therefore does not
        // reuse the page number it had already advanced.
        final View.OnClickListener retryFromFirstPage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getBookCompany(classid2);
                isInit = true;
            }
        };
        // A LinkedHashMap keeps the form fields in insertion order; "type" is always "1".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("type", "1");
        params.put("bookclass", classid2);
        // The page is read when the request is built, so the value the calling listener just set
        // is the one sent.
        params.put("page", page + "");
        OkHttpUtils
                .post()
                .url("https://bookhome.example/api.php?m=circle.getlist")
                .params(params)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("推荐圈子：" + e.toString());
                // The progress dialog and the pull indicator are cleared on both the error and the
                // success path, so neither stays on screen after a reply.
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                if (mSearchRefreshScroll.isRefreshing()) {
                    mSearchRefreshScroll.onRefreshComplete();
                }

                helper.showErrorView(retryFromFirstPage);
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("推荐圈子：", response);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                if (mSearchRefreshScroll.isRefreshing()) {
                    mSearchRefreshScroll.onRefreshComplete();
                }
                // The data view is shown before parsing; a JSONException switches to the error
                // view.
                helper.showDataView();
                try {
                    JSONObject rspJson = new JSONObject(response);
                    // The "rst" string is handed to FastJsonUtils.getObjectsList to build the bean
                    // list. If the key is missing, getString throws JSONException and the catch
                    // below runs.
                    String rst = rspJson.getString("rst");
                    List<RecommendCircleBean> recommendCircleBeans = FastJsonUtils.getObjectsList(rst, RecommendCircleBean.class);
                    if (recommendCircleBeans.size() > 0 && recommendCircleBeans != null) {
                        helper.showDataView();
                        // A first page replaces the whole list; later pages are appended to it.
                        if (page == 1) {
                            hotCircleList.clear();
                        }
                        hotCircleList.addAll(recommendCircleBeans);
                        hotCircleAdapter.setList(hotCircleList);
                    } else {
                        // An empty first page shows the empty view, whose retry asks again for the
                        // same class while page is still 1.
                        if (page == 1) {
                            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getBookCompany(classId);
                                }
                            });
                        } else {
                            // Example: pull-up raised page from 2 to 3 and page 3 came back empty;
                            // page drops back to 2, the list keeps pages 1 and 2, and the next
                            // pull-up asks for page 3 again.
                            page -= 1;
                            showToast("没有更多数据连");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object, or has no "rst" field, lands here and
                    // shows the error view with the retry from page 1.
                    helper.showErrorView(retryFromFirstPage);
                }
            }
        });
    }

}
