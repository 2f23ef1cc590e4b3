/*
 * Builds a tabbed circle screen whose pages depend on whether a user id is stored. onCreateView
 * inflates the layout, then initView finds the tab bar and pager and pads the root frame, then
 * initData builds the page fragments and titles, gives them to the pager adapter and links tab and
 * page selection both ways. The page set is fixed when the view is created, so a later change of
 * the stored id shows up only when the view is made again.
 */
package com.zalbero.shuangchuang.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.HomeCirclePagerAdapter;
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter2;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.fragment.circlefragment.FreshFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.MyCircleFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.MyFollowFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.SearchCompanyFragment;
import com.zalbero.shuangchuang.utils.TabLayoutUtils;
import com.zalbero.shuangchuang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment {

  private TabLayout mTabTitle;

  private ViewPager mViewPagerCircle;
  private HomeCirclePagerAdapter mAdapter;
  /**
   * Read once in initData; an empty or null value drops the followed page from the fragments,
   * titles and tabs alike.
   */
  private String uuid;
  private List<Fragment> fragmentList;
  private MyViewPagerAdapter2 myViewPagerAdapter2;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

      View view = inflater.inflate(R.layout.fragment_circle, container, false);
      Log.i("gjw", "onCreateView:-------- ");

      // Must run before initData, which uses the tab bar and pager found here.
      initView(view);
      initData();

      return view;
  }


  @Override
  public void OnViewClick(View v) {

  }


    private void initView(View view) {

        mTabTitle = (TabLayout) view.findViewById(R.id.tab_layout_circle);
        mViewPagerCircle = (ViewPager) view.findViewById(R.id.view_pager_circle);

        FrameLayout viewById = (FrameLayout) view.findViewById(R.id.frameLayout_root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast needs the frame's parent to be a LinearLayout, or it throws. From Lollipop
            // on, the frame gets a top margin equal to the status bar height.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) viewById.getLayoutParams();
            p.setMargins(0, UIUtils.getStatusBarHeight(), 0, 0);
            viewById.setLayoutParams(p);

        }

    }


    private void initData() {

        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();

        // The fragment list, titles and manual tabs must match index for index, since the
        // listeners map positions straight across. With no id there are three pages (新鲜事 0, 圈子 1,
        // 找企业 2); with an id there are four, and 圈子 moves to index 2.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FreshFragment());  //新鲜事
        if (!TextUtils.isEmpty(uuid)) fragmentList.add(new MyFollowFragment());  //我关注的
        fragmentList.add(new MyCircleFragment());  //圈子
        fragmentList.add(new SearchCompanyFragment());  //找企业

        List<String> titles = new ArrayList<>();
        titles.add("新鲜事");
        if (!TextUtils.isEmpty(uuid)) titles.add("我关注的");
        titles.add("圈子");
        titles.add("找企业");

        TabLayout.Tab tab = mTabTitle.newTab();
        tab.select();
        tab.setText("新鲜事");
        mTabTitle.addTab(tab);
        if (!TextUtils.isEmpty(uuid)) {
            TabLayout.Tab tab2 = mTabTitle.newTab();
            tab2.setText("我关注的");
            mTabTitle.addTab(tab2);
        }
        TabLayout.Tab tab3 = mTabTitle.newTab();
        tab3.setText("圈子");
        mTabTitle.addTab(tab3);
        TabLayout.Tab tab4 = mTabTitle.newTab();
        tab4.setText("找企业");
        mTabTitle.addTab(tab4);

        // Child fragment manager ties the page fragments to this fragment's lifecycle.
        myViewPagerAdapter2 = new MyViewPagerAdapter2(getChildFragmentManager(), titles, fragmentList);
        mViewPagerCircle.setAdapter(myViewPagerAdapter2);
        mTabTitle.setupWithViewPager(mViewPagerCircle);
        TabLayoutUtils.setTabWidth(mTabTitle, 40);


        mViewPagerCircle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab, so the tab count must not be
                // less than the page count.
                mTabTitle.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Together with onPageSelected this keeps tab and page in step: a tab tap moves
                // the pager and a swipe selects the tab.
                mViewPagerCircle.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }


    @Override
      public void OnActCreate(Bundle savedInstanceState) {

    }

    /**
     * Left empty; all setup happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }





}
