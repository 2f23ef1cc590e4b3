/*
 * Shows the follow list of the member named by the memberid2 and uuid2 extras, and lets the user
 * follow or unfollow each entry. initView binds views, wires pull-to-refresh and row listeners,
 * then loads once. getData posts directly through OkHttpUtils with the logged-in user's ids plus
 * the target's, and handles the reply on the main thread, switching VaryViewHelper2 between
 * loading, data, empty and error views. A follow tap changes the row at once and sendFocusStatus
 * undoes it if the request does not succeed.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.adapter.mine.MyLikesAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.mine.MyLikeSBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.requestutils.RequestUtils;
import com.zalbero.shuangchuang.utils.requestutils.ResultCallBack;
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

public class MyLikesActivity extends BaseActivity {

    @Bind(R.id.rv_mylikes_list)
    NoScrollRecyclerView2 recyclerView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.pull_scrollView)
    PullToRefreshScrollView pullScrollView;


    private MyLikesAdapter adapter;
    private VaryViewHelper2 helper2;
    private String memberid2;
    private String uuid2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is in place before the base onCreate runs, so anything that base call does
        // sees these views.
        setContentView(R.layout.activity_my_likes);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding needs the layout set in onCreate; the @Bind fields are null until this line.
        ButterKnife.bind(this);
        titleBar.setTitle("关注");
        titleBar.leftBack(this);

        // Target member's ids from the intent, sent as memberid2 and uuid2 in getData; either is
        // null when its extra is absent.
        memberid2 = getIntent().getStringExtra("memberid2");
        uuid2 = getIntent().getStringExtra("uuid2");

        helper2 = new VaryViewHelper2(pullScrollView);
        adapter = new MyLikesAdapter();
        initRefresh(pullScrollView);

        // Only a pull from the top triggers a refresh here, and that pull reloads the list.
        pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The indicator closes first and the reload starts after, so it never waits on the
                // reply.
                pullScrollView.onRefreshComplete();
                getData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullScrollView.onRefreshComplete();
            }
        });
        // First load, with the loading view shown.
        getData(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on the avatar child does nothing here; any other child view toggles the
                // follow state.
                if (view.getId() != R.id.civ_mylike_avatar) {
                    // Only the exact string "1" counts as followed. Example: isFocus null or "0"
                    // lands here, so the row becomes "1", is redrawn, and "1" is sent.
                    if (TextUtils.isEmpty(MyLikesActivity.this.adapter.getData().get(position).getIsFocus()) || !TextUtils.equals(MyLikesActivity.this.adapter.getData().get(position).getIsFocus(), "1")) {//未关注
                        // The row is flipped and redrawn before the request goes out.
                        // sendFocusStatus flips it back if the request fails or is refused.
                        MyLikesActivity.this.adapter.getData().get(position).setIsFocus("1");
                        MyLikesActivity.this.adapter.notifyItemChanged(position);
                        sendFocusStatus(position, "1");
                    } else {//关注状态
                        // isFocusMe only selects the branch; mutual and one-way follows both
                        // become "0" and send "0".
                        if (!TextUtils.isEmpty(MyLikesActivity.this.adapter.getData().get(position).getIsFocusMe()) && TextUtils.equals("1", MyLikesActivity.this.adapter.getData().get(position).getIsFocusMe())) {//相互关注
                            MyLikesActivity.this.adapter.getData().get(position).setIsFocus("0");
                            MyLikesActivity.this.adapter.notifyItemChanged(position);
                            sendFocusStatus(position, "0");
                        } else {//单向关注
                            MyLikesActivity.this.adapter.getData().get(position).setIsFocus("0");
                            MyLikesActivity.this.adapter.notifyItemChanged(position);
                            sendFocusStatus(position, "0");
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyLikesActivity.this, PersonInfosActivity.class);
                // A row tap opens the member's profile, passing the id under "memberId2" (capital
                // I) along with "uuid2".
                intent.putExtra("memberId2", MyLikesActivity.this.adapter.getData().get(position).getMemberid());
                intent.putExtra("uuid2", MyLikesActivity.this.adapter.getData().get(position).getUuid());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends "1" to follow or "0" to unfollow the row at position, whose ids are read at call time.
     * If the request fails or the server answers with a nonzero errno, the row's state is flipped back.
     */
    private void sendFocusStatus(final int position, final String isFocus) {
        // Captured before the request, so the revert acts on this bean even if a reload replaces
        // the list meanwhile.
        final MyLikeSBean bean = adapter.getData().get(position);
        RequestUtils.sendPostRequest(this, "https://api.example/api.php?m=user.focus", Z_RequestParams.getFocusPersonParams(adapter.getData().get(position).getMemberid(), adapter.getData().get(position).getUuid(), isFocus), new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only errno "0" counts as success; any other value, a missing errno or an
                    // unparsable reply reverts the row. No toast is shown on this screen.
                    if (!TextUtils.equals("0", object.getString("errno"))) {
                        adapter.revertFocus(bean, isFocus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.revertFocus(bean, isFocus);
                }
            }

            @Override
            public void onNetWorkNo() {
                adapter.revertFocus(bean, isFocus);
            }

            @Override
            public void onFailure(Exception e) {
                adapter.revertFocus(bean, isFocus);
            }
        });
    }

    /**
     * isLoading true shows the loading view first; each retry from the error view passes true.
     */
    private void getData(boolean isLoading) {
        if (isLoading)
            helper2.showLoadingView();
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=user.focusList")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid2", memberid2)
                .addParams("uuid2", uuid2)
                .build()
                .execute(new StringCallback() {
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
                    public void onResponse(final String response, int id) {
                        LogUtils.e("=====关注", response);
                        // Parsing and every view change run on the main thread, since Android
                        // views may only be touched there.
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    // The data view goes up before errno is checked; the branches
                                    // below replace it with the empty or error view when needed.
                                    helper2.showDataView();
                                    if (TextUtils.equals("0", obj.getString("errno"))) {
                                        List<MyLikeSBean> list = FastJsonUtils.getObjectsList(obj.getString("rst"), MyLikeSBean.class);
                                        if (list != null && list.size() > 0) {
                                            // The adapter's current list is emptied before the new
                                            // list is handed over.
                                            adapter.getData().clear();
                                            adapter.setNewData(list);
                                        } else {
                                            // A null or empty result shows the empty view without
                                            // clearing the rows already in the adapter.
                                            helper2.showEmptyView();
                                        }

                                    } else {
                                        // Retrying from the error view calls getData(true); parse
                                        // errors and onError set the same retry.
                                        helper2.showErrorView(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getData(true);
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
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
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
