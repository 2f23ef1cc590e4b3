/*
 * Shows the signed-in user's point record as a list that reloads on pull-down. initView binds the
 * views with ButterKnife, sets up the adapter and the refresh listener, and calls getData. getData
 * posts to the point-detail endpoint and then, on the UI thread, either replaces the adapter's
 * rows or switches helper2 to the empty or error view. The loading, data, empty and error states
 * all pass through helper2, and every error view retries with getData(true).
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mine.MyPointAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.PointBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPointActivity extends BaseActivity {
    @Bind(R.id.pull_scrollView)
    PullToRefreshScrollView pullScrollView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.rv_point_list)
    NoScrollRecyclerView2 recyclerView;
    private MyPointAdapter adapter;
    private VaryViewHelper2 helper2;
    private String memberid2;
    private String uuid2;
    /**
     * Page number sent with each request; it starts at 1 and is sent as its decimal string, for
     * example "1".
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_point);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // ButterKnife.bind must run before the bound fields are used below; until then they are
        // null.
        ButterKnife.bind(this);
        titleBar.setTitle("积分记录");
        titleBar.leftBack(this);
        // These intent extras are only stored here, while getData sends the user id and uuid read
        // from the shared preferences.
        memberid2 = getIntent().getStringExtra("memberid2");
        uuid2 = getIntent().getStringExtra("uuid2");
        // helper2 wraps the pull-to-refresh view so it can be swapped for the loading, empty or
        // error view.
        helper2 = new VaryViewHelper2(pullScrollView);
        adapter = new MyPointAdapter();
        initRefresh(pullScrollView);
        // Only pulling from the top is enabled, so this mode does not trigger the pull-up callback
        // below.
        pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is dismissed at once, and helper2's loading view covers the
                // reload instead.
                pullScrollView.onRefreshComplete();
                getData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullScrollView.onRefreshComplete();

            }
        });
        getData(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * isPull decides whether the loading view is shown first, and every call in this file passes
     * true. The POST carries memberid, uuid, dotype "1" and page, and tag(this) marks the request
     * as belonging to this activity.
     */
    private void getData(final boolean isPull) {
        if (isPull)
        helper2.showLoadingView();
        OkHttpUtils.post().url("https://api.example/api.php?m=user.getPointDetail")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("dotype", "1")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    // A network failure shows the error view, and clicking it reruns the request
                    // with the loading view.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper2.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(true);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("=====积分", response);
                        // Parsing the response and changing the views both happen on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    // The data view is shown before errno is checked; the empty
                                    // and error branches below replace it when needed.
                                    helper2.showDataView();
                                    // errno "0" means "rst" holds the list. For example, errno "0"
                                    // with three items replaces the rows with those three, while a
                                    // null or empty list shows the empty view.
                                    if (TextUtils.equals("0", obj.getString("errno"))) {
                                        List<PointBean> beans = FastJsonUtils.getObjectsList(obj.getString("rst"), PointBean.class);
                                        if (beans != null && beans.size() > 0) {
                                            // Clearing the old rows before setNewData makes the
                                            // response replace the list instead of being added to
                                            // it.
                                            adapter.getData().clear();
                                            adapter.setNewData(beans);
                                        } else {
                                            helper2.showEmptyView();
                                        }
                                    } else {
                                        helper2.showErrorView(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getData(true);
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    // A malformed body, or one without an "errno" or "rst" key,
                                    // lands here and shows the same retrying error view.
                                    e.printStackTrace();
                                    helper2.showErrorView(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getData(true);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });

    }


    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }

}
