/*
 * Supplies a ViewPager with pages from fixed arrays, so page i shows mFragments[i] titled
 * mTitles[i]. The page count comes from the fragment array, so the titles array must be at least
 * as long, or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class WFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;
    private Fragment[] mFragments;

    public WFragmentAdapter(FragmentManager supportFragmentManager,
                            String[] mTitles, Fragment[] mFragments2) {
        super(supportFragmentManager);
        this.mTitles = mTitles;
        this.mFragments = mFragments2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
