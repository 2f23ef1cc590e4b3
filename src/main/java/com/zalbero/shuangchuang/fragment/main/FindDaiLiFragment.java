/*
 * Shows a paged list of posts fetched from a server, optionally split into sub-category tabs
 * passed in through the fragment arguments. onCreateView inflates the layout, and initView builds
 * the tabs, the list, the row-click routing and pull-to-refresh, then starts the first load. When
 * the "childList" argument has entries, getTwoDynamicData posts the selected tab's parent and
 * child class ids; otherwise getDynamicData posts to the "url" argument path. Both loaders share
 * mPage and append into one adapter. A refresh must therefore clear the adapter and reset mPage to
 * 1 before loading, while a pull-up raises mPage first and the response handlers lower it again
 * when that page is empty or fails.
 */
package com.zalbero.shuangchuang.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.main.FindDaiLiActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.main.CircleTypeBean;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindDaiLiFragment extends BaseFragment {


    /**
     * Path segment appended to the fixed base address by getDynamicData; read from the "url"
     * argument and used only when there are no sub-category tabs.
     */
    private String url;

    /**
     * Switches the pull-to-refresh area between the list and an empty-state view with a retry
     * click. It is assigned after the first request is started; this works because the network
     * callbacks that use it are delivered later on the main thread.
     */
    VaryViewHelper helper;

    /**
     * 1-based number of the last page requested. It is raised before a pull-up request and lowered
     * again by the handlers when that page is empty or the request fails.
     */
    private int mPage = 1;
    private PullToRefreshScrollView mPullScrollView;
    private TabLayout mTabTitle;
    /**
     * Sub-categories from the "childList" argument, with one tab each in the same order, so a tab
     * position indexes straight into this list.
     */
    private List<CircleTypeBean.childData> beanList;
    /**
     * Parent id (classId1) and child id (classId2) of the selected tab, sent as "classid" and
     * "classid2". classId2 also marks which tab a request belongs to, so late responses from
     * another tab can be recognised.
     */
    private String classId1;
    private String classId2;
    /**
     * Holds every row loaded so far. Pages are appended with addData, and the list is emptied with
     * setNewData(null) on refresh or tab change.
     */
    private ServiceDetailAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_daili, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {

        // Both "url" and "childList" are read from the arguments; beanList.size() below needs
        // "childList" to be present and non-null.
        url = getArguments().getString("url");
        mTabTitle = view.findViewById(R.id.find_daili_tl_two);
        beanList = (List<CircleTypeBean.childData>) getArguments().getSerializable("childList");

        // With at least one sub-category the tab strip is shown and filled, one tab per entry
        // labelled with its class name. With none it is hidden and the plain url loader is used
        // instead.
        if (beanList.size() > 0) {
            mTabTitle.setVisibility(View.VISIBLE);
            for (CircleTypeBean.childData childData : beanList) {
                TabLayout.Tab myTab = mTabTitle.newTab();
                myTab.setText(childData.getClassname());
                mTabTitle.addTab(myTab);
            }
        } else {
            mTabTitle.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.find_daili_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ServiceDetailAdapter();
        recyclerView.setAdapter(mAdapter);
        // Routes a tapped row by its type string. Each handled type opens DynamicDetailsActivity
        // with a type-specific title, the row position, its dynamicid and utid, and its circleid
        // passed as "teamid", all under request code 1002.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mAdapter.getItem(position).getType()) {
                    case "order":

                        break;
                    case "news":

                        break;
                    case "book":

                        break;
                    case "goods":

                        break;
                    case "answer":

                        break;
                    case "dynamic":

                        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent, 1002);

                        break;
                    case "service":
                        Intent intent1 = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent1.putExtra("title", "服务详情");
                        intent1.putExtra("position", position);
                        intent1.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent1.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent1.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent1, 1002);

                        break;
                    case "agent":

                        Intent intent2 = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent2.putExtra("title", "招代理详情");
                        intent2.putExtra("position", position);
                        intent2.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent2.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent2.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent2, 1002);


                        break;
                    case "demand":

                        Intent intent3 = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent3.putExtra("title", "产品需求详情");
                        intent3.putExtra("position", position);
                        intent3.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent3.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent3.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent3, 1002);

                        break;
                    case "purchase":

                        Intent intent4 = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent4.putExtra("title", "求购详情");
                        intent4.putExtra("position", position);
                        intent4.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent4.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent4.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent4, 1002);


                        break;

                    case "niche":
                        Intent intent5 = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent5.putExtra("title", "商机详情");
                        intent5.putExtra("position", position);
                        intent5.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent5.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent5.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent5, 1002);


                        break;

                    case "supply":

                        Intent intent6 = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent6.putExtra("title", "供应详情");
                        intent6.putExtra("position", position);
                        intent6.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent6.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent6.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                        startActivityForResult(intent6, 1002);

                        break;
                }

            }
        });

        // Registered after the tabs were added, so the selection TabLayout makes while adding the
        // first tab does not reach this listener; the initial load is started explicitly further
        // down.
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs drops the current rows before loading the newly selected class.
                // mPage starts again at page 1.
                mAdapter.setNewData(null);
                mPage = 1;
                classId1 = beanList.get(mTabTitle.getSelectedTabPosition()).getParentid();
                classId2 = beanList.get(mTabTitle.getSelectedTabPosition()).getClassid();
                getTwoDynamicData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // First load. With tabs, the selected position is 0 at this point, so the first
        // sub-category's ids are used; otherwise the "url" endpoint is loaded.
        if (beanList.size() > 0) {
            classId1 = beanList.get(mTabTitle.getSelectedTabPosition()).getParentid();
            classId2 = beanList.get(mTabTitle.getSelectedTabPosition()).getClassid();
            getTwoDynamicData();
        } else {
            getDynamicData(url);
        }

        mPullScrollView = view.findViewById(R.id.pull_scrollView);
        helper = new VaryViewHelper(mPullScrollView);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // onRefreshComplete is called right after the request is started, so the spinner
                // stops without waiting for the response; rows appear whenever the callback
                // arrives.
                setData(true);
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                setData(false);
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
            }

        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void OnViewClick(View view) {

    }

    /**
     * Shared by both pull gestures. refresh=true clears the rows and restarts at page 1;
     * refresh=false moves to the next page, e.g. mPage 2 becomes 3 before the request is sent.
     * With tabs, the class ids are re-read from the selected tab on every call, so the request
     * matches the visible tab. After starting the request it calls onScrollFinish on the host,
     * which has to be a FindDaiLiActivity for the cast to succeed.
     */
    public void setData(boolean refresh) {

        if (beanList != null && beanList.size() > 0) {
            classId1 = beanList.get(mTabTitle.getSelectedTabPosition()).getParentid();
            classId2 = beanList.get(mTabTitle.getSelectedTabPosition()).getClassid();

            if (refresh) {
                mAdapter.setNewData(null);
                mPage = 1;
            } else {
                mPage += 1;
            }
            getTwoDynamicData();
            ((FindDaiLiActivity) getActivity()).onScrollFinish();
        } else {
            // Without tabs, the same page bookkeeping feeds the url-based loader.
            if (refresh) {
                mAdapter.setNewData(null);
                mPage = 1;
            } else {
                mPage += 1;
            }

            getDynamicData(url);
            ((FindDaiLiActivity) getActivity()).onScrollFinish();
        }

    }

    /**
     * Posts uuid and memberid from saved preferences, fixed utid and circleid values, and the
     * current page to the base address plus url. Rows from a non-empty "rst" array are appended to
     * the adapter.
     */
    private void getDynamicData(String url) {
        // Captured so that onError can tell whether mPage has moved on since this request was
        // sent.
        final int requestPage = mPage;
        OkHttpUtils.post()
                .url("https://app.example/" + url)
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("utid", "9e185265491dce7899d15e9ddfa0bbd9")
                .addParams("circleid", "2")
                .addParams("page", mPage + "")
                .build()
                .execute(new StringCallback() {
                    // On failure the progress indicator is hidden. A pull-up that failed
                    // rolls mPage back so the same page is asked for again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        // Rolls back only when this was a later page and nothing has changed mPage
                        // since. For example, a failed pull-up to page 3 leaves mPage at 2, while
                        // a refresh in between has already set mPage to 1 and is left alone. Page
                        // 1 is never rolled back.
                        if (requestPage > 1 && requestPage == mPage) {
                            mPage = requestPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            // An "errno" of "0" means success; any other value shows the server's
                            // "errmsg" as a toast. A body that is not JSON, or that lacks these
                            // keys, is only printed.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                List<ServiceDataBean> objectsList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                if (objectsList != null && objectsList.size() > 0) {
                                    helper.showDataView();
                                    mAdapter.addData(objectsList);
                                } else {
                                    // An empty page undoes the increment. Page 3 empty gives mPage
                                    // 2 and a toast. Page 1 empty gives 0, which is reset to 1 and
                                    // shows the empty view, whose click reloads page 1.
                                    mPage -= 1;
                                    if (mPage == 0) {
                                        mPage = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPage = 1;
                                                getDynamicData(url);
                                            }
                                        });
                                    } else {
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
                });

    }


    /**
     * Same request and page handling as getDynamicData, but sent to the fixed list endpoint with
     * type "demand" plus the selected tab's classId1 and classId2.
     */
    private void getTwoDynamicData() {
        // Snapshot of the class and page at send time. A tab switch changes classId2, which lets
        // the callbacks ignore results meant for an earlier tab.
        final String requestClassId2 = classId2;
        final int requestPage = mPage;
        //demand 产品需求
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=dynamic.getList")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("utid", "9e185265491dce7899d15e9ddfa0bbd9")
                .addParams("circleid", "2")
                .addParams("t", "demand")
                .addParams("classid", classId1)
                .addParams("classid2", classId2)
                .addParams("page", mPage + "")
                .build()
                .execute(new StringCallback() {
                    // On failure the progress indicator is hidden. A pull-up that failed
                    // rolls mPage back so the same page is asked for again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        // Same rollback rule as the url loader, but it also leaves mPage alone
                        // once another tab is selected, because the tab switch already reset mPage
                        // to 1 for the new tab.
                        if (requestPage > 1 && requestPage == mPage && TextUtils.equals(requestClassId2, classId2)) {
                            mPage = requestPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Drops a response for a tab that is no longer selected, so its rows are
                        // not appended under the new tab after setNewData(null) cleared the list.
                        if (!TextUtils.equals(requestClassId2, classId2)) {
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                List<ServiceDataBean> objectsList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                if (objectsList != null && objectsList.size() > 0) {
                                    helper.showDataView();
                                    mAdapter.addData(objectsList);
                                } else {
                                    // Same empty-page rollback as in getDynamicData. The empty
                                    // view's retry reloads page 1 of whichever class is selected
                                    // at the moment it is clicked, because getTwoDynamicData reads
                                    // classId1 and classId2 when it runs.
                                    mPage -= 1;
                                    if (mPage == 0) {
                                        mPage = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPage = 1;
                                                getTwoDynamicData();
                                            }
                                        });
                                    } else {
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
                });

    }

}
