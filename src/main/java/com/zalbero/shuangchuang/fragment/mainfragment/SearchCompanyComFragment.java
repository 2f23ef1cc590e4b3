/*
 * Shows a paged list of circles from the server, filtered by the classid1 category from the
 * fragment arguments and by an optional keyword, and opens CircleActivity for a tapped circle.
 * Creating the view starts no load: the first request comes from searchData or a pull gesture, and
 * every request goes through getBookCompany. page and listGeneration are shared by these paths.
 * Clearing the list raises listGeneration so replies to earlier requests are discarded, and each
 * accepted page is appended to the adapter. A progress dialog is shown for every request and
 * closed once a current reply has been handled.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.adapter.mainsearchcompany.SearchCompanyListAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class SearchCompanyComFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SearchCompanyListAdapter mListAdapter;
    private PullToRefreshScrollView mPolicyRefreshScroll;
    /**
     * Initial backing list for the adapter; each successful reply reassigns it to that reply's
     * page only, so the adapter's data holds the full list.
     */
    private List<RecommendCircleBean> bookTypeList = new ArrayList<>();
    /**
     * Page sent to the server, starting at 1; searchData and pull-down reset it, pull-up raises
     * it, and empty or failed pages lower it again.
     */
    private int page=1;
    // Raised whenever the list is cleared, so page responses from before the clear are dropped.
    private int listGeneration = 0;
    private VaryViewHelper helper;
    /**
     * Search term sent with each request; omitted when null or empty.
     */
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_main_search_book,container,false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Starts a new search. Raising listGeneration drops any reply for the old keyword, and
     * clearing the adapter first keeps old results out of the new list. It uses mListAdapter, so
     * onCreateView must have run.
     */
    public void searchData(String key){
        keyword=key;
        page=1;
        listGeneration++;
        mListAdapter.setNewData(null);
        getBookCompany();
    }
    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_circle_fragment);
        mPolicyRefreshScroll = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_scrollView_circle);

    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mListAdapter = new SearchCompanyListAdapter(bookTypeList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mListAdapter);
        // A tap passes the item's circleid under the key teamid, along with its utid.
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CircleActivity.class);
                intent.putExtra("teamid", mListAdapter.getData().get(position).getCircleid());
                intent.putExtra("utid", mListAdapter.getData().get(position).getUtid());
                startActivity(intent);
            }
        });
        helper = new VaryViewHelper(mPolicyRefreshScroll);
        mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
        mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                listGeneration++;
                mListAdapter.setNewData(null);
                getBookCompany();
                // The indicator is closed as soon as the request is sent, not when the reply comes
                // back.
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. An empty or failed response lowers it
                // again, so the same page is asked for next time.
                page++;
                getBookCompany();
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }
        });

    }

    //书籍公司
    public void getBookCompany() {
        // Captured at send time so both callbacks can tell whether the list was cleared after this
        // request went out.
        final int generation = listGeneration;
        CustomProgress.show(getActivity(), "加载中...", true, null);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("type", "1");
        //书籍分类ID
        map.put("classid1", getArguments().getString("classid1"));
        map.put("page", page + "");
        if (!TextUtils.isEmpty(keyword)){
            map.put("keyword", keyword);
        }

        LogUtils.e("777777777", map.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.getlist").tag(this)
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != listGeneration || getActivity() == null) {
                    return;
                }
                CustomProgress.hideProgress();
                hideKeyboard();
                if (page > 1) page--;
                showToast("网络错误，请重试");
            }

            @Override
            public void onResponse(final String response, int id) {
                if (generation != listGeneration || getActivity() == null) {
                    return;
                }
                LogUtils.e("==========数据", response);
                // The reply is parsed and the adapter updated on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                        try {
                            JSONObject object = new JSONObject(response);
                            String errno = object.getString("errno");
                            if (TextUtils.equals(errno, "0")) {
                                String rst = object.getString("rst");
                                bookTypeList = FastJsonUtils.getObjectsList(rst, RecommendCircleBean.class);
                                // A null list is handled the same as an empty page.
                                if (bookTypeList != null && bookTypeList.size() > 0) {
                                    helper.showDataView();
                                    mListAdapter.addData(bookTypeList);
                                } else {
                                    // Undoes the advance. A pull-up from page 2 to 3 with no items
                                    // returns page to 2 and shows "no more data". An empty first
                                    // page drops page to 0 and shows the empty view.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retry puts page back to 1 and reloads without
                                                // raising listGeneration.
                                                page = 1;
                                                getBookCompany();
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                showToast(object.getString("errmsg"));
                                // A server error also undoes a pull-up's advance; page 1 stays at
                                // 1.
                                if (page > 1) page--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failure rolls back the same way as a server error and tells
                            // the user.
                            if (page > 1) page--;
                            showToast("数据解析失败");
                        }
                            // Reached after every outcome of a current reply, so the progress
                            // dialog closes whether the page succeeded, was empty or failed.
                            CustomProgress.hideProgress();

                        }
                });
            }
        });
    }

    /**
     * BaseFragment hooks with no work in this fragment.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }
}
