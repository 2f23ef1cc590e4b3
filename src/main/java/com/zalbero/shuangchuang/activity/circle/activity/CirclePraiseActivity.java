/*
 * Shows the paged list of likes on one dynamic post, whose id arrives as the "dynamicid" intent
 * extra. initView wires up the pull-to-refresh scroll view and the recycler adapter. getData then
 * posts the post id and the current page to the server and appends each returned page to the
 * adapter. One page counter is shared by all of these: pull-down resets it, pull-up advances it,
 * and it steps back when a page comes back empty or a refresh gets a server error. VaryViewHelper2
 * switches among the loading, error and data views.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CirclePraiseAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CirclePraiseListBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CirclePraiseActivity extends BaseActivity {

    private VaryViewHelper2 helper;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.circle_praise_swiperefreshlayout)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.circle_praise_recyclerview)
    RecyclerView mRecyclerView;
    private CirclePraiseAdapter adapter;
    /**
     * Page being requested; it starts at 1 and is shared by refresh, load-more and the response
     * handler.
     */
    private int page =1;
    private String dynamicid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_praise);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        dynamicid = getIntent().getStringExtra("dynamicid");
        helper = new VaryViewHelper2(scrollView);
        initRefresh(scrollView);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // adapter is created further down in initView, but this listener only fires on a
                // user pull, after the adapter exists.
                adapter.setEnableLoadMore(false);
                page =1 ;
                // Clearing before the request makes page 1 replace the list instead of being
                // appended to it.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getData(-2);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets the enclosing pull-to-refresh scroll view do the scrolling instead of the recycler
        // view.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new CirclePraiseAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        getData(-1);
    }

    /**
     * isFrist of -1 marks a first load or a retry, which shows the loading view and may show the
     * error view; -2 marks a pull refresh, which keeps the current view and steps the page back on
     * a server error.
     */
    private void getData(final int isFrist) {
        if (-1==isFrist){
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("https://app.example/api.php?m=dynamic.favourList")
                .tag(this)
                .params(Z_RequestParams.getPraiseListParams(dynamicid, page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new onErrorListener());
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno "0" means success, with the page of likes as a JSON array
                            // under rst.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                List<CirclePraiseListBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CirclePraiseListBean.class);
                                if (list != null && list.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(list);
                                    // The title counts every like loaded so far, so it grows with
                                    // each appended page.
                                    titleBar.setTitle("共"+adapter.getData().size()+"个赞");
                                } else {
                                    // An empty page undoes the increment: pulling up from page 2
                                    // to 3 and getting nothing returns page to 2 with a toast. If
                                    // page 1 is empty, page falls to 0 and the empty data view is
                                    // shown, with the toast only for a pull refresh.
                                    page--;
                                    if (page==0){
                                        helper.showDataView();
                                        if (isFrist!=-1){
                                            showToast("没有更多数据了");
                                        }
                                    }else {
                                        showToast("没有更多数据了");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isFrist == -1) {
                                    helper.showErrorView(new onErrorListener());
                                } else {
                                    page--;
                                }
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success, server error or a JSON parse failure so the refresh
                        // indicator stops; onError stops it separately.
                        scrollView.onRefreshComplete();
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
    protected void onDestroy() {
        super.onDestroy();
        // helper is assigned in initView, so this guards a destroy that happens before it was set.
        if(helper != null){
            helper.releaseVaryView();
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Retry handler for the error view; it reloads the current page with the loading view shown.
     */
    class onErrorListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            getData(-1);
        }
    }




}
