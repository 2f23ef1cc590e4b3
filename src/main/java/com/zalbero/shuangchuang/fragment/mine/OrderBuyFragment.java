/*
 * Shows the signed-in member's purchase-request orders in a pull-to-refresh list, loaded page by
 * page from the order_list endpoint, and lets each row be submitted or opened in a detail screen.
 * onCreateView builds the list through initView and then calls lazyLoad, which starts the first
 * request only when the view exists and isVisible is true. getData and submitOrder share the page
 * counter and the adapter. Pull-down and lazyLoad reset page to 1 and clear the rows, pull-up
 * advances page, and a successful submit reloads page 1, replacing the rows rather than appending.
 * The fragment expects an arguments Bundle, since its "status" entry is read when opening details
 * and when building each request.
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
import com.zalbero.shuangchuang.adapter.mine.OrderBuyAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderBuyBean;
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

/**
 * 功能：求购
 */
public class OrderBuyFragment extends BaseFragment {

    /**
     * Set once the layout is inflated; lazyLoad checks it together with isVisible so no request is
     * made before the list and adapter exist.
     */
    private boolean isPrepared;
    /**
     * Root view kept so initView can look up the list and the pull-to-refresh container.
     */
    private View view;
    /**
     * Wraps the scroll view and switches it between the loading, data and empty-with-retry states.
     */
    private VaryViewHelper helper;  //这个是空布局
    private OrderBuyAdapter adapter;
    /**
     * 1-based page sent with each list request; pull-up raises it before the request, and getData
     * lowers it again when that page fails or comes back empty, so the next pull-up asks for the
     * same page.
     */
    private int page = 1;
    private PullToRefreshScrollView mPullScrollView;
    private String status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_buy, null);
        // Marked before initView, but lazyLoad runs only after initView, so the adapter is in
        // place when the first request starts.
        isPrepared = true;
        initView();
        lazyLoad();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    public void initView() {
        final LinearLayoutManager manger = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.order_buy_lv);
        recyclerView.setLayoutManager(manger);
        List<OrderBuyBean> list = new ArrayList<>();
        adapter = new OrderBuyAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.order_buy_submit://提交创作
                        // Submits the tapped row's id; a successful submit reloads the list from
                        // page 1.
                        submitOrder(((OrderBuyBean)adapter.getData().get(position)).getId());
                        break;
                }
            }
        });
        //点击图书详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id",((OrderBuyBean)adapter.getData().get(position)).getId());
                // Passes on the status filter this fragment was created with, so getArguments()
                // must be non-null here.
                intent.putExtra("status",getArguments().getString("status"));
                startActivity(intent);
            }
        });

        mPullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView);
        helper = new VaryViewHelper(mPullScrollView);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // Rows are cleared first because getData(false) appends, so page 1 lands in an
                // empty list.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advanced before the request; getData steps it back if the page fails or is
                // empty.
                page++;
                getData(false);
            }
        });
        // The loading state stays until a response calls showDataView or an error shows the retry
        // view.
        helper.showLoadingView();
    }


    /**
     * 提交创作
     * @param orderid
     */
    private void submitOrder(String orderid) {
        CustomProgress.show(getActivity(), "加载中...", true, null);
        Map<String,String> map = new LinkedHashMap<>();
        map.put("id", orderid);
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=order.update_order")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                            CustomProgress.hideProgress();
                            showToast("提交失败");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("================",response);
                            // On errno "0" the list is reloaded with getData(true), which replaces
                            // the rows through setNewData instead of appending, so the changed
                            // order shows in place; the server's errmsg is shown either way.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                page = 1;
                                getData(true);
                            }
                            showToast(jsonObject.getString("errmsg"));
                            } catch (JSONException e) {
                            e.printStackTrace();
                            }
                        // Hidden after parsing, including when the response was not valid JSON.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    /**
     * isFrash true replaces the adapter's rows with the result and false appends it; both share
     * the page rollback rules below.
     */
    private void getData(final boolean isFrash) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("is_procure","1");//procure 买家获取求购列表
        // The status filter is sent only when the arguments hold a non-empty value; otherwise the
        // key is left out.
        if (!TextUtils.isEmpty(getArguments().getString("status")))
            map.put("status",getArguments().getString("status"));
        map.put("page",page+"");
        LogUtils.e("))))",map.toString());
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=order.order_list")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed pull-up gives back its page number, e.g. page 3 failing returns
                        // to 2; page 1 and replacing loads keep their page.
                        if (!isFrash && page > 1) {
                            page--;
                        }
                        if(mPullScrollView.isRefreshing()){
                            mPullScrollView.onRefreshComplete();
                        }
                        CustomProgress.hideProgress();
                        // The retry view appears only when nothing is listed, so a failed pull-up
                        // keeps the rows already shown.
                        if (adapter.getData().isEmpty()) {
                            helper.showEmptyView("加载失败，点击重试", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        helper.showDataView();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()){
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================",response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                String rst = jsonObject.getString("rst");
                                List<OrderBuyBean> orderBuyList = FastJsonUtils.getObjectsList(rst, OrderBuyBean.class);
                                if(orderBuyList != null &&  orderBuyList.size() >0){
                                    if(isFrash){
                                        adapter.setNewData(orderBuyList);
                                    }else{
                                        adapter.addData(orderBuyList);
                                    }
                                }else{
                                    // An empty page undoes the increment. From page 1 it reaches
                                    // 0, meaning there is no data at all, so page goes back to 1
                                    // and the empty view with retry is shown. From page 4 it drops
                                    // to 3, and only a toast says there is no more.
                                    page--;
                                    if(page == 0){
                                        page = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getData(false);
                                            }
                                        });
                                    }else{
                                        showToast("没有更多数据了！");
                                    }
                                }
                            }else{
                                // A server-side error rolls back a pull-up's page the same way
                                // onError does.
                                if (!isFrash && page > 1) {
                                    page--;
                                }
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The refresh indicator and progress dialog are closed after every
                        // response, even when parsing threw.
                        if(mPullScrollView.isRefreshing()){
                            mPullScrollView.onRefreshComplete();
                        }
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {  //先判断是否已加载
            // Each prepared, visible showing restarts from an empty list at page 1.
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData(false);
        }
    }
}
