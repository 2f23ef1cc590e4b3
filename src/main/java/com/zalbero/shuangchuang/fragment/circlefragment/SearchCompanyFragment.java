/*
 * Builds a tabbed pager of book categories. initData makes the tab strip and the pager follow each
 * other, then getBookData fetches the category list and creates one SearchCompanyListFragment page
 * and one tab title per category. The pager adapter is created only when that response arrives, so
 * until then both the tab strip and the pager are empty. A tap on the search bar opens
 * HistorySearchActivity marked as coming from the circle screen.
 */
package com.zalbero.shuangchuang.fragment.circlefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.HistorySearchActivity;
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter2;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.mine.FindBookType;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.TabLayoutUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:搜索书籍界面
 */
public class SearchCompanyFragment extends BaseFragment {


    private TabLayout tabTitle;
    private ViewPager viewPager;
    private boolean isInit = false;
    private boolean isPrepared;     // 标志位，标志已经初始化完成。
    private boolean isFirst = true;
    private List<RecommendCircleBean> hotCircleList;
    private List<FindBookType> mBookTitleList;
    private MyViewPagerAdapter2 myViewPagerAdapter2;
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_company, container, false);
        isPrepared = true;
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        tabTitle = (TabLayout) view.findViewById(R.id.tab_layout_search_company);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
    }

    private void initData() {
        // 置空 分页页码为1
        page = 1;
        // getBookData returns before its response arrives, so the listeners below are attached
        // before any tab or page exists.
        getBookData();
        isInit = true;

        hotCircleList = new ArrayList<>();

        // Scrollable mode lets any number of categories sit in one row rather than being squeezed
        // to fit the screen width.
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This listener and the page listener below keep the tab strip and the pager in step:
        // selecting a tab moves the pager, and swiping the pager selects the matching tab.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabTitle.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getBookData() {
        // These are fresh final locals captured by the callback, so each call builds its adapter
        // only from the categories in its own response.
        final List<Fragment> fragments = new ArrayList<>();    //书籍列表fragment集合对象
        final List<String> titleList = new ArrayList<>();

        OkHttpUtils.post()
                .url("https://app-server.example/api.php?m=book.getClass")//获取分类
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String s, int i) {
                        LogUtils.e("==========数据", s);
                        CustomProgress.hideProgress();
                        // Parsing and all TabLayout and ViewPager updates are posted to the main
                        // thread, because views may only be changed there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                        mBookTitleList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), FindBookType.class);
                                        // Each category adds a tab, a title and a page in the same
                                        // loop, so index i of each refers to the same category.
                                        // For example, three categories give three tabs and three
                                        // pages, each keyed by its classid.
                                        for (FindBookType bookType : mBookTitleList) {
                                            TabLayout.Tab tab = tabTitle.newTab();
                                            tab.setText(bookType.getClassname());
                                            tabTitle.addTab(tab);
                                            titleList.add(bookType.getClassname());
                                            fragments.add(SearchCompanyListFragment.newInstance(bookType.getClassid()));
                                        }
                                        // The child fragment manager makes the category pages
                                        // children of this fragment.
                                        myViewPagerAdapter2 = new MyViewPagerAdapter2(getChildFragmentManager(), titleList, fragments);  //创建适配器
                                        viewPager.setAdapter(myViewPagerAdapter2);   //viewPager加入适配器
                                        TabLayoutUtils.setTabWidth(tabTitle, 40);
                                        tabTitle.setupWithViewPager(viewPager);  //TabLayout加入ViewPager
                                    } else {
                                        // A non-zero errno shows the server's errmsg, and the
                                        // pager stays without an adapter.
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
    public void OnViewClick(View view) {
        if (view.getId() == R.id.ll_search) {
            Intent i = new Intent(getActivity(), HistorySearchActivity.class);
            // The "circle" extra tells HistorySearchActivity which screen started the search.
            i.putExtra("from","circle");
            startActivity(i);
        }
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }
}
