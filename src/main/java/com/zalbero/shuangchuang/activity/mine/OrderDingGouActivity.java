/*
 * Lists orders under three tabs: 未处理, 已处理 and 全部. Each tab is an OrderDingGouFragment built with a
 * "status" argument of "0", "1" or "", respectively. initView binds the views and the
 * FragmentManager, then initTab builds the tabs and fragments and passes both, in the same index
 * order, to a ViewPager adapter. Two listeners keep the selected tab and the current page in step.
 * changeFragment shows one fragment from the array and hides the others in a single transaction.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.fragment.mine.OrderDingGouFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购订单界面
 */
public class OrderDingGouActivity extends BaseActivity{

    private FrameLayout mFrameLayout;
    private TabLayout mTabLayout;
    /**
     * Holds exactly three fragments, and index i matches tab i and page i.
     */
    private Fragment[] mFragments;//3
    private List<String> tabTitle;//存放tab所有标题的集合
    private MyViewPagerAdapter myViewPagerAdapter;
    private ViewPager viewPager;
    private Fragment mLastFragment = new OrderDingGouFragment();  //上次
    private FragmentManager fm;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, as in the other activities that extend
        // BaseActivity.
        setContentView(R.layout.activity_order_dinggou);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        titleBar.setTitle("订购订单");
        mTabLayout = (TabLayout) findViewById(R.id.tab_order_dinggou);
        mFrameLayout = (FrameLayout)findViewById(R.id.frame_order_dinggou);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // fm must be set before initTab runs, because initTabFragment and changeFragment both use
        // it.
        fm = getSupportFragmentManager();
        initTab();
    }

    private void initTab() {
        tabTitle = new ArrayList<>();
        TabLayout.Tab tabNo = mTabLayout.newTab();
        tabNo.select();  //选中状态
        tabNo.setText("未处理");
        tabTitle.add("未处理");
        mTabLayout.addTab(tabNo);

        TabLayout.Tab tabIng = mTabLayout.newTab();
        tabIng.setText("已处理");
        tabTitle.add("已处理");
        mTabLayout.addTab(tabIng);

        TabLayout.Tab tabAll = mTabLayout.newTab();
        tabAll.setText("全部");
        tabTitle.add("全部");
        mTabLayout.addTab(tabAll);


        // The fragments must exist before the adapter is built from mFragments on the next lines.
        initTabFragment();

        mTabLayout.setScrollPosition(0, 0f, false);
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), tabTitle, mFragments);
        viewPager.setAdapter(myViewPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//ViewPager切换时 使  TabLayout 选中状态也和ViewPager一致
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page i selects tab i. Selecting a tab calls setCurrentItem on the page that is
                // already current, which does not raise onPageSelected again, so the two listeners
                // do not loop.
                mTabLayout.getTabAt(position).select();  //使TabLayout选中状态和ViewPager保持一致
            }

        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//同上
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }


            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());//切换到对应页面
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Links the TabLayout to the pager, whose adapter received tabTitle and mFragments in the
        // same order.
        mTabLayout.setupWithViewPager(viewPager);

    }

    private void initTabFragment() {
        fm.beginTransaction();
        mFragments = new Fragment[3];
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            OrderDingGouFragment orderFragment = new OrderDingGouFragment();
            mFragments[i] = orderFragment;
            // Each fragment reads its filter from the "status" argument: "0" for unprocessed, "1"
            // for processed and "" for all orders.
            switch (i) {//为各个tab传递数据
                case 0:
                    bundle.putString("status","0");
                    break;
                case 1:
                    bundle.putString("status", "1");
                    break;
                case 2:
                    bundle.putString("status", "");
                    break;
                default:
                    break;
            }
            // Arguments are set right after construction, before the fragment is handed to any
            // adapter or transaction.
            mFragments[i].setArguments(bundle);
        }
    }
    /**
     * Only fragments already added to fm can be shown or hidden. An index outside 0..2 hides all
     * three fragments.
     */
    public void changeFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        ft.commit();

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

}
