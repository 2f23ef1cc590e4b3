/*
 * Shows the signed-in member's system notifications as a pull-to-refresh, paged list and opens an
 * order screen when a notification is tapped. getData posts the member id, the current page and
 * type 1 to the message-list endpoint; each non-empty page returned is appended to the adapter. A
 * pull-down resets mPage to 1 and clears the adapter before loading, while a pull-up advances
 * mPage, and an empty or failed answer moves it back. The first load alone shows the full-screen
 * loading view and, once the server accepts it, calls setRead to mark all messages of the same
 * type as read. VaryViewHelper wraps the scroll view and switches between loading, data, empty and
 * error views.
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
import com.zalbero.shuangchuang.adapter.MessageSystemNotifyAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.MessageBean;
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
 * 系统通知列表
 */
public class MessageNotifyListActivity extends BaseActivity {

    private PullToRefreshScrollView scrollView;
    private MessageSystemNotifyAdapter adapter;
    private VaryViewHelper helper;
    /**
     * One-based page counter shared by both pull handlers and getData; it can reach 0 only
     * briefly, when page 1 comes back empty.
     */
    private int mPage = 1;
    /**
     * Holds only the most recently received page, replaced on each successful response rather than
     * accumulated; the adapter's own list holds everything shown.
     */
    private List<MessageBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views are already inflated for any lookups
        // the base class makes during its onCreate.
        setContentView(R.layout.activity_list_subject);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("系统通知");
        titleBar.leftBack(this);

        RecyclerView recyclerSubjectList = (RecyclerView) findViewById(R.id.recycler_subject_list);

        // The adapter receives its own list, separate from mList, and appends to it with each
        // page.
        final List<MessageBean> list = new ArrayList<>();
        mList = new ArrayList<>();
        adapter = new MessageSystemNotifyAdapter(list);
        recyclerSubjectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerSubjectList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // the adapter's data list is replaced on refresh, so read the item from the adapter
                MessageBean item = (MessageBean) adapter.getData().get(position);
                String title = item.getTitle();
                String s = item.getParams().getDataid() + "";
                // Both checks run on every tap, so a title containing both markers would start
                // both screens; the same data id is passed as "dataid" to one screen and as "id"
                // to the other.
                if (title.contains("咨询订单")) {
                    Intent intent = new Intent(MessageNotifyListActivity.this, OrderConsultActivity.class);
                    intent.putExtra("dataid", s);
                    startActivity(intent);
                }

                if (title.contains("订购订单")) {
                    Intent intent = new Intent(MessageNotifyListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("id", s);
                    startActivity(intent);
                }

            }
        });

        scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_subject_list);
        helper = new VaryViewHelper(scrollView);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                // Clearing the adapter first keeps a fresh page 1 from being appended after the
                // items already shown.
                adapter.setNewData(null);
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage++;
                getData(-2);
            }
        });
        // The -1 flag marks the initial load: it alone shows the loading view and triggers
        // setRead; refreshes and retries pass -2.
        getData(-1);
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {

    }

    private void getData(int first) {
        if (-1 == first) {
            helper.showLoadingView();
        }

        // The blocking progress dialog is shown for every request and is hidden in both callbacks.
        CustomProgress.show(this, "请等待...", true, null);

        OkHttpUtils.post().url("https://app-backend.example/api.php?m=get.msgTypeList").tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("page", mPage + "")
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-2);
                            }
                        });
                        CustomProgress.hideProgress();
                        // Only a load started by a pull gesture puts the view into refreshing
                        // state, so the initial load and retries skip this.
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========消息中心", response);
                        CustomProgress.hideProgress();
                        // The data view is shown before errno is checked, so a server-side error
                        // leaves the current list visible and is reported only by a toast.
                        helper.showDataView();
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // errno is compared as a string; a missing errno or rst key
                                    // throws JSONException and lands in the catch below.
                                    if (TextUtils.equals(object.getString("errno"), "0")) {
                                        if (-1 == first) {
                                            setRead();
                                        }
                                        List<MessageBean> objectsList = FastJsonUtils.getObjectsList(object.getString("rst"), MessageBean.class);
                                        mList = objectsList;

                                        // Example: after a pull-down mPage is 1 and the adapter is
                                        // empty, so a page of 10 items fills it; a later pull-up
                                        // asks for page 2 and appends to those 10.
                                        if (objectsList != null && objectsList.size() > 0) {
                                            adapter.addData(objectsList);
                                        } else {
                                            // Example: an empty page 1 drops mPage to 0 and shows
                                            // the empty view, whose retry restores it to 1; an
                                            // empty page 3 on pull-up drops it to 2, so the next
                                            // pull-up asks for page 3 again.
                                            mPage--;
                                            if (mPage == 0) {
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mPage = 1;
                                                        getData(-2);
                                                    }
                                                });
                                            } else {
                                                showToast("没有更多数据了！");
                                            }
                                        }
                                    } else {
                                        // On a non-zero errno, a pull-up's advanced page is rolled back.
                                        if (mPage > 1) {
                                            mPage--;
                                        }
                                        showToast(object.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Unparseable responses replace the list with the error view;
                                    // its retry reloads the current mPage without clearing the
                                    // adapter.
                                    helper.showErrorView(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getData(-2);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Marks every type-1 message of the member as read; the result is only logged and does not
     * change the list.
     */
    private void setRead() {
        OkHttpUtils.post().url("https://app-backend.example/api.php?m=user.readAllMsg").tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("type", "1")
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

}
