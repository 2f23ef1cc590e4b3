/*
 * Shows the user's purchase orders in three tabs, each backed by an OrderBuyFragment whose
 * "status" argument selects what it lists. initView looks up the views and calls initTab, which
 * adds the tab titles, builds the fragments through initTabFragment, hands both to a
 * MyViewPagerAdapter and then links the TabLayout and the ViewPager in both directions. The
 * mFragments array is shared state: it must be filled before the adapter is created and before
 * changeFragment is called.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zalbero.shuangchuang.fragment.mine.OrderBuyFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的采购
 */

public class MyOrderBuyActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private FrameLayout mFrameLayout;
    private FragmentManager fm;
    private ViewPager viewPager;

    private MyViewPagerAdapter     myViewPagerAdapter;
    private List<String>           tabTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views of activity_order_buy already
        // exist when the base class's creation step runs.
        setContentView(R.layout.activity_order_buy);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        EaseTitleBar mTitleBarMyOrderBuy = (EaseTitleBar)findViewById(R.id.title_bar);
        mTitleBarMyOrderBuy.leftBack(this);
        mTitleBarMyOrderBuy.setTitle("我的采购");
        mTabLayout = (TabLayout) findViewById(R.id.tab_order_buy);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_order_buy);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        fm = getSupportFragmentManager();

        initTab();

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    /**
     * Builds three tabs and adds their titles to tabTitle in the same order, so tab index i and
     * tabTitle index i name the same page; the first tab is marked selected.
     */
    private void initTab() {
        tabTitle=new ArrayList<String>();
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.select();
        tab.setText("未匹配");
        tabTitle.add("未匹配");
        mTabLayout.addTab(tab);

        tab = mTabLayout.newTab();
        tab.setText("已匹配");
        tabTitle.add("已匹配");
        mTabLayout.addTab(tab);

        tab = mTabLayout.newTab();
        tab.setText("已完成");
        tabTitle.add("已完成");
        mTabLayout.addTab(tab);

        // The fragments must exist at this point because the adapter built below receives
        // mFragments; building them after the adapter would pass it null.
        initTabFragment();
        // Moves the indicator to tab 0 with no offset, without changing which tab is selected.
        mTabLayout.setScrollPosition(0,0,false);
        myViewPagerAdapter=new MyViewPagerAdapter(getSupportFragmentManager(),tabTitle,mFragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // Swiping to a page selects the tab at the same index, which keeps the tab strip in step
        // with the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting a tab moves the pager to that tab's index; with the page listener above, the
        // two views stay in step whichever one the user touches.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // setupWithViewPager binds the tab layout to the pager and repopulates its tabs from the
        // pager's adapter.
        mTabLayout.setupWithViewPager(viewPager);




    }

    private Fragment   mLastFragment   = new OrderBuyFragment();
    private Fragment[] mFragments;
    /**
     * Creates one OrderBuyFragment per tab and passes its status in a Bundle. The status values
     * are not in index order: index 0 gets "0", index 1 ("已匹配") gets "2", and index 2 ("已完成") gets
     * "1".
     */
    private void initTabFragment() {
        FragmentTransaction transaction = fm.beginTransaction();

        int fragmentNum = 3;
        mFragments = new Fragment[fragmentNum];
        for (int i = 0; i < fragmentNum; i++) {
            Bundle bundle = new Bundle();
            OrderBuyFragment fragment = new OrderBuyFragment();
            mFragments[i] = fragment;
            switch (i) {
                case 0:
                    bundle.putString("status", "0");
                    break;
                case 1:
                    bundle.putString("status", "2");
                    break;
                case 2:
                    bundle.putString("status", "1");
                    break;
            }
            mFragments[i].setArguments(bundle);
        }
    }

    /**
     * Shows only the fragment at position and hides every other one in a single transaction. For
     * example, position 1 hides fragments 0 and 2 and shows 1, while a position outside 0..2 hides
     * all three.
     */
    public void changeFragment(int position) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {

    }


}
