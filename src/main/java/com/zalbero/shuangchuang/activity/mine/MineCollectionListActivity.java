/*
 * Shows a paged list of the current user's messages of one type, taken from the intent's "type"
 * extra, and lets the user open a poster's profile or, for type "4" items, the dynamic's detail
 * page. initData starts the first load. getData posts the user id, page number and type and
 * appends each returned page to the adapter. Pull-down reloads from page 1 and pull-up asks for
 * the next page. The mPage counter and the VaryViewHelper state are shared by every request path.
 * Only the first successful load also calls setRead to mark the type's messages as read on the
 * server.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.adapter.mine.CollectionDetailInfoAdapter;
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

public class MineCollectionListActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter at creation; later changes go through adapter.addData and
     * adapter.setNewData.
     */
    private List<MineCollectionBean> list;
    private CollectionDetailInfoAdapter adapter;
    private PullToRefreshScrollView scrollView;
    private VaryViewHelper helper;
    /**
     * 1-based page number sent with each request: raised before a pull-up load and lowered again
     * when that page comes back empty.
     */
    private int mPage = 1;
    /**
     * Message type read from the intent in initData and sent with both getData and setRead, so
     * initData must run before any request.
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
        adapter = new CollectionDetailInfoAdapter(list);
        // Tapping an item's head opens the poster's profile, passing the item's member id and uuid
        // under the "memberId2" and "uuid2" keys.
        adapter.setListenerDegelte(new CollectionDetailInfoAdapter.ListenerDegelte() {
            @Override
            public void onheadClick(MineCollectionBean t) {
                Intent intent = new Intent(MineCollectionListActivity.this, PersonInfosActivity.class);
                intent.putExtra("memberId2", t.getParams().getMemberid());
                intent.putExtra("uuid2", t.getParams().getUuid());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter hides the field, so the outer field is
                // named explicitly to reach the typed data list.
                MineCollectionBean data = MineCollectionListActivity.this.adapter.getData().get(position);
                String type = data.getType();
                Log.i("myTag", "onItemChildClick: " + type);
                // The item's own type string picks the target; only type "4" opens a detail page,
                // and other types do nothing on tap.
                switch (type) {
                    case "4":
                        Intent intent = new Intent(MineCollectionListActivity.this, DynamicDetailsActivity.class);
                        intent.putExtra("title", "动态详情");
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", data.getParams().getDynamicid());
                        intent.putExtra("utid", "");
                        intent.putExtra("teamid", "");
                        // Opened for a result with request code 1002, and the item's list position
                        // is passed along with the dynamic id.
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_subject_list);
        // The helper swaps the scroll view between loading, error, empty and data states for
        // getData's callbacks.
        helper = new VaryViewHelper(scrollView);
        // BOTH turns on pull-down refresh and pull-up loading of the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                // The list is cleared before the request so the page-1 result replaces the old
                // rows instead of being appended after them.
                adapter.setNewData(null);
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request; if that page comes back empty, onResponse
                // lowers it again so the next pull-up retries the same number.
                mPage++;
                getData(-2);
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        // -1 marks the first load, which shows the full-screen loading view and, on success, marks
        // the messages read.
        getData(-1);
    }

    /**
     * Pass -1 for the first load, or -2 for refreshes and retries, which skip the loading view and
     * setRead. Results are always appended to what the adapter already holds.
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
                        // The retry sends -2 with the current mPage, so it asks again for the same
                        // page that failed.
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
                        // The data view is shown and the refresh indicator stopped before the body
                        // is parsed, so an error code or bad JSON still leaves the list visible.
                        helper.showDataView();
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // org.json's getString turns a numeric errno into text, so
                                    // both 0 and "0" count as success; a missing key throws and
                                    // ends in the catch below.
                                    if (TextUtils.equals(json.getString("errno"), "0")) {
                                        if (-1 == first)
                                            setRead();
                                        List<MineCollectionBean> temp = FastJsonUtils.getObjectsList(json.getString("rst"), MineCollectionBean.class);
                                        if (temp != null && temp.size() > 0) {
                                            adapter.addData(temp);
                                        } else {
                                            // An empty page undoes the page count. For example,
                                            // the first load on page 1 drops to 0 and shows the
                                            // empty view, while pulling up from page 1 to 2 drops
                                            // back to 1 and shows the "no more data" toast.
                                            mPage--;
                                            if (mPage == 0) {
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The empty-view retry sets the page back to 1
                                                        // before reloading, because the counter was left at
                                                        // 0.
                                                        mPage = 1;
                                                        getData(-2);
                                                    }
                                                });
                                            } else {
                                                showToast("没有更多数据了！");
                                            }
                                        }
                                    } else {
                                        // When errno is not "0", the server's errmsg is shown and
                                        // the list is left unchanged.
                                        showToast(json.getString("errmsg"));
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
     * Sends one request that marks every message of this type as read for the current user; its
     * result is only logged and failures are ignored.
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
