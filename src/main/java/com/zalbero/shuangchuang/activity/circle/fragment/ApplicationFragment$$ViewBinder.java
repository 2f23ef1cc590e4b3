/*
 * Binds an ApplicationFragment to its layout. bind finds the recycler and the pull-to-refresh
 * scroll view by id, failing with the quoted field name if one is absent. unbind nulls both
 * fields, so code that runs after unbind must check them for null.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class ApplicationFragment$$ViewBinder<T extends ApplicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycativity_list_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.mycativity_list_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.allYingxiao_refreshList_scroll, "field 'scrllView'");
    target.scrllView = finder.castView(view, R.id.allYingxiao_refreshList_scroll, "field 'scrllView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.scrllView = null;
  }
}
