/*
 * Shows a paged list of order records in a RecyclerView inside a pull-to-refresh scroll view, with
 * the order list fetched by form POSTs. The `page` field is shared state: pull-down and lazyLoad
 * reset it to 1 and empty the list, pull-up increments it, and getData sends it and rolls it back
 * when a request fails or returns no rows. Tapping an item's submit button sends an update for
 * that order and then reloads page 1 in place. Tapping its phone button dials the order's mobile
 * number, and tapping the row opens the detail screen with the order id. VaryViewHelper switches
 * the scroll view between loading, empty and data states, and initView must run before lazyLoad
 * because lazyLoad clears the adapter that initView creates.
 */
package com.zalbero.shuangchuang.fragment.mine;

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
import com.zalbero.shuangchuang.activity.mine.OrderDetailActivity;
import com.zalbero.shuangchuang.adapter.mine.OrderDingGouAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderDingGouBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDingGouFragment extends BaseFragment {
    private View view;
    private OrderDingGouAdapter adapter;
    /**
     * 1-based page number sent as "page". It is advanced before a load-more request and stepped
     * back when that request fails or comes back empty, so it tracks the last page actually
     * loaded.
     */
    private int page = 1;
    private PullToRefreshScrollView mPullScrollView;
    private VaryViewHelper helper;
    /**
     * Set once the view exists. lazyLoad checks it together with the inherited isVisible flag, so
     * no request runs before the adapter is built.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_dinggou, null);
        isPrepared = true;
        // Order matters: initView creates the adapter and helper that lazyLoad and getData use.
        initView();
        lazyLoad();
        return view;
    }

    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.order_dinggou_lv);
        recyclerView.setLayoutManager(manager);
        List<OrderDingGouBean> data = new ArrayList<>();
        adapter = new OrderDingGouAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.order_dinggou_submit://提交采购
                        // The fragment's own adapter field gives the typed OrderDingGouBean list.
                        // The callback's adapter parameter shadows it, hence the qualified name.
                        submitOrder(OrderDingGouFragment.this.adapter.getData().get(position).getId());
                        break;
                    case R.id.order_dinggou_tel://打电话
                        SystemUtil.callPhone(getActivity(), OrderDingGouFragment.this.adapter.getData().get(position).getMobile());
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //订单详情
                Intent it = new Intent(getActivity(), OrderDetailActivity.class);
                it.putExtra("id", OrderDingGouFragment.this.adapter.getData().get(position).getId());
                startActivity(it);
            }
        });

        mPullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView);

        helper = new VaryViewHelper(mPullScrollView);
        // BOTH enables pull-down (refresh from page 1) and pull-up (next page).
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // The list is emptied first because getData(false) appends, so page 1 would
                // otherwise be added after the stale rows.
                OrderDingGouFragment.this.adapter.getData().clear();
                OrderDingGouFragment.this.adapter.notifyDataSetChanged();
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, page 2 becomes 3. If page 3 errors or has no rows, getData steps it
                // back to 2.
                page++;
                getData(false);
            }
        });

        // The loading view stays until the first reply calls showDataView, or an error with an
        // empty list shows the retry view.
        helper.showLoadingView();
    }

    /**
     * After a successful update (errno "0"), page is reset to 1 and getData(true) replaces the
     * whole list with the reply for that page.
     */
    private void submitOrder(String id) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.service-host.example/api.php?m=order.update_order").tag(this);

        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    LogUtils.e("================", response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        page = 1;
                        // Reloading with isNew true replaces the whole list with page 1, rather
                        // than appending to the rows already shown.
                        getData(true);
                    }
                    // The server message is toasted whether or not errno is "0".
                    showToast(jsonObject.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    /**
     * With isNew true, a non-empty reply replaces the list through setNewData; with false it is
     * appended through addData. getArguments() must be non-null here. The optional "status"
     * argument is sent only when it is non-empty.
     */
    private void getData(final boolean isNew) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("is_procure", "0");
        if(!TextUtils.isEmpty(getArguments().getString("status"))){
            params.put("status",getArguments().getString("status"));
        }
        params.put("page", page + "");
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.service-host.example/api.php?m=order.order_list").tag(this);

        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
                CustomProgress.hideProgress();
                // The rollback applies only to append loads beyond page 1. For example, a pull-up
                // from 1 to 2 that fails returns page to 1, while a replace load keeps page at 1.
                if (!isNew && page > 1) {
                    page--;
                }
                // The retry view appears only when nothing is shown, and its click re-requests the
                // current page in append mode.
                if (adapter.getData().isEmpty()) {
                    helper.showEmptyView("加载失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(false);
                        }
                    });
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view is shown before parsing, so even an error reply or bad JSON
                // replaces the loading view.
                helper.showDataView();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    LogUtils.e("================", response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        List<OrderDingGouBean> series = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), OrderDingGouBean.class);
                        if (series != null && series.size() > 0) {
                            if (isNew) {
                                adapter.setNewData(series);
                            } else {
                                adapter.addData(series);
                            }
                        } else {
                            // An empty page steps back one. If page was 1, it reaches 0, is reset
                            // to 1 and the empty view is shown; if page was 3, it becomes 2 and a
                            // no-more-data toast is shown.
                            page--;
                            if (page == 0) {
                                page = 1;
                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(false);
                                    }
                                });
                            } else {
                                showToast("没有更多数据了！");
                            }
                        }
                    } else {
                        // Same rollback rule as onError for a non-zero errno.
                        if (!isNew && page > 1) {
                            page--;
                        }
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the refresh indicator also stops when the JSON
                // cannot be parsed.
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Returns until the view is inflated and the fragment is visible, so the list is reloaded
        // from page 1 on each call that passes both checks.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Restarts at page 1 on an emptied list.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData(false);
    }
}
