/*
 * Shows the current user's messages of one type in a paged list and opens the related dynamic's
 * detail page on tap when that type is "2". initData reads the type, installs the item listener
 * and starts the first load. getData fetches pages from the message-list endpoint and appends them
 * to the adapter. Pull-down reloads page 1 and pull-up fetches the next page. Both share the mPage
 * counter and the VaryViewHelper view state. After the first successful load, setRead marks the
 * type's messages as read.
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
import com.zalbero.shuangchuang.adapter.mine.MineCommentsAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.MineCollectionBean;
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

public class MineCommentsListActivity extends BaseActivity {
    private List<MineCollectionBean> list;
    private MineCommentsAdapter adapter;
    private PullToRefreshScrollView scrollView;
    private VaryViewHelper helper;
    /**
     * Current 1-based page, kept in step by the refresh listeners and by onResponse's rollback
     * after an empty page.
     */
    private int mPage = 1;
    /**
     * Set in initData from the intent, then sent as a request parameter and checked on item taps.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_subject);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.leftBack(this);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_subject_list);
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MineCommentsAdapter(list);
        mRecyclerView.setAdapter(adapter);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_subject_list);
        // Wraps the scroll view so getData can switch among loading, error, empty and data states.
        helper = new VaryViewHelper(scrollView);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                // Clearing the adapter first keeps a pull-down from leaving stale rows above the
                // reloaded page 1.
                adapter.setNewData(null);
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised optimistically; an empty result lowers it again in
                // onResponse.
                mPage++;
                getData(-2);
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        // The listener is installed here rather than in initView so that type has already been
        // read when a tap checks it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineCollectionBean data = (MineCollectionBean) adapter.getItem(position);
                // The check uses the list's type from the intent, not the item's own type, so
                // either every row opens detail or none does; only "2" opens detail.
                if (type.equals("2")) {
                    Intent intent = new Intent(MineCommentsListActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("title", "动态详情");
                    intent.putExtra("position", position);
                    intent.putExtra("dynamicid", data.getParams().getDynamicid());
                    intent.putExtra("utid", "");
                    intent.putExtra("teamid", "");
                    // Started without a result request, unlike the collection list, so returning
                    // from the detail page does not reload this list.
                    startActivity(intent);
                }
            }
        });
        // The first load uses -1 to show the loading view and to trigger setRead after a
        // successful response.
        getData(-1);
    }

    /**
     * first is -1 for the initial load and -2 for every refresh or retry; only -1 shows the
     * loading view and marks messages read.
     */
    private void getData(final int first) {
        if (-1 == first) helper.showLoadingView();
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=get.msgTypeList")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("page", mPage + "")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error view's retry reloads the same mPage without resetting it.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-2);
                            }
                        });
                        CustomProgress.hideProgress();
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========消息中心", response);
                        CustomProgress.hideProgress();
                        // The data view is shown and the refresh indicator ended before the body
                        // is checked, whatever errno turns out to be.
                        helper.showDataView();
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // errno counts as success as text "0" or as numeric 0, since
                                    // getString converts numbers to strings.
                                    if (TextUtils.equals(json.getString("errno"), "0")) {
                                        if (-1 == first)
                                            setRead();
                                        List<MineCollectionBean> temp = FastJsonUtils.getObjectsList(json.getString("rst"), MineCollectionBean.class);
                                        if (temp != null && temp.size() > 0) {
                                            adapter.addData(temp);
                                        } else {
                                            // For example, an empty first page takes mPage from 1
                                            // to 0 and shows the empty view, while an empty page 3
                                            // goes back to 2 and only shows a toast.
                                            mPage--;
                                            if (mPage == 0) {
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Retrying from the empty view resets the counter
                                                        // from 0 to 1 before loading again.
                                                        mPage = 1;
                                                        getData(-2);
                                                    }
                                                });
                                            } else {
                                                showToast("没有更多数据了！");
                                            }
                                        }
                                    } else {
                                        showToast(json.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON or a missing "errno" or "rst" key is only
                                    // printed, leaving whatever rows are already shown.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Marks all messages of this type as read for the current user; the response is only logged
     * and errors are ignored.
     */
    private void setRead() {
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=user.readAllMsg")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========消息已读", response);
                    }
                });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
