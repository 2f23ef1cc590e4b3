/*
 * Binds DynamicMixListFragment's mRecyclerView field to the layout's my_dynamic_recyclerview view
 * when the layout is bound, and clears the field again on unbind.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class DynamicMixListFragment$$ViewBinder<T extends DynamicMixListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the quoted field name if the bound layout has no view with this
    // id.
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_dynamic_recyclerview, "field 'mRecyclerView'"), R.id.my_dynamic_recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
