/*
 * Connects TestPicActivity's titleBar and mRecyclerView fields to their views by id, and clears
 * them again on unbind.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class TestPicActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail with the field name in the message, rather than leaving
    // the field null.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.activity_image_bucket_rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.activity_image_bucket_rv, "field 'mRecyclerView'");
  }

  /**
   * Nulling both fields means the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
