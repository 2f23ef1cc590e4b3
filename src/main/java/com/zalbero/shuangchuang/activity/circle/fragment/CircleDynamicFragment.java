/*
 * Shows one circle's second-level categories as a horizontal tab strip and hosts one
 * DynamicListFragment per category in a child container, with only the selected page visible.
 * OnActCreate reads the launch arguments, fills DynamicSortAdapter with the passed category list
 * and then calls initView. initView builds the child pages from the adapter's data, so it must run
 * after the adapter is filled. Tapping a tab switches pages here and in CircleActivity. The strip
 * reports its scroll offset to the activity, and scrollSort lets the activity move the strip.
 * setSortData removes the current pages and rebuilds them from a new list; it shares mFragments,
 * data_size and visiableNum with changeFragment and setData.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.EditSecondClassActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicSortAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.ObservableHorScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDynamicFragment extends BaseFragment {

    @Bind(R.id.my_dynamic_hsv)
    ObservableHorScrollView sortScrollView;

    /**
     * Child pages in tab order. The array starts empty, so setData can tell that no page has been
     * built yet and fall back to the activity's onScrollFinish.
     */
    private Fragment[] mFragments = new Fragment[0];
    /**
     * Index into mFragments of the page now shown. initView resets it to 0 and changeFragment sets
     * it.
     */
    public int visiableNum = 0;
    private DynamicSortAdapter sortAdapter;
    private Intent intent;
    private FragmentManager fragmentManager;
    private String teamid,utid,is_join, role, apiurl, dataType,isComment;
    private int mPosition;
    private List<TitleListBean.ChildBean> sortList;

    private int mFirstClassCode = 3001;
    /**
     * Request code for the category editor; onActivityResult matches on it.
     */
    private final int mSecondClassCode = 3002;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_dynamic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnViewClick(View view) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

        // All reads assume the fragment was created with an arguments Bundle that carries these
        // keys. "data" must be a serializable list of ChildBean and becomes the initial tab list.
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        is_join = getArguments().getString("isjoin");
        role = getArguments().getString("role");
        isComment = getArguments().getString("isComment");
        mPosition = getArguments().getInt("position");
        apiurl = getArguments().getString("apiurl");
        dataType = getArguments().getString("dataType");
        sortList = (List<TitleListBean.ChildBean>) getArguments().getSerializable("data");


        // The adapter is created and filled before initView runs, because initView counts and
        // configures the child pages from sortAdapter.getData().
        sortAdapter = new DynamicSortAdapter();
        sortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.item_dynamic_sort_btn://编辑圈子分类
                        // Opens the category editor for a result with code 3002. A RESULT_OK
                        // return makes the activity reload the categories.
                        intent = new Intent(getActivity(), EditSecondClassActivity.class);
                        intent.putExtra("teamid",teamid);
                        intent.putExtra("utid",utid);
                        intent.putExtra("position",mPosition);
                        startActivityForResult(intent, mSecondClassCode);
                        break;

                    case R.id.item_dynamic_sort_tv_name://切换到对应的分类界面

                        // Switches the page in this fragment first, then asks CircleActivity to
                        // switch to the same index i, so both stay in step.
                        changeFragment(i);
                        ((CircleActivity)getActivity()).changeFragment(i);




                        break;
                }
            }
        });

        sortScrollView.setScrollViewListener(new ObservableHorScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x) {
                // Forwards each horizontal offset to the activity so it can align its own strip.
                LogUtils.e("============activity滑动的距离",x+" ");
                ((CircleActivity)getActivity()).scrollSort(x);
            }
        });
        sortAdapter.addData(sortList);
        sortAdapter.setIs_role(role);
        // The RecyclerView sits inside the bound scroll view and is not bound itself, so it is
        // looked up from sortScrollView.
        RecyclerView sortRecyclerView = (RecyclerView) sortScrollView.findViewById(R.id.activity_circle_rv_sort);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        sortRecyclerView.setAdapter(sortAdapter);
        initView();
    }



    /**
     * Builds all child pages in one transaction and commits it at the end. When role is "1", the
     * adapter's last item is left out of the count, matching the empty ChildBean that getDataList
     * appends in that case. For example, 4 items with role "1" give data_size 3 and pages tagged
     * "0" to "2", with "1" and "2" hidden. If data_size comes out 0, or the adapter list is empty,
     * a single page is built from this fragment's own apiurl and dataType.
     */
    private void initView() {

        // The child fragment manager ties the pages to this fragment's lifecycle. changeFragment
        // and setSortData reuse this manager.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    if (sortAdapter.getData()!=null) {
        if (sortAdapter.getData().size() > 0) {
            if (TextUtils.equals(role,"1")) {
                data_size = sortAdapter.getData().size()-1;
            }else {
                data_size = sortAdapter.getData().size();
            }

            LogUtils.e("---------+++++------", data_size + "");
            if (data_size > 0) {
                //有二级分类
                mFragments = new Fragment[data_size];//fragment的总数
                for (int i = 0; i < data_size; i++) {
                    TitleListBean.ChildBean sortBean = sortAdapter.getData().get(i);
                    DynamicListFragment fragment = new DynamicListFragment();
                    // Copies all of this fragment's arguments first and then overrides the
                    // per-page keys, so each page also inherits any extra keys the parent was
                    // given.
                    Bundle bundle = new Bundle(getArguments());
                    bundle.putString("classid", getArguments().getString("classid"));

                    // The first page gets an empty classid2, while every later page gets its own
                    // category id. apiurl and dataType come from the category item, not from this
                    // fragment.
                    bundle.putString("classid2",  i == 0 ? "" : sortAdapter.getData().get(i).getClassid());
                    bundle.putString("teamid", teamid);
                    bundle.putString("utid", utid);
                    bundle.putString("role", role);
                    bundle.putString("isComment", isComment);
                    bundle.putString("apiurl", (sortAdapter.getData().get(i).getApiurl()));
                    bundle.putString("dataType", sortAdapter.getData().get(i).getDataType());
                    fragment.setArguments(bundle);
                    mFragments[i] = fragment;
                    fragmentTransaction.add(R.id.fragment_circle_dynamic_fl_container, mFragments[i], String.valueOf(i));
                    // Only the first page stays visible after the commit.
                    if (i > 0) {
                        fragmentTransaction.hide(mFragments[i]);
                    }

                }

            } else {
                //无二级分类 动态
                mFragments = new Fragment[1];
                DynamicListFragment fragment = new DynamicListFragment();
                // Unlike the multi-page branch, this Bundle starts empty, so only the listed keys
                // reach the page and no classid2 is set.
                Bundle bundle = new Bundle();
                bundle.putString("classid", getArguments().getString("classid"));
                bundle.putString("teamid", teamid);
                bundle.putString("utid", utid);
                bundle.putString("role", role);
                bundle.putString("apiurl", apiurl);
                bundle.putString("isComment", isComment);
                bundle.putString("dataType", dataType);
                fragment.setArguments(bundle);
                mFragments[0] = fragment;
                fragmentTransaction.add(R.id.fragment_circle_dynamic_fl_container, mFragments[0], String.valueOf(0));
            }
        } else {
            //无二级分类
            mFragments = new Fragment[1];//fragment的总数
            DynamicListFragment fragment = new DynamicListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("classid", getArguments().getString("classid"));
            bundle.putString("teamid", teamid);
            bundle.putString("utid", utid);
            bundle.putString("role", role);
            bundle.putString("apiurl", apiurl);
            bundle.putString("isComment", isComment);
            bundle.putString("dataType", dataType);
            fragment.setArguments(bundle);
            mFragments[0] = fragment;
            fragmentTransaction.add(R.id.fragment_circle_dynamic_fl_container, mFragments[0], String.valueOf(0));
        }

    }
        fragmentTransaction.commit();
        // The first page is the one left visible, so the visible index is reset to match.
        visiableNum = 0;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取分类标题和子节点的数据
     */
    private void getDataList() {

        // Posts circleid and utid to the class endpoint, tagged with this fragment so onDestroy
        // can cancel it. On errno "0", rst is parsed as a list of TitleListBean, and the child
        // list at mPosition replaces the tabs. get(mPosition) needs mPosition to be below the list
        // size, and get(0) further down needs that child list to be non-empty.
        Map<String, String> param = new HashMap<>();
        param.put("circleid", teamid);
        param.put("utid", utid);
        OkHttpUtils.post()
                .url("https://service.example/api.php?m=circle.getClass")
                .tag(this)
                .params(param)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject object = new JSONObject(s);
                    if ("0".equals(object.getString("errno"))) {

                        String result = object.getString("rst");
                        List<TitleListBean> titleListBeans;
                        titleListBeans = FastJsonUtils.getObjectsList(result, TitleListBean.class);
                        if (titleListBeans!=null) {
                            if (titleListBeans.size() >= 0) {

                                List<TitleListBean> ontitlelistData = new ArrayList<>();
                                List<List<TitleListBean.ChildBean>> twotitlelistData = new ArrayList<>();
                                // Collects each top-level category's child list in order; it is
                                // handed to the activity together with the full list.
                                for (int p = 0; p < titleListBeans.size(); p++) {
                                    twotitlelistData.add(titleListBeans.get(p).getChildClass());
                                }
                                List<TitleListBean.ChildBean> sortList = titleListBeans.get(mPosition).getChildClass();
                                sortAdapter.setNewData(sortList);

                                if (TextUtils.equals(role,"1")) {
                                    // For role "1", appends an empty item as the adapter's
                                    // trailing extra entry, which initView leaves out of the page
                                    // count.
                                    sortAdapter.addData(new TitleListBean.ChildBean());
                                }

                                // Marks the first tab selected, matching initView, which shows
                                // page 0.
                                sortAdapter.getData().get(0).setSelect("1");
                                sortAdapter.setIs_role(role);
                                // Rebuilds the pages from the new list before the activity is told
                                // about the titles.
                                setSortData(sortAdapter.getData());
                                ((CircleActivity)getActivity()).setSecondClassTitle(titleListBeans,twotitlelistData,mPosition);

                            }
                        }

                    } else {
                        // A non-zero errno shows the server's errmsg. JSON errors are only logged
                        // and onError does nothing, so in those cases the old tabs stay.
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Passes the flag to the visible page. If no page has been built yet, it tells the activity to
     * end its scroll handling instead. For example, after tab 2 is tapped, visiableNum is 2 and
     * mFragments[2] receives the call.
     */
    public void setData(boolean b) {
        if (mFragments.length > 0) {

            ((DynamicListFragment) mFragments[visiableNum]).setData(b);
        }else {
            ((CircleActivity)getActivity()).onScrollFinish();
        }

    }

    /**
     * Shows page position and hides all others in one transaction, setting each item's select flag
     * to "1" or "0". It then refreshes the adapter with its own list so the highlight redraws. The
     * loop is bounded by data_size, so with role "1" the trailing extra item is never touched.
     * initView must have run first so that fragmentManager is set.
     */
    public void changeFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int x =0;x<data_size;x++) {
            if (x == position) {
                sortAdapter.getData().get(x).setSelect("1");
                fragmentTransaction.show(mFragments[x]);
            } else {
                fragmentTransaction.hide(mFragments[x]);
                sortAdapter.getData().get(x).setSelect("0");
            }
        }
        visiableNum = position;
        fragmentTransaction.commit();
        sortAdapter.setNewData(sortAdapter.getData());
    }

    /**
     * Each old page is removed and committed before the adapter gets the new list, because
     * initView then adds fresh pages to the same container under the same tags "0", "1" and so on.
     */
    public void setSortData(List<TitleListBean.ChildBean> sortList) {
        for (int z = 0; z < mFragments.length; z++) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(mFragments[z]);
            fragmentTransaction.commit();
        }
        sortAdapter.setNewData(sortList);
        initView();
    }


    /**
     * Scrolls the strip horizontally to x; vertical scroll stays at 0.
     */
    public void scrollSort(int x) {
        sortScrollView.scrollTo(x,0);
    }


    /**
     * Number of category pages last built by initView, and the loop bound in changeFragment. It is
     * reassigned only when the adapter list is non-empty.
     */
    int data_size = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the category editor reloads the categories through the activity; a
        // cancelled edit keeps the current tabs.
        if (requestCode == mSecondClassCode) {
            if (resultCode == Activity.RESULT_OK) {
                ((CircleActivity)getActivity()).getDataList(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this fragment, such as the class request, so they stop
        // once the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }



}
