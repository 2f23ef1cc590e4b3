/*
 * Supplies fragments and optional tab titles to a ViewPager through FragmentPagerAdapter. The
 * first constructor keeps a second FragmentManager and no titles, so getPageTitle returns null.
 * The second stores the same manager and a title list, which must be at least as long as the
 * fragment list. setList swaps the fragment list and notifies the pager.
 */
package com.zalbero.shuangchuang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页圈子fragment(tablayout)
 */

public class HomeCirclePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mlist;
    private List<String> mTitleList;

    public void setList(List<Fragment> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public HomeCirclePagerAdapter(FragmentManager fm, FragmentManager fragmentManager, List<Fragment> list) {
        super(fm);
        this.mFragmentManager = fragmentManager;
        this.mlist = list;
    }

    public HomeCirclePagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titleList) {
        super(fm);
        this.mFragmentManager = fm;
        this.mlist = list;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList == null ? null : mTitleList.get(position);
    }
}
