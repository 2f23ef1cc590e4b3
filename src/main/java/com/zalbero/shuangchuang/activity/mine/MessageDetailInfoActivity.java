/*
 * Shows a paged list of one message type for the current member, with the type and the title bar
 * text taken from the launching intent. initView builds the list, the adapter and the
 * pull-to-refresh view. initData then reads the type, wires item taps and starts the first load,
 * so initView must run first. Each load posts the member id, page and type and appends the
 * returned rows to the adapter. Pull-down restarts from page 1 and pull-up asks for the next page.
 * Only the first successful load also marks this type as read on the server.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.adapter.mine.MessageDetailInfoAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.PriseListBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞消息界面
 */
public class MessageDetailInfoActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter when it is created; in this class, rows are added and
     * cleared only through the adapter.
     */
    private List<PriseListBean> list;
    private MessageDetailInfoAdapter adapter;
    private PullToRefreshScrollView scrollView;
    /**
     * 1-based page number sent with each request. Pull-up increments it before loading and an
     * empty reply steps it back, so it rests on the last page that returned rows.
     */
    private int mPage = 1;
    /**
     * Switches the area around the scroll view between the loading, error, empty and data states.
     */
    private VaryViewHelper helper;
    /**
     * Message type from the launching intent's "type" extra. It is sent with both the list request
     * and the mark-read request, and only "3" makes a row tap open a detail screen.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_subject);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(getIntent().getStringExtra("title"));
        mTitleBar.leftBack(this);
        RecyclerView recyclerSubjectList = (RecyclerView) findViewById(R.id.recycler_subject_list);
        list = new ArrayList<>();
        recyclerSubjectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageDetailInfoAdapter(list);
        recyclerSubjectList.setAdapter(adapter);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_subject_list);
        helper = new VaryViewHelper(scrollView);
        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                mPage = 1;
                // Clearing the adapter before reloading page 1 keeps the fresh rows from being
                // appended after the old ones.
                adapter.setNewData(null);
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉刷新
                mPage++;
                // -2 skips the full-screen loading view and the mark-read call that only the
                // initial load triggers.
                getData(-2);
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriseListBean bean = (PriseListBean) adapter.getData().get(position);
                // Taps on rows of any other type do nothing. Request code 1002 tags this launch
                // for the result callback.
                if(type.equals("3")){
                    Intent intent = new Intent(MessageDetailInfoActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("title", "动态详情");
                    intent.putExtra("position", position);
                    intent.putExtra("dynamicid", bean.getParams().getDynamicid());
                    intent.putExtra("utid","");
                    startActivityForResult(intent, 1002);
                }
            }
        });
        // -1 marks the initial load, which shows the loading view and, on success, calls setRead.
        getData(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * The argument only separates the initial load (-1) from refreshes and retries (-2). Page and
     * type are read from fields, so callers set mPage before calling.
     */
    private void getData(final int first) {
        if (-1 == first){
            helper.showLoadingView();
        }
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=get.msgTypeList")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("page", mPage + "")
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Retry reloads the current mPage with -2. After a failed pull-up, that is
                        // the page that failed.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-2);
                            }
                        });
                        CustomProgress.hideProgress();
                        // Only a pull gesture leaves the view refreshing, so the initial load and
                        // retries have no indicator to stop.
                        if (scrollView.isRefreshing()){
                            scrollView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int i) {
                        LogUtils.e("==========消息中心", response);
                        CustomProgress.hideProgress();
                        // The data view is shown before parsing, so a non-"0" errno or unparsable
                        // JSON still ends on the data view.
                        helper.showDataView();
                        if (scrollView.isRefreshing()){
                            scrollView.onRefreshComplete();
                        }
                        // Parsing and the adapter and view changes are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                        // Only the -1 load marks messages read. A retry from the
                                        // error view passes -2, so if the first load fails, this
                                        // screen never calls setRead.
                                        if (-1 == first){
                                            setRead();
                                        }
                                        List<PriseListBean> beans = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), PriseListBean.class);
                                        // Example: page 1 returns 5 rows and they are appended.
                                        // Pull-up sets mPage to 2; an empty reply drops it back to
                                        // 1 and shows the no-more-data toast.
                                        if (beans != null && beans.size() > 0){
                                            adapter.addData(beans);
                                        }else {
                                            mPage--;
                                            // Reaching 0 means page 1 itself was empty, so the
                                            // empty view replaces the list. Its retry resets mPage
                                            // to 1 before loading.
                                            if (mPage == 0){
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mPage = 1;
                                                        getData(-2);
                                                    }
                                                });
                                            }else {
                                                showToast("没有更多数据了！");
                                            }
                                        }
                                    } else {
                                        // Server-side failure: errmsg is shown and mPage keeps its
                                        // value.
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Marks every message of this type read for the member. The reply is only logged and errors
     * are ignored.
     */
    private void setRead() {
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=user.readAllMsg")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.e("==========消息已读", s);

                    }
                });
    }

    @Override
    public void addListener() {
    }

}
