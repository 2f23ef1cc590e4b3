/*
 * Shows the fans of the member named by the memberid2 and uuid2 extras, and lets the user follow
 * or unfollow each one from the list. initView binds the views, wires pull-to-refresh and the row
 * listeners, then loads once. getData fetches the list and moves VaryViewHelper2 between loading,
 * data, empty and error views. A follow tap changes the row at once, and sendFocusStatus then
 * posts the new state, with revertFocus undoing the row if the request does not succeed.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.adapter.mine.MyLikesAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.mine.MyLikeSBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.requestutils.RequestUtils;
import com.zalbero.shuangchuang.utils.requestutils.ResultCallBack;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initView through the generated binder; null before that runs.
     */
    @Bind(R.id.rv_myfens_list)
    RecyclerView recyclerView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.pull_scrollView)
    PullToRefreshScrollView pullScrollView;

    private MyLikesAdapter adapter;
    private VaryViewHelper2 helper2;
    /**
     * Target member's ids, read from the intent in initView and passed unchanged to the list
     * request; either is null when its extra is absent.
     */
    private String memberid2;
    private String uuid2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is in place before the base onCreate runs, so anything that base call does
        // sees these views.
        setContentView(R.layout.activity_myfens);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding needs the layout set in onCreate; every @Bind field is null until this line.
        ButterKnife.bind(this);
        titleBar.setTitle("粉丝");
        titleBar.leftBack(this);

        memberid2 = getIntent().getStringExtra("memberid2");
        uuid2 = getIntent().getStringExtra("uuid2");

        // The helper wraps the scroll view, and getData switches its loading, data, empty and
        // error states.
        helper2 = new VaryViewHelper2(pullScrollView);
        adapter = new MyLikesAdapter();
        initRefresh(pullScrollView);
        // Both ends can be pulled: pulling down reloads, pulling up only closes the indicator.
        pullScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData(true);
                // The indicator closes right after the request starts, not when the reply arrives.
                pullScrollView.onRefreshComplete();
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
                // A tap on the avatar child does nothing here; a tap on any other child view
                // toggles the follow state.
                if (view.getId() != R.id.civ_mylike_avatar) {
                    // Only the exact string "1" counts as followed. Example: isFocus null, empty
                    // or "0" takes this branch, so the row becomes "1" and "1" is sent.
                    if (TextUtils.isEmpty(MyFansActivity.this.adapter.getData().get(position).getIsFocus()) || !TextUtils.equals(MyFansActivity.this.adapter.getData().get(position).getIsFocus(), "1")) {//未关注
                        // The row is flipped and redrawn before the request goes out.
                        // sendFocusStatus flips it back if the request does not succeed.
                        MyFansActivity.this.adapter.getData().get(position).setIsFocus("1");
                        MyFansActivity.this.adapter.notifyItemChanged(position);
                        sendFocusStatus(position, "1");
                    } else {//关注状态
                        // isFocusMe only selects the branch; mutual and one-way follows are both
                        // undone the same way, the row becoming "0" and "0" being sent.
                        if (!TextUtils.isEmpty(MyFansActivity.this.adapter.getData().get(position).getIsFocusMe()) && TextUtils.equals("1", MyFansActivity.this.adapter.getData().get(position).getIsFocusMe())) {//相互关注
                            MyFansActivity.this.adapter.getData().get(position).setIsFocus("0");
                            MyFansActivity.this.adapter.notifyItemChanged(position);
                            sendFocusStatus(position, "0");
                        } else {//单向关注
                            MyFansActivity.this.adapter.getData().get(position).setIsFocus("0");
                            MyFansActivity.this.adapter.notifyItemChanged(position);
                            sendFocusStatus(position, "0");
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the member's profile, passing the id under the key "memberId2"
                // (capital I) along with "uuid2".
                Intent intent = new Intent(MyFansActivity.this, PersonInfosActivity.class);
                intent.putExtra("memberId2", MyFansActivity.this.adapter.getData().get(position).getMemberid());
                intent.putExtra("uuid2", MyFansActivity.this.adapter.getData().get(position).getUuid());
                startActivity(intent);
            }
        });
    }


    /**
     * Sends the follow state ("1" follows, "0" unfollows) for the row at position. The ids are
     * read from the list at call time, so position must still be in range. If the request does
     * not succeed, the row's follow state is flipped back and a message is shown.
     */
    private void sendFocusStatus(final int position, final String isFocus) {
        // The bean is captured now, so a revert acts on this same object even if a reload replaces
        // the list before the reply comes back.
        final MyLikeSBean bean = adapter.getData().get(position);
        RequestUtils.sendPostRequest(this, "https://api.example/api.php?m=user.focus", Z_RequestParams.getFocusPersonParams(adapter.getData().get(position).getMemberid(), adapter.getData().get(position).getUuid(), isFocus), new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only errno "0" counts as success; for example errno "1" reverts. A reply
                    // without errno makes getString throw, and the catch reverts as well.
                    if (!TextUtils.equals("0", object.getString("errno"))) {
                        revertFocus(bean, isFocus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    revertFocus(bean, isFocus);
                }
            }

            @Override
            public void onNetWorkNo() {
                revertFocus(bean, isFocus);
            }

            @Override
            public void onFailure(Exception e) {
                revertFocus(bean, isFocus);
            }
        });
    }

    /**
     * Hands the bean and the state that was sent to the adapter to undo the row, then tells the
     * user with a toast.
     */
    private void revertFocus(MyLikeSBean bean, String isFocus) {
        adapter.revertFocus(bean, isFocus);
        showToast("操作失败");
    }

    /**
     * isLoading true shows the loading view before the request; every retry from the error view
     * passes true.
     */
    private void getData(boolean isLoading) {
        if (isLoading)
            helper2.showLoadingView();
        RequestUtils.sendPostRequest(this, "https://api.example/api.php?m=user.fansList", Z_RequestParams.getMyLikesParams(memberid2, uuid2), new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("粉丝：" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // The data view is shown before errno is checked; the branches below switch to
                    // the empty or error view when they need to.
                    helper2.showDataView();
                    if (TextUtils.equals("0", object.getString("errno"))) {
                        List<MyLikeSBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), MyLikeSBean.class);
                        // A null or empty parse result shows the empty view and leaves the
                        // adapter's previous rows untouched.
                        if (list != null && list.size() > 0) {
                            adapter.setNewData(list);
                        } else {
                            helper2.showEmptyView();
                        }

                    } else {
                        // The error view's retry calls getData(true) again; parse errors, no
                        // network and failures get the same retry.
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

            @Override
            public void onNetWorkNo() {
                helper2.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(true);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                helper2.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(true);
                    }
                });
            }
        });

    }

    /**
     * Does nothing; this screen's input is handled by the refresh and adapter listeners set in
     * initView.
     */
    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
