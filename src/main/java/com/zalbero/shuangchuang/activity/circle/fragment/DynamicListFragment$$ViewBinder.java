/*
 * Binds DynamicListFragment's mRecyclerView field to the layout view my_dynamic_recyclerview when
 * bind runs, and sets the field back to null when unbind runs.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class DynamicListFragment$$ViewBinder<T extends DynamicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required: findRequiredView throws, naming the field, if the inflated layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.my_dynamic_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_dynamic_recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
