/*
 * Lists consultation orders for one item, named by the "dataid" argument, in a pull-to-refresh
 * list. The orders are fetched page by page from the consult_order endpoint, using the member's
 * ids, circle id and an optional status filter. Tapping a row opens the book product screen with
 * that row's book, circle and contact; the phone button dials the contact, and the submit button
 * confirms an order whose status is "0". Each loaded page is appended. Pull-down and lazyLoad
 * clear the rows and restart at page 1, while pull-up advances the shared page counter. fmGetData
 * and clearData let other code append rows or drop them directly.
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
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.adapter.mine.OrderConsultdApter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderConsult;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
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
 * 功能：详情
 */
public class OrderConsultFragment extends BaseFragment {

    /**
     * Set after initView so lazyLoad, called next, always finds the adapter created.
     */
    private boolean isPrepared;
    private VaryViewHelper helper;
    private RecyclerView orderConsultList;
    private OrderConsultdApter adapter;
    /**
     * 1-based page sent with each request; pull-up raises it first, and getData lowers it again
     * after an error or an empty page.
     */
    private int page = 1;
    private PullToRefreshScrollView mPullScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_consult, null);
        initView(view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    public void initView(View view) {
        orderConsultList = (RecyclerView) view.findViewById(R.id.order_consult_lv);
        List<OrderConsult> list = new ArrayList<>();
        orderConsultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderConsultdApter(list);
        orderConsultList.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置渐显
        //点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderConsult orderConsult = (OrderConsult) adapter.getData().get(position);
                String bookid = orderConsult.getBookid();
                String circleid = orderConsult.getCircleid();
                String contact_way = orderConsult.getContact_way();
                Intent intent = new Intent(getActivity(), BookProductActivity.class);
                intent.putExtra("bookid",bookid);
                intent.putExtra("circleid",circleid);
                intent.putExtra("contact",contact_way);
                // Every launch from this list carries the fixed "from" value "1" next to the row's
                // book id, circle id and contact.
                intent.putExtra("from","1");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.order_consult_tel://拨打电话详情
                        // The row's contact_way is handed to SystemUtil.callPhone as the number.
                        SystemUtil.callPhone(getActivity(),
                                OrderConsultFragment.this.adapter.getData().get(position).getContact_way());
                        break;
                    case R.id.ll_submit://提交创作
                        // Only rows with status "0" can be submitted. After success,
                        // submitConsultOrder sets the row to "1", so a second tap does nothing.
                        // getStatus() must be non-null for this comparison.
                        if (OrderConsultFragment.this.adapter.getData().get(position).getStatus().equals("0"))
                        submitConsultOrder(OrderConsultFragment.this.adapter.getData().get(position).getOrderid(),position);
                        break;
                }
            }
        });

        mPullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView);
        helper = new VaryViewHelper(mPullScrollView);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // Cleared first because getData always appends.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getData();
            }
        });
        // The loading state remains until the first callback shows the data or empty view.
        helper.showLoadingView();
    }

    /**
     * Fetches the current page and appends the result; there is no replace mode, so callers clear
     * the rows themselves before asking for page 1.
     */
    private void getData() {
        Map<String,String> map = new LinkedHashMap<>();

        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());

        map.put("page",page+"");

        // The consulted item's id comes from the "dataid" argument, so the fragment needs an
        // arguments Bundle.
        map.put("id",getArguments().getString("dataid"));
        // Status is added only when non-empty; otherwise the key is left out.
        if (!TextUtils.isEmpty(getArguments().getString("status")))
            map.put("status",getArguments().getString("status"));
        LogUtils.e("@@@@@@@@@@@",map.toString());
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=book.consult_order")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed pull-up steps page back (3 to 2) so the next pull-up retries
                        // it. No retry view is offered here: the data view is shown even if the
                        // list is empty.
                        if(page > 1) page--;
                        helper.showDataView();
                        if(mPullScrollView.isRefreshing()){
                            mPullScrollView.onRefreshComplete();
                        }
                        CustomProgress.hideProgress();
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
                                List<OrderConsult> orderExtList = FastJsonUtils.getObjectsList(rst, OrderConsult.class);
                                if (orderExtList != null && orderExtList.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(orderExtList);
                                } else {
                                    // Empty page: from page 1 the counter hits 0, meaning there
                                    // are no rows at all, so it is reset to 1 and the empty view
                                    // with a retry is shown. From a later page it only steps back
                                    // one and shows a no-more toast.
                                    page--;
                                    if(page == 0){
                                        page = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getData();
                                            }
                                        });
                                    }else{
                                        showToast("没有更多数据了！");
                                    }
                                }
                            }else{
                                // A server error undoes a pull-up's increment; page 1 stays as it
                                // is.
                                if(page > 1) page--;
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The refresh indicator is closed after every response, including
                        // unparsable ones.
                        if(mPullScrollView.isRefreshing()){
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * 提交创作
     * @param orderid
     */
    private void submitConsultOrder(String orderid, final int position) {
        CustomProgress.show(getActivity(), "加载中...", true, null);
        Map<String,String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("orderid", orderid);
        LogUtils.e("======",map.toString());
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=book.consult_order_ok")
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
                            if (CustomProgress.dialogIshowing()){
                                CustomProgress.hideProgress();
                            }
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // Marks the row confirmed locally instead of reloading, which also
                                // stops the submit button from firing again for it.
                                adapter.getData().get(position).setStatus("1");
                                adapter.notifyDataSetChanged();
                            }
                            LogUtils.e("================",response);
                            showToast(jsonObject.getString("errmsg"));
                            } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable response is treated as a failed submit: the dialog is
                            // hidden and the failure toast is shown.
                            CustomProgress.hideProgress();
                            showToast("提交失败");
                            }
                    }
                });
    }

    /**
     * Appends rows supplied by the caller and switches to the data view. When nothing is supplied,
     * the empty view appears only if the list is already empty, so existing rows stay visible.
     */
    public void fmGetData(List<OrderConsult> orderExtList) {
        if (orderExtList != null && orderExtList.size() > 0) {
            helper.showDataView();
            adapter.addData(orderExtList);
        }else{
            if(adapter.getData().size() == 0){
                helper.showEmptyView();
            }
        }
    }

    public void clearData() {
        // Hands null to setNewData to drop the current rows; page is left unchanged.
        adapter.setNewData(null);
    }
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {  //先判断是否已加载
            // Each prepared, visible showing restarts at page 1 with an empty list.
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
