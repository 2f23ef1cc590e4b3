/*
 * Maps each page position to the fragment at that index in the array and to the title at the same
 * index in the list.
 */
package com.zalbero.shuangchuang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages from a fragment array; page i is titled titles.get(i).
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final Fragment[] fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<String> titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page's fragment only when it has none stored for that
        // position yet.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments the extra pages get null titles: 3 fragments and 2
        // titles leave page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
