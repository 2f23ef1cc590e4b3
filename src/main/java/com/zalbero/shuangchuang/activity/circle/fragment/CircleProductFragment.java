/*
 * Shows a horizontal strip of category tabs and, below it, one ProductListFragment per tab stacked
 * in a container, with only the selected page visible. OnActCreate reads the fragment arguments,
 * fills DynamicSortAdapter and calls initView, which builds the pages in one child-fragment
 * transaction. changeFragment switches the visible page and the tabs' select flags together, and
 * setSortData removes all pages and rebuilds them for a new list. The strip's scroll offset is
 * passed to the host activity, cast to CircleActivity, and scrollSort sets the offset from
 * outside.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.EditSortActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicSortAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.SortBean;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.ObservableHorScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleProductFragment extends BaseFragment {

    @Bind(R.id.my_dynamic_hsv)
    ObservableHorScrollView sortScrollView;

    @Bind(R.id.activity_circle_rv_sort)
    RecyclerView sortRecyclerview;

    private DynamicSortAdapter sortAdapter;
    /**
     * Pages in tab order: page i belongs to adapter item i, and after initView the length equals
     * data_size.
     */
    private Fragment[] mFragments;

    //切换Fragment的管理器
    private FragmentManager fragmentManager;

    private List<TitleListBean.ChildBean> sortList;
    private String teamid, utid;
    private Intent intent;
    private String isJoin, role;
    private String isComment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills sortScrollView and sortRecyclerview,
        // which OnActCreate uses right away.
        View view = inflater.inflate(R.layout.fragment_circle_dynamic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    int data_size = 0;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        isJoin = getArguments().getString("isjoin");
        role = getArguments().getString("role");
        isComment = getArguments().getString("isComment");
        // Every argument is read as a string except "data", the tab list that fills the adapter
        // below before initView counts it.
        sortList = (List<TitleListBean.ChildBean>) getArguments().getSerializable("data");

        sortRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        sortRecyclerview.setNestedScrollingEnabled(false);
        sortAdapter = new DynamicSortAdapter();
        sortRecyclerview.setAdapter(sortAdapter);
        sortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_sort_tv_name:
                        // A tab tap switches the page here and passes the same position to
                        // CircleActivity's changeProductFragment.
                        changeFragment(position);
                        ((CircleActivity) getActivity()).changeProductFragment(position);
                        break;
                    case R.id.item_dynamic_sort_btn:
                        intent = new Intent(getActivity(), EditSortActivity.class);
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        // Request code 1002 is checked again in onActivityResult, which reloads
                        // the categories.
                        startActivityForResult(intent, 1002);
                        break;
                }
            }
        });
        sortScrollView.setScrollViewListener(new ObservableHorScrollView.ScrollViewListener() {
            // Each horizontal scroll of the strip forwards its offset l to
            // CircleActivity.scrollProductSort.
            @Override
            public void onScrollChanged(int l) {

                LogUtils.e("============activity滑动的距离", l + " ");
                ((CircleActivity) getActivity()).scrollProductSort(l);
            }
        });

        sortAdapter.addData(sortList);
        // Data and role must both be set before initView, which sizes the pages from them.
        sortAdapter.setIs_role(role);

        initView();
    }

    /**
     * Builds one ProductListFragment per tab in a single transaction, adds each under tag
     * String.valueOf(i), hides all but page 0 and resets visiableNum to 0. With role "1" the last
     * adapter item gets no page: 5 items give 4 pages tagged "0" to "3". With no data, mFragments
     * is empty and an empty transaction is committed.
     */
    private void initView() {
        fragmentManager = getChildFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        data_size = 0;
        mFragments = new Fragment[0];
        if (sortAdapter.getData() != null && sortAdapter.getData().size() > 0) {
            if (TextUtils.equals(role, "1")) {
                data_size = sortAdapter.getData().size() - 1;
            } else {
                data_size = sortAdapter.getData().size();
            }
            mFragments = new Fragment[data_size];

            for (int i = 0; i < data_size; i++) {
                ProductListFragment fragment = new ProductListFragment();
                Bundle bundle = new Bundle();
                // Page 0 gets an empty classid; every other page takes its item's classid.
                bundle.putString("classid", i == 0 ? "" : sortAdapter.getData().get(i).getClassid());
                bundle.putString("teamid", teamid);
                bundle.putString("utid", utid);
                bundle.putString("role", role);
                bundle.putString("isComment", isComment);
                fragment.setArguments(bundle);
                mFragments[i] = fragment;
                transaction.add(R.id.fragment_circle_dynamic_fl_container, mFragments[i], String.valueOf(i));
                if (i > 0) {
                    transaction.hide(mFragments[i]);
                }
            }
        }

        transaction.commit();
        visiableNum = 0;
    }

    /**
     * Posts the section-class request with teamid and utid, tagged with this fragment so onDestroy
     * can cancel it. On errno "0" the "rst" array is parsed into SortBean objects; otherwise
     * errmsg is shown as a toast. A response that is not valid JSON or lacks these keys is only
     * logged.
     */
    private void getProductList() {
        OkHttpUtils
                .post()
                .url("https://backend.example/api.php?m=marketingInfo.getSectionClass")
                .params(Z_RequestParams.getProductSortParams(teamid, utid))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("======产品分类数据", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                List<SortBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SortBean.class);
                                if (list != null) {
                                    list.size();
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

    /**
     * Forwards to the page at visiableNum, so it reaches whichever page changeFragment or initView
     * made visible last.
     */
    public void setData(boolean isRefresh) {
        ((ProductListFragment) mFragments[visiableNum]).setData(isRefresh);
    }

    public int visiableNum = 0;

    /**
     * Shows page index and hides the rest in one transaction, sets select to "1" only on that
     * adapter item, then redraws the tabs. The loop covers only data_size items, so with role "1"
     * the last item is never changed.
     */
    public void changeFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < data_size; i++) {
            sortAdapter.getData().get(i).setSelect(i == index ? "1" : "0");
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        visiableNum = index;
        transaction.commit();
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Removes every current page in one commit, then replaces the adapter data and rebuilds
     * through initView. The removal is committed first, so the new pages, which reuse tags "0",
     * "1" and so on, are added after the old ones are gone.
     */
    public void setSortData(List<TitleListBean.ChildBean> titleList) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.remove(mFragments[i]);
        }
        transaction.commit();

        sortAdapter.setNewData(titleList);
        initView();
    }

    @Override
    public void OnViewClick(View view) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sets the strip's horizontal offset from outside; it is the counterpart of the listener that
     * reports offsets to CircleActivity.
     */
    public void scrollSort(int scrollX) {

        sortScrollView.scrollTo(scrollX, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must also be 1002, not just the request code from the edit button.
        if (requestCode == 1002 && resultCode == 1002) {
            getProductList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request from getProductList still running under this fragment's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
