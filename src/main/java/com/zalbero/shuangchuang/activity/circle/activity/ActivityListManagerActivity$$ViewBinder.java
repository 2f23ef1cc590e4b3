/*
 * Binds the six view fields of the list-management screen from its layout by resource id when the
 * screen is set up, and clears them again on unbind.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ActivityListManagerActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.ActivityListManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to the field's declared type; if an id is missing from
   * the inflated layout, ButterKnife's findRequiredView fails and its message names the quoted
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_type, "field 'activityType'");
    target.activityType = finder.castView(view, R.id.activity_type, "field 'activityType'");
    view = finder.findRequiredView(source, R.id.the_scrollView, "field 'theScrollView'");
    target.theScrollView = finder.castView(view, R.id.the_scrollView, "field 'theScrollView'");
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layoutAll'");
    target.layoutAll = finder.castView(view, R.id.layout_all, "field 'layoutAll'");
    view = finder.findRequiredView(source, R.id.layout_wait, "field 'layoutWait'");
    target.layoutWait = finder.castView(view, R.id.layout_wait, "field 'layoutWait'");
    view = finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'");
    target.layoutCheck = finder.castView(view, R.id.layout_check, "field 'layoutCheck'");
  }

  /**
   * Nulling every bound field means the target holds no view references once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.activityType = null;
    target.theScrollView = null;
    target.layoutAll = null;
    target.layoutWait = null;
    target.layoutCheck = null;
  }
}
