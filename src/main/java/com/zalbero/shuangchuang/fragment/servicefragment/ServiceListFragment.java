/*
 * Shows a list of service posts filtered by the "class2" argument, fetched page by page with form
 * POSTs and appended to a ServiceDetailAdapter. The `mpage` field is the shared page counter:
 * setData and onPullToRefresh(true) reset it to 1 and clear the list, onPullToRefresh(false)
 * advances it, and getBookCompany steps it back when a request fails or returns no rows.
 * onCreateView builds the views, then initData wires the adapter and issues the first request.
 * Reply handling runs on the UI thread and is skipped once the fragment has no activity. Tapping a
 * row opens the detail screen for a result with request code 1002.
 */
package com.zalbero.shuangchuang.fragment.servicefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.adapter.service.ServiceListAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListFragment extends BaseFragment implements ServiceDetailAdapter.onDynamicClickListener {
    private NoScrollRecyclerView2 recyclerView;
    private List<RecommendCircleBean> bookTypeList = new ArrayList<>();
    private ServiceListAdapter myCircleAdapter;
    private ServiceDetailAdapter mAdapter;
    private VaryViewHelper helper;
    private String class1, class2;
    /**
     * 1-based page number sent as "page". It is stepped back on failure or an empty reply, so it
     * tracks the last page loaded.
     */
    private int mpage = 1;
    /**
     * Set in onCreateView and cleared by setUserVisibleHint, together with isLoadDataCompleted,
     * which lazyLoad sets.
     */
    private boolean isViewCreated;
    private boolean isLoadDataCompleted;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_dynamic, null);
        isViewCreated = true;
        // initView must run first, because initData uses the recyclerView it finds and then sends
        // the first request.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recyclerView = (NoScrollRecyclerView2) view.findViewById(R.id.my_dynamic_recyclerview);
        helper = new VaryViewHelper(recyclerView);
        // The arguments bundle must be present. A non-String value under either key would fail the
        // cast, and class2 is sent as "linkageid".
        class1 = (String) getArguments().get("class1");
        class2 = (String) getArguments().get("class2");
    }

    private void initData() {
        mAdapter = new ServiceDetailAdapter();
        mAdapter.setOnDynamicClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(getActivity(), DynamicDetailsActivity.class);
                it.putExtra("title", "服务详情");
                it.putExtra("position", position);
                // Extras are read from the tapped item's bean. The row position is passed as well.
                it.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                it.putExtra("utid", mAdapter.getItem(position).getUtid());
                it.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(it, 1002);
            }
        });

        getBookCompany();
    }

    @Override
    public void onPictureClick(int position, int index) {

    }

    @Override
    public void onTextClick(int position) {

    }

    @Override
    public void onPriseClick(int position, boolean isPrise, BaseViewHolder holder) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    /**
     * Starts over with page 1 and no items, then requests that page.
     */
    public void setData() {
        mpage = 1;
        mAdapter.setNewData(null);
        getBookCompany();
    }

    /**
     * true behaves like setData. false asks for the next page, for example 2 becomes 3, which
     * getBookCompany steps back if page 3 errors or is empty.
     */
    public void onPullToRefresh(boolean isRefresh) {
        if (isRefresh) {
            mpage = 1;
            mAdapter.setNewData(null);
            getBookCompany();
        } else {
            mpage++;
            getBookCompany();
        }
    }

    public void getBookCompany() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", "");
        params.put("uuid", "");
        params.put("t", "service");
        params.put("linkageid", class2);
        params.put("isrecommend", "1");
        params.put("page", mpage + "");
        LogUtils.e("777777777777", params.toString());
        // Requests are tagged with the hosting activity, not the fragment.
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.service-host.example/api.php?m=dynamic.getList").tag(getActivity());
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                // Page 1 is never stepped below 1 on a network error.
                if (mpage > 1) {
                    mpage--;
                }
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("==========数据", response);
                // Once detached, getActivity() is null and the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The adapter and helper are updated on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                List<ServiceDataBean> beanList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);
                                if (beanList.size() > 0) {
                                    helper.showDataView();
                                    mAdapter.addData(beanList);
                                } else {
                                    // An empty page steps back one. Reaching 0 means page 1 had no
                                    // rows, so the empty view is shown with a retry that restores
                                    // mpage to 1. Otherwise a no-more-data toast is shown.
                                    mpage--;
                                    if (mpage == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mpage = 1;
                                                getBookCompany();
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了");
                                    }

                                }
                            } else {
                                // For a non-zero errno, page 1 stays at 1 and higher pages step
                                // back, then the server message is toasted.
                                if (mpage > 1) {
                                    mpage--;
                                }
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment is hidden, the view is not yet created, or the load flag is already set,
        // both flags are cleared. This method never starts a request itself.
        if (!isVisibleToUser || !isViewCreated || isLoadDataCompleted) {
            isLoadDataCompleted = false;
            isViewCreated = false;
        }
    }

    @Override
    protected void lazyLoad() {
        // Only marks the load as done; requests come from initData, setData and onPullToRefresh.
        isLoadDataCompleted = true;
    }
}
