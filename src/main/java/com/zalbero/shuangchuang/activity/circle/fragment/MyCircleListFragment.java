/*
 * Shows the user's joined circles in a two-column grid inside a pull-down-to-refresh scroll view.
 * The grid is filled from the circle.getMyJoin reply into circleList and the adapter. Loading,
 * empty and error states come from a VaryViewHelper wrapped around the scroll view, and the retry
 * on each error or empty view starts a first-load request. The fragment subscribes to EventBus and
 * refetches when the string "createCircle" arrives, which HotCircleListFragment posts after a
 * successful join. getCircleIsOk checks a circle through circle.isCircle and opens either an
 * invite web page or CircleActivity, depending on the reply. onDestroyView unbinds the views,
 * unregisters from EventBus and cancels requests tagged with this fragment.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleInviteWebActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.MyCircleListAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的圈子
 */

public class MyCircleListFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;
    /**
     * A BaseQuickAdapter subclass, filled with setNewData and cleared through getData.
     */
    private MyCircleListAdapter adapter;
    /**
     * Holds the items from the last non-empty reply; getCircleIsOk reads role, logo URL and name
     * from it by position.
     */
    private List<CircleListBean> circleList;
    private VaryViewHelper helper;
    private String uuid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycircle_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        circleList = new ArrayList<>();
        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        helper = new VaryViewHelper(pullScroll);
        adapter = new MyCircleListAdapter();
        // Nested scrolling is off, so the enclosing pull-to-refresh scroll view scrolls the whole
        // two-column grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        initRefresh(pullScroll);
        // Pull-down only; the pull-up callback just ends the refresh state.
        pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // -2 keeps the grid visible while the pull header shows the refresh.
                getListData(-2, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullScroll.onRefreshComplete();
            }
        });
        // The first load uses -1, which shows the loading view.
        getListData(-1, false);
    }


    @Override
    public void OnViewClick(View view) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取数据
     *
     * @param type      类型
     * @param isToShow:true显示提示框
     */
    private void getListData(final int type, boolean isToShow) {
        // Type -1 (the first load and all retries) swaps in the loading view. Other types keep the
        // content visible and show the progress dialog only when isToShow is true.
        if (type == -1) {
            helper.showLoadingView();
        } else {
            if (isToShow) {
                CustomProgress.show(getContext(), "加载中", true, null);
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        // Member id and uuid are read from shared preferences on every call.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // Tagged with this fragment so that onDestroyView can cancel it.
        OkHttpUtils.post().url("https://service.example/api.php?m=circle.getMyJoin")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        // A network failure shows the error view for any type, unlike a non-zero
                        // errno, which does so only on the first load.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListData(-1, false);
                            }
                        });
                        // pullScroll is null once ButterKnife.unbind has run, hence the check.
                        if (pullScroll != null) {
                            pullScroll.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("团队列表：" + response);
                        if (pullScroll != null) {
                            pullScroll.onRefreshComplete();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-"0" errno shows the error view on the first load. Otherwise it
                            // changes nothing on screen beyond ending the refresh.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // rst is parsed only after errno is "0"; a missing rst or bad JSON
                                // goes to the catch.
                                List<CircleListBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                                // A null or empty list shows the empty view; circleList and the
                                // adapter keep their old items behind it.
                                if (list == null || list.size() <= 0) {
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The adapter's list is cleared, while circleList is
                                            // left as it was, and the load is retried with -1.
                                            adapter.getData().clear();
                                            getListData(-1, false);
                                        }
                                    });
                                } else {
                                    helper.showDataView();
                                    // circleList is replaced here so it matches the adapter data.
                                    circleList.clear();
                                    circleList.addAll(list);
                                    // The adapter gets the parsed list itself, while circleList
                                    // holds the same items in its own list.
                                    adapter.setNewData(list);
                                }
                            } else if (type == -1) {
                                helper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getListData(-1, false);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure shows the error view for any type, with a retry that
                            // uses -1.
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getListData(-1, false);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. Only the string "createCircle", which HotCircleListFragment posts
     * after a join, triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event != null) {
            if ("createCircle".equals(event)) {
                if (circleList != null) {
                    // circleList is emptied at once, while the adapter keeps showing its old items
                    // until a non-empty reply replaces them.
                    circleList.clear();
                }
                getListData(-2, false);
            }
        }
    }

    /**
     * 圈子是否存在
     */
    private void getCircleIsOk(final String teamid, final String utid, final String circleName, final int position) {
        // The progress dialog is shown here and hidden in both callbacks if it is still visible.
        CustomProgress.show(getContext(), "加载中", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", utid);
        // The circle id is sent as teamid, along with the stored nickname and the circle name.
        params.put("teamid", teamid);
        params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readUsername());
        params.put("teamname", circleName);
        OkHttpUtils.post().url("https://service.example/api.php?m=circle.isCircle")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // rst is parsed before errno is checked, so a reply without a JSON rst
                            // ends in the catch and shows no toast.
                            JSONObject rst = new JSONObject(jsonObject.getString("rst"));
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // rst.is "0" opens the invite web page and "1" opens
                                // CircleActivity; any other value only closes the dialog.
                                if ("0".equals(rst.getString("is"))) {
                                    Intent intent = new Intent(getContext(), CircleInviteWebActivity.class);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    // Role, logo URL and name come from circleList at this
                                    // position, as it stands when the reply arrives.
                                    intent.putExtra("role", circleList.get(position).getRole());
                                    intent.putExtra("logourl", circleList.get(position).getLogoUrl());
                                    intent.putExtra("circleName", circleList.get(position).getCircleName());
                                    // The page address comes from rst.http and the invitation from
                                    // rst.invitation.
                                    intent.putExtra("url", rst.getString("http"));
                                    intent.putExtra("invitation", rst.getString("invitation"));
                                    startActivity(intent);
                                } else if ("1".equals(rst.getString("is"))) {
                                    // The invitation is saved to shared preferences before
                                    // CircleActivity opens, and it is also sent as an extra.
                                    MyApplication.getInstance().getBaseSharePreference().saveInvitaInfo(rst.getString("invitation"));
                                    Intent intent = new Intent(getContext(), CircleActivity.class);
                                    // These extras use the keys teamid and utid, while
                                    // HotCircleListFragment opens the same activity with circleid
                                    // and utid.
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("invitation", rst.getString("invitation"));
                                    startActivity(intent);
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // After unbind, the network callbacks see pullScroll as null, and cancelTag stops the
        // requests still pending.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
