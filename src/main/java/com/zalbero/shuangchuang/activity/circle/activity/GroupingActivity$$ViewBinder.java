/*
 * Attaches GroupingActivity's title bar, outer layout and list to their views, looking each up by
 * id in the given source and casting it to the field's type; ButterKnife's findRequiredView fails
 * when a view is absent.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class GroupingActivity$$ViewBinder<T extends GroupingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_edit_sort, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.activity_edit_sort, "field 'll_parent'");
    view = finder.findRequiredView(source, R.id.activity_edit_sort_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_edit_sort_rv, "field 'mRecyclerView'");
  }

  /**
   * Clears the same three fields, so the activity holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.ll_parent = null;
    target.mRecyclerView = null;
  }
}
