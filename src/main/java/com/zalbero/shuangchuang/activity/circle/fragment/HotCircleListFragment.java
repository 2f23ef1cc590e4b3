/*
 * Shows a two-column grid of recommended circles inside a pull-down-to-refresh scroll view. The
 * grid is filled from the circle.recommendList reply through hotCircleList, which the adapter
 * displays. Tapping an item first asks circle.isCircle and, on success, opens CircleActivity with
 * the returned invitation. The add button sends a circle.userJoin request, or opens CircleActivity
 * directly for a circle already joined. A successful join posts the string "createCircle" on
 * EventBus, and onMessageEvent reloads the list when that string arrives. OnActCreate needs the
 * views bound in onCreateView, and onDestroyView unbinds them, unregisters from EventBus and
 * cancels requests tagged with this fragment.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.HotCircleAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCircleListFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;

    private HotCircleAdapter hotCircleAdapter;
    /**
     * Holds the items from the last non-empty reply; the click callbacks index it with the adapter
     * position, so it has to match what the adapter shows.
     */
    private ArrayList<CircleListBean> hotCircleList;
    /**
     * Replaces pullScroll on screen with the loading, error or data view; it is built around
     * pullScroll, so the views must already be bound.
     */
    private VaryViewHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotcircle_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // 注册
        EventBus.getDefault().register(this);

        hotCircleList = new ArrayList<>();
        helper = new VaryViewHelper(pullScroll);
        hotCircleAdapter = new HotCircleAdapter(getContext());
        // With nested scrolling off, the grid does not scroll on its own; the enclosing
        // pull-to-refresh scroll view moves the whole two-column grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(hotCircleAdapter);
        hotCircleAdapter.setOnClickCallBack(new HotCircleAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                if (hotCircleList != null) {
                    // Asks the server whether the circle exists before opening it; nothing opens
                    // until that reply arrives.
                    getCircleIsOk(hotCircleList.get(position).getCircleid(), hotCircleList.get(position).getUtid(), hotCircleList.get(position).getCircleName(), position);
                }
            }

            @Override
            public void onAddClick(final int position) {
                if (hotCircleList != null) {
                    // TextUtils.equals is false for null against "1", so an item with no isJoin
                    // value counts as not joined and goes to the join request; only exactly "1"
                    // opens the circle.
                    if (!TextUtils.equals(hotCircleList.get(position).getIsJoin(), "1")) {
                        getDataJoin(position, hotCircleList.get(position).getUtid(), hotCircleList.get(position).getCircleid());
                    } else {
                        Intent intent = new Intent(getActivity(), CircleActivity.class);
                        intent.putExtra("circleid", hotCircleList.get(position).getCircleid());
                        intent.putExtra("utid", hotCircleList.get(position).getUtid());
                        // If a CircleActivity is already in the task, CLEAR_TOP closes the
                        // activities above it rather than stacking a new copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        initRefresh(pullScroll);
        // Only the pull-down gesture is enabled; the pull-up callback just ends the refresh state.
        pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Type -2 keeps the grid on screen instead of switching to the loading view, while
                // the pull header shows the refresh.
                getListData(-2, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullScroll.onRefreshComplete();
            }
        });
        // The first load uses -1, which shows the full loading view.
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
        // Type -1 (the first load and every retry from an error view) swaps in the loading view.
        // Any other type leaves the content visible and shows the progress dialog only when
        // isToShow is true.
        if (type == -1) {
            helper.showLoadingView();
        } else {
            if (isToShow) {
                CustomProgress.show(getContext(), "加载中", true, null);
            }
        }
        // A LinkedHashMap keeps the parameters in insertion order; both values are read from
        // shared preferences on each call.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // The tag lets cancelTag in onDestroyView drop this call when the view goes away.
        OkHttpUtils.post().url("https://service.example/api.php?m=circle.recommendList")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("推荐圈子：" + e.toString());
                        // pullScroll is null after ButterKnife.unbind, so the check keeps a late
                        // reply from touching a destroyed view.
                        if (pullScroll != null) {
                            pullScroll.onRefreshComplete();
                        }
                        // The retry uses -1, so it goes back through the full loading view.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListData(-1, false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("推荐圈子：" + response);
                        if (pullScroll != null) {
                            pullScroll.onRefreshComplete();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno is not checked here; rst is read as a CircleListBean array,
                            // and a body that is not JSON or lacks rst ends in the catch below.
                            List<CircleListBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                            // The data view is shown before the size test, so an empty list still
                            // reveals the grid with whatever it held before.
                            helper.showDataView();
                            // Only a non-empty list replaces the items. An empty result leaves the
                            // items as they were.
                            if (list.size() > 0 && list != null) {
                                hotCircleList.clear();
                                hotCircleList.addAll(list);
                                // The adapter is handed hotCircleList itself after it is refilled.
                                hotCircleAdapter.setList(hotCircleList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure shows the error view even on a pull refresh, with a
                            // retry that uses -1.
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
     * Runs on the main thread because it reloads views. It reacts only to the string
     * "createCircle", which getDataJoin posts after a successful join and which
     * MyCircleListFragment also handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event != null) {
            if ("createCircle".equals(event)) {
                // Reloads with -2, so the current grid stays visible during the request.
                getListData(-2, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void getDataJoin(final int position, final String utid, final String circleid) {
        // The stored username is passed into the join parameters. When it is null or empty, no
        // request is sent; a dialog appears instead, whose no() callback opens the profile editor
        // and whose ok() does nothing.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUsername())) {
            DialogUtil.showCustomDialog(getActivity(), "先完善自己的姓名吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                @Override
                public void ok() {

                }

                @Override
                public void no() {
                    startActivity(EditPersonalInfoActivity.class);
                }
            });
        } else {
            OkHttpUtils.post().url("https://service.example/api.php?m=circle.userJoin")
                    .tag(this)
                    .params(Z_RequestParams.getCircleJoinParams(utid, circleid, MyApplication.getInstance().getBaseSharePreference().readUsername()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On errno "0" the item is marked joined at once, so the add
                                // button next opens the circle. The createCircle event then makes
                                // this fragment and MyCircleListFragment refetch their lists.
                                if ("0".equals(jsonObject.getString("errno"))) {
                                    hotCircleList.get(position).setIsJoin("1");
                                    hotCircleAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post("createCircle");
                                    showToast(jsonObject.getString("errmsg"));
                                } else {
                                    showToast(jsonObject.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }
    }

    /**
     * 圈子是否存在
     */
    private void getCircleIsOk(final String circleid, final String utid, final String circleName, final int position) {
        // The progress dialog is shown for every check and hidden in both callbacks if it is still
        // showing.
        CustomProgress.show(getContext(), "加载中", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", utid);
        // The circle id goes to the server under the name teamid.
        params.put("teamid", circleid);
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
                            // ends in the catch and shows no errmsg toast.
                            JSONObject rst = new JSONObject(jsonObject.getString("rst"));
                            if ("0".equals(jsonObject.getString("errno"))) {
                                Intent intent = new Intent(getActivity(), CircleActivity.class);
                                // The item is looked up by position when the reply arrives, from
                                // whatever hotCircleList holds then.
                                intent.putExtra("circleid", hotCircleList.get(position).getCircleid());
                                intent.putExtra("utid", hotCircleList.get(position).getUtid());
                                intent.putExtra("invitation", rst.getString("invitation"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
