/*
 * Binds three views of CircleGroupingActivity by resource id: each is found in the given source,
 * cast to its field's type and stored on the target, and unbind sets the same three fields back to
 * null.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class CircleGroupingActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.CircleGroupingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout lacking
    // any of these three ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.add_new_layout, "field 'addNewLayout'");
    target.addNewLayout = finder.castView(view, R.id.add_new_layout, "field 'addNewLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.addNewLayout = null;
    target.listView = null;
  }
}
