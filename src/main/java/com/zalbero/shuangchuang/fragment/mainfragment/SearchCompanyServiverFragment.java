/*
 * Loads the circles the signed-in member has joined and shows them in a horizontal list.
 * getMyListData posts the member id and uuid stored in preferences, and on a non-empty reply
 * replaces the contents of myCircleList and hands that list to the adapter; an empty or malformed
 * reply keeps the current items. onCreateView runs initView, which starts one request, then
 * initData, which creates myCircleList and starts a second one. The reply handler relies on
 * myCircleList having been created by then. The pull-to-refresh listeners and the item click
 * callback do nothing.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.adapter.main.MainSearchCompanyAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompanyServiverFragment extends BaseFragment {

    private MainSearchCompanyAdapter myCircleAdapter;
    private RecyclerView recyclerView;
    private NoScrollRecyclerView2 recyleHotCircle;
    /**
     * Created in initData and then reused; each non-empty reply clears and refills it, so the
     * adapter is always handed the same list object.
     */
    private List<CircleListBean> myCircleList;
    private PullToRefreshScrollView mPolicyRefreshScroll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_main_search_company,container,false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_circle_fragment);
        myCircleAdapter = new MainSearchCompanyAdapter(mActivity);
        // Items are laid out side by side in a horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(myCircleAdapter);
        myCircleAdapter.setOnClickCallBack(new MainSearchCompanyAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {

            }
        });
        mPolicyRefreshScroll = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView_circle);
        // First of the two requests made while the view is created; initData starts the second.
        getMyListData();
    }

    private void initData() {
        // BOTH lets the user pull either way, but both listeners are empty, so neither gesture
        // loads anything.
        mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
        mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        myCircleList=new ArrayList<>();
        getMyListData();
    }

    /**
     * 获取我的圈子列表
     */
    private void getMyListData() {
        // Progress dialog for this request; either callback closes it.
        CustomProgress.show(mActivity, "加载中...", true, null);
        Map<String, String> prarms = new LinkedHashMap<>();
        prarms.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        prarms.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils
                .post()
                .url("https://app.example/api.php?m=circle.getMyJoin")
                .params(prarms)
                .tag(mActivity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged and the dialog closed; the list and the
                        // user see no change.
                        LogUtils.log("团队列表：" + e.toString());
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("团队列表：" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // errno is not checked. If rst is missing, getString throws
                            // JSONException, which is logged, and the list stays unchanged.
                            String rst = object.getString("rst");
                            //解析团队列表
                            List<CircleListBean> objects = FastJsonUtils.getObjectsList(rst, CircleListBean.class);
                            // An empty result keeps the previous items rather than clearing the
                            // list.
                            if (objects.size() > 0) {
                                myCircleList.clear();
                                myCircleList.addAll(objects);
                                myCircleAdapter.setList(myCircleList,true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and parse failure, so the dialog never stays
                        // open once a reply arrives.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }
    /**
     * BaseFragment hooks that do nothing in this fragment.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }
}
