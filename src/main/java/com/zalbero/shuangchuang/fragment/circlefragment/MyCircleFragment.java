/*
 * Shows two lists of circles in one pull-to-refresh scroll view: a horizontal strip of circles the
 * stored user has joined and a vertical list of recommended circles. onCreateView builds both
 * lists and their click handling in initView, then initData decides which requests to send. The
 * joined list is fetched only when a uuid is stored in shared preferences, and the recommended
 * list is fetched either way. Both requests and the pull-down refresh fill the same two list
 * fields that the adapters display. The uuid field is read in initData and again on each onResume,
 * and the refresh, retry and "more" handlers use it to decide between logged-in and logged-out
 * behaviour.
 */
package com.zalbero.shuangchuang.fragment.circlefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CreateCircleTypeActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.MyCircleAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.main.HeadLineActivity;
import com.zalbero.shuangchuang.activity.mine.MyCircleActivity;
import com.zalbero.shuangchuang.adapter.circle.HomeHotCircleAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCircleFragment extends BaseFragment {
    //我的圈子列表
    private RecyclerView recyclerView;
    /**
     * Holds the joined circles from the last successful response plus one appended tile that opens
     * circle creation; the click handler treats the last index as that tile, so the tile must stay
     * at the end.
     */
    private List<CircleListBean> myCircleList;
    private MyCircleAdapter myCircleAdapter;

    //热门圈子列表
    private NoScrollRecyclerView2 recyleHotCircle;
    /**
     * Recommended circles from the last non-empty response; positions reported by hotCircleAdapter
     * and the position passed to getCircleIsOk index into this list.
     */
    private List<RecommendCircleBean> hotCircleList;
    private HomeHotCircleAdapter hotCircleAdapter;

    /**
     * Only the getHotListData callbacks end the refresh on this view, so a pull-down gesture
     * finishes when the recommended list returns, not when the joined list does.
     */
    private PullToRefreshScrollView scrollView;

    /**
     * Empty means no stored login; it decides whether the joined list is fetched and whether
     * "more" opens the login screen or the user's circle screen.
     */
    private String uuid;

    private boolean isInit = false;
    private boolean isPrepared;
    private boolean isFirst = true;
    /**
     * Wraps scrollView and switches it between the loading, data and error views.
     */
    private VaryViewHelper helper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_circle, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that, after the user logs in or out elsewhere, later
        // refreshes, retries and "more" clicks see the new value; the lists themselves are not
        // reloaded here.
        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
    }

    private void initView(View view) {
        //我的圈子部分
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_circle_fragment);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView_circle);
        helper = new VaryViewHelper(scrollView);
        // The loading view covers the scroll view until a getMyListData callback switches it to
        // data or error, or until initData finds no stored uuid.
        helper.showLoadingView();
        view.findViewById(R.id.my_circle_more).setOnClickListener(this);
        myCircleAdapter = new MyCircleAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(myCircleAdapter);
        myCircleAdapter.setOnClickCallBack(new MyCircleAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // Before the first joined-list response the list is empty, so clicks are ignored.
                if (myCircleList == null || myCircleList.size() <= 0) {
                    return;
                }
                // The last item is the add tile appended in getMyListData; for example, with three
                // joined circles plus the tile, position 3 opens CreateCircleTypeActivity while
                // positions 0 to 2 open circles.
                if (position == myCircleList.size() - 1) {
                    Intent intent = new Intent(getContext(), CreateCircleTypeActivity.class);
                    startActivity(intent);
                } else {
                    // The match is by display name, not by id: a circle named 头条圈 opens
                    // HeadLineActivity, and every other circle opens CircleActivity with its team
                    // id and utid.
                    if (TextUtils.equals("头条圈", myCircleList.get(position).getCircleName())) {
                        startActivity(HeadLineActivity.class);
                    } else {
                        Intent intent = new Intent(getActivity(), CircleActivity.class);
                        intent.putExtra("teamid", myCircleList.get(position).getCircleid());
                        intent.putExtra("utid", myCircleList.get(position).getUtid());
                        startActivity(intent);
                    }
                }
            }
        });

        //热门圈子部分
        recyleHotCircle = (NoScrollRecyclerView2) view.findViewById(R.id.recyclerView_hot_circle);
        hotCircleAdapter = new HomeHotCircleAdapter(mActivity);
        // Nested scrolling is off so that this list moves with the outer PullToRefreshScrollView
        // instead of scrolling on its own.
        recyleHotCircle.setNestedScrollingEnabled(false);
        recyleHotCircle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyleHotCircle.setAdapter(hotCircleAdapter);
        hotCircleAdapter.setOnClickCallBack(new HomeHotCircleAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                if (hotCircleList == null) {
                    return;
                }
                if (TextUtils.equals("头条圈", hotCircleList.get(position).getCircleName())) {
                    startActivity(HeadLineActivity.class);
                } else {
                    Intent intent = new Intent(getActivity(), CircleActivity.class);
                    intent.putExtra("teamid", hotCircleList.get(position).getCircleid());
                    intent.putExtra("utid", hotCircleList.get(position).getUtid());
                    startActivity(intent);
                }
            }

            @Override
            public void onAddClick(int position) {
            }

        });

        // Only the pull-down gesture is enabled, so the empty onPullUpToRefresh below is not
        // reached.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Joined circles are fetched only when the uuid read in initData or onResume is non-empty. The
                // hot list is fetched either way.
                if (!TextUtils.isEmpty(uuid)) {
                    getMyListData();
                }
                getHotListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * Both lists are created here, before any request is sent, so the callbacks and click handlers
     * can use them without null checks. onCreateView calls initView first, so helper already
     * exists when showDataView is called below.
     */
    private void initData() {
        myCircleList = new ArrayList<>();
        hotCircleList = new ArrayList<>();

        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        if (!TextUtils.isEmpty(uuid)) {
            getMyListData();
        } else {
            // With no login there is nothing to load into the joined strip, so the loading view is
            // dismissed at once and the strip stays empty.
            helper.showDataView();
        }

        getHotListData();
    }

    //我的圈子列表
    private void getMyListData() {
        // Reads memberid and uuid straight from shared preferences rather than from the uuid
        // field.
        Map<String, String> params = new LinkedHashMap<>();             //创建一个参数集合
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post()
                .url("https://app-server.example/api.php?m=circle.getMyJoin")
                .params(params)
                .tag(mActivity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        // On failure the scroll view is replaced by an error view; tapping it
                        // sends both requests again, and the joined list is retried only if a uuid
                        // is stored.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(uuid)) {
                                    getMyListData();
                                }
                                getHotListData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("团队列表：" + response);
                        // The data view is shown before parsing, so a non-zero errno or unparsable
                        // JSON still leaves the data view visible instead of the loading view.
                        helper.showDataView();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An errno of "0" means success; any other value shows the server's
                            // errmsg as a toast and keeps the current list.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                List<CircleListBean> teamInfoBeanList = FastJsonUtils.
                                        getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                                // A non-empty result replaces the list, appends the add tile and
                                // then filters the list.
                                if (teamInfoBeanList.size() > 0) {
                                    myCircleList.clear();
                                    myCircleList.addAll(teamInfoBeanList);
                                    CircleListBean circleListBean = new CircleListBean();
                                    circleListBean.setCircleName("新建小商圈");
                                    circleListBean.setAddImageRes(R.drawable.ic_black_add);
                                    myCircleList.add(circleListBean);
                                    //筛选掉id为1和2的圈子
                                    Iterator<CircleListBean> iterator = myCircleList.iterator();
                                    // The filter runs after the tile is appended, so the tile
                                    // keeps its last place. For example, rst with ids 1, 5, 2
                                    // becomes [5, tile]; a response holding only ids 1 and 2 ends
                                    // up the same as an empty one.
                                    while (iterator.hasNext()) {
                                        CircleListBean bean = iterator.next();
                                        String circleId = bean.getCircleid();
                                        if ("1".equals(circleId) || "2".equals(circleId)) {
                                            iterator.remove();
                                        }
                                    }
                                    myCircleAdapter.setList(myCircleList, true);
                                } else {
                                    // An empty result still shows the add tile alone, so the user
                                    // can create a circle.
                                    myCircleList.clear();
                                    CircleListBean circleListBean = new CircleListBean();
                                    circleListBean.setCircleName("新建小商圈");
                                    circleListBean.setAddImageRes(R.drawable.ic_black_add);
                                    myCircleList.add(circleListBean);
                                    myCircleAdapter.setList(myCircleList, true);
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Closes any CustomProgress dialog that is still open, such as the one
                        // getCircleIsOk shows.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    //推荐列表
    private void getHotListData() {
        Map<String, String> params = new LinkedHashMap<>();                 //创建一个参数集合
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("isrecommend", "1");
        OkHttpUtils.post()
                .url("https://app-server.example/api.php?m=circle.getlist")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh is completed on both error and success so that the pull
                        // indicator stops whichever way the request ends.
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        LogUtils.log("推荐圈子：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("推荐圈子：" + response);
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno is not checked here. The list is replaced only when rst yields
                            // at least one item, so a null or empty result keeps the previously
                            // shown circles.
                            List<RecommendCircleBean> recommendCircleBeanList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), RecommendCircleBean.class);
                            if (recommendCircleBeanList != null && recommendCircleBeanList.size() > 0) {
                                hotCircleList.clear();
                                hotCircleList.addAll(recommendCircleBeanList);
                                hotCircleAdapter.setList(hotCircleList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //团队加入情况判断
    private void getCircleIsOk(String circleId, String utid, String teamName, final int position) {
        // Both callbacks close this dialog, and getMyListData's response closes it too if it is
        // still showing.
        CustomProgress.show(getContext(), "加载中", true, null);
        Map<String, String> params = new LinkedHashMap<>();             //创建一个参数集合
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", utid);
        params.put("circleid", circleId);
        params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readUsername());
        params.put("teamname", teamName);
        OkHttpUtils.post()
                .url("https://app-server.example/api.php?m=circle.isCircle")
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
                            // rst is parsed before errno is read, so this parse has to succeed for
                            // either the success branch or the toast branch to run.
                            JSONObject rstObject = new JSONObject(jsonObject.getString("rst"));
                            if ("0".equals(jsonObject.getString("errno"))) {
                                Intent intent = new Intent(getActivity(), CircleActivity.class);
                                // position indexes hotCircleList, so the caller must pass a
                                // position from the recommended list, not from the joined strip.
                                intent.putExtra("teamid", hotCircleList.get(position).getCircleid());
                                intent.putExtra("utid", hotCircleList.get(position).getUtid());
                                intent.putExtra("invitation", rstObject.getString("invitation"));
                                // With CLEAR_TOP, if a CircleActivity is already in the task, the
                                // activities above it are finished and that instance receives the
                                // intent.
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

    @Override
    public void OnViewClick(View view) {
        if (view.getId() == R.id.my_circle_more) {
            // Uses the uuid field, which onResume has refreshed, to send a logged-out user to
            // LoginActivity instead.
            if (TextUtils.isEmpty(uuid)) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(MyCircleActivity.class);
            }
        }
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }
}
