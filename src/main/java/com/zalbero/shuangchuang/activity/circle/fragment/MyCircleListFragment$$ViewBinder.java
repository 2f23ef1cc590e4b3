/*
 * Looks up the recycler view and the pull-to-refresh scroll view by id in the inflated layout and
 * assigns them to the fragment's fields; findRequiredView fails if either id is absent.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class MyCircleListFragment$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.fragment.MyCircleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pull_scroll, "field 'pullScroll'");
    target.pullScroll = finder.castView(view, R.id.pull_scroll, "field 'pullScroll'");
  }

  @Override
  public void unbind(T target) {
    // After this, pullScroll reads as null in the fragment's callbacks, so they check it before
    // ending a refresh.
    target.recyclerView = null;
    target.pullScroll = null;
  }
}
