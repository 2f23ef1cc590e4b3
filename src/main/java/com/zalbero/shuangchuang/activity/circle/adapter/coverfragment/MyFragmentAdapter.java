/*
 * Backs a ViewPager with a fixed fragment array, pairing position i with mFragments[i] and
 * mTitles[i]. getItem hands back the stored instance each time, and the count comes from the
 * fragment array alone.
 */
package com.zalbero.shuangchuang.activity.circle.adapter.coverfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * fragment的适配器
 */
public class MyFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] mTitles;
	private Fragment[] mFragments;
	
	public MyFragmentAdapter(FragmentManager supportFragmentManager,
							 String[] mTitles, Fragment[] mFragments) {
		super(supportFragmentManager);
		this.mTitles = mTitles;
		this.mFragments = mFragments;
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
