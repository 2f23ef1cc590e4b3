/*
 * Binds the title bar, the likes list and the pull-to-refresh scroll view from the layout into
 * MyLikesActivity's fields, and clears them on unbind. findRequiredView throws when an id is
 * absent, so the layout must contain all three ids.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyLikesActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.mine.MyLikesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rv_mylikes_list, "field 'recyclerView'");
    // The list field is NoScrollRecyclerView2, so the view under rv_mylikes_list must be of that
    // class or castView fails.
    target.recyclerView = (NoScrollRecyclerView2) finder.castView(view, R.id.rv_mylikes_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pull_scrollView, "field 'pullScrollView'");
    target.pullScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.pull_scrollView, "field 'pullScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views go; the fields stay null until bind runs again.
    target.titleBar = null;
    target.recyclerView = null;
    target.pullScrollView = null;
  }
}
