/*
 * Fills the five view fields of a MyActivityListActivity by looking each one up by resource id in
 * the given source, and nulls the same five fields on unbind so the activity keeps no views
 * afterwards. bind must run before the activity reads any of these fields.
 */
package com.zalbero.shuangchuang.activity.service;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyActivityListActivity$$ViewBinder<T extends MyActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.have_published, "field 'havePublished'");
    target.havePublished = finder.<TextView>castView(view, R.id.have_published, "field 'havePublished'");
    view = finder.findRequiredView(source, R.id.have_finished, "field 'haveFinished'");
    target.haveFinished = finder.<TextView>castView(view, R.id.have_finished, "field 'haveFinished'");
    view = finder.findRequiredView(source, R.id.my_viewPager, "field 'myViewPager'");
    target.myViewPager = finder.<ViewPager>castView(view, R.id.my_viewPager, "field 'myViewPager'");
    // theLine stays a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.the_line, "field 'theLine'");
    target.theLine = view;
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.havePublished = null;
    target.haveFinished = null;
    target.myViewPager = null;
    target.theLine = null;
  }
}
