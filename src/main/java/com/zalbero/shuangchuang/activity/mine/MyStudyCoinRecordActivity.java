/*
 * Shows the wallet transaction history as a paged list inside a pull-to-refresh scroll view. page
 * holds the 1-based page to request. Pulling down resets it to 1 and clears the adapter; pulling
 * up increments it. getBalanceList posts the uuid and page, appends each non-empty page to the
 * adapter, and rolls page back when a request fails or returns nothing. VaryViewHelper switches
 * between the data view and an empty view with a retry action.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mine.CoinRecordAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.CoinRecordBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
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

public class MyStudyCoinRecordActivity extends BaseActivity {
    private CoinRecordAdapter adapter;
    private List<CoinRecordBean> list = new ArrayList<>();
    private PullToRefreshScrollView scrollView;
    private VaryViewHelper helper;
    /**
     * Always the page last requested. It is rolled back by onError and by empty results, so the
     * next pull-up asks for the same or the next page.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_study_coin_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("明细记录");
        titleBar.leftBack(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.my_coin_record_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on this list instance; later pages are added through addData, not by
        // replacing the list.
        adapter = new CoinRecordAdapter(list);
        rv.setAdapter(adapter);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView);
        helper = new VaryViewHelper(scrollView);
        // BOTH enables pull-down (reload) and pull-up (next page) on the same view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // The old rows are cleared before the reload, so page 1 is not appended after
                // stale entries.
                adapter.setNewData(null);
                getBalanceList();
                // The refresh indicator is closed right after the request is sent, before any data
                // arrives.
                if (scrollView.isRefreshing())
                    scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; the response or error handlers undo
                // this when nothing comes back.
                page++;
                getBalanceList();
                if (scrollView.isRefreshing())
                    scrollView.onRefreshComplete();
            }
        });

        getBalanceList();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    private void getBalanceList() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // The page number is sent as a string form parameter.
        params.put("page", page + "");
        LogUtils.e("**********", params.toString());
        OkHttpUtils.post().url("https://api.example/api.php?m=user.getBalanceDetail")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only pages above 1 are rolled back, so a failed first load keeps page at
                        // 1 for the next attempt.
                        if (MyStudyCoinRecordActivity.this.page > 1) {
                            MyStudyCoinRecordActivity.this.page--;
                        }
                        showToast("网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("BALANCE", response);
                        runOnUiThread(new Runnable() {

                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    if ("0".equals(obj.getString("errno"))) {
                                        // The list field is reassigned to just this page's rows;
                                        // addData below appends them to what the adapter already
                                        // shows.
                                        list = FastJsonUtils.getObjectsList(obj.getString("rst"), CoinRecordBean.class);

                                        if (list.size() > 0) {
                                            helper.showDataView();
                                            adapter.addData(list);
                                        } else {
                                            // Example: an empty first load takes page from 1 to 0
                                            // and shows the empty view. An empty pull-up for page
                                            // 3 takes it back to 2 and shows "no more data".
                                            MyStudyCoinRecordActivity.this.page--;
                                            if (MyStudyCoinRecordActivity.this.page == 0) {
                                                // The empty view's retry resets page to 1 and
                                                // reloads. The adapter is not cleared here, since it
                                                // holds nothing when this path is reached.
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        page = 1;
                                                        getBalanceList();
                                                    }
                                                });
                                            } else {
                                                showToast("没有更多数据了！");
                                            }
                                        }
                                    } else {
                                        showToast(obj.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

}
