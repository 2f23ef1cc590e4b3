/*
 * Supplies the book detail ViewPager with pages taken from a caller-built list of fragments. Page
 * i is list element i, and the page count is the list size.
 */
package com.zalbero.shuangchuang.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the book detail screen (product, details), in list order.
 */
public class BookDetailPageAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so later changes the caller makes to this list show through.
     */
    private final List<Fragment> fragments;

    public BookDetailPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a page has no fragment yet. A position outside
        // the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never reaches getItem on it.
        return fragments == null ? 0 : fragments.size();
    }
}
