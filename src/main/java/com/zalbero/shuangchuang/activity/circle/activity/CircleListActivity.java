/*
 * Shows the user's circles in two swipeable tabs and offers a button to create a new one. initView
 * sets up the title bar. initData wires the "创建" text to CreateCircleTypeActivity and calls
 * initPager, which builds a list of TabTitleBean entries, each pairing a title with its fragment.
 * MyPostPagerAdapter reads that shared list for its fragments, titles and count, so the list must
 * be filled before the adapter is set.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.MyCircleListAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.MyCircleBean;
import com.zalbero.shuangchuang.activity.circle.bean.TabTitleBean;
import com.zalbero.shuangchuang.activity.circle.fragment.HotCircleListFragment;
import com.zalbero.shuangchuang.activity.circle.fragment.MyCircleListFragment;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创业圈
 */
public class CircleListActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    private VaryViewHelper helper;
    List<MyCircleBean> circleList;

    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.vp_viewPager)
    ViewPager viewPager;
    private ArrayList<TabTitleBean> titleList;
    private MyPostPagerAdapter pagerAdapter;
    private MyCircleListAdapter adapter;
    private HotCircleListFragment hotcircle;
    private MyCircleListFragment mycircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("创业圈");
        titleBar.leftBack(this);
        titleBar.setRightText("创建");
        setStatus();

    }
    @Override
    public void initData() {

        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleListActivity.this, CreateCircleTypeActivity.class);
                startActivity(intent);
            }
        });

        initPager();
    }

    /**
     * 初始化"我创建的"和"我加入的"两个分页
     */
    private void initPager() {
        titleList = new ArrayList<>();
        titleList.clear();
        // The "我创建的" tab holds a HotCircleListFragment and the "我加入的" tab a MyCircleListFragment;
        // both carry the same type extra from the Intent.
        hotcircle = new HotCircleListFragment();
        mycircle = new MyCircleListFragment();

        TabTitleBean tabTitleBean = new TabTitleBean();
        tabTitleBean.setFragment(null);
        tabTitleBean.setTitle("我创建的");
        tabTitleBean.setFragment(hotcircle);
        tabTitleBean.setType(getIntent().getStringExtra("type"));
        titleList.add(tabTitleBean);

        TabTitleBean tabTitleBean2 = new TabTitleBean();
        tabTitleBean2.setFragment(null);
        tabTitleBean2.setTitle("我加入的");
        tabTitleBean2.setFragment(mycircle);
        tabTitleBean2.setType(getIntent().getStringExtra("type"));
        titleList.add(tabTitleBean2);

        // With two pages, an off-screen limit of 1 keeps both fragments alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setSelectedTabIndicatorColor(UIUtils.getColor(R.color.color_fcd63e));
        tabLayout.setSelectedTabIndicatorHeight(UIUtils.dp2px(2));

        pagerAdapter = new MyPostPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, and tab 0 is
        // then selected.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp requests tagged with this activity when it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);

    }

    /**
     * The class is inner, not static, so it reads the activity's titleList directly; position 0
     * maps to the first entry added in initPager.
     */
    public class MyPostPagerAdapter extends FragmentPagerAdapter {


        public MyPostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return titleList.get(position).getFragment();
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than throwing. getItem and getPageTitle do not
            // check, and ViewPager calls them only for positions below this count.
            return titleList == null ? 0 : titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).getTitle();
        }

    }
}
