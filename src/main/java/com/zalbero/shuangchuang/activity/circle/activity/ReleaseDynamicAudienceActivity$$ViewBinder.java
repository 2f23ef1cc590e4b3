/*
 * Connects ReleaseDynamicAudienceActivity's annotated fields and click handler to the views of its
 * inflated layout. bind looks up seven views by resource id, casts each one to the type of its
 * target field and stores it. It then gives three row containers a debouncing click listener that
 * forwards every click to the target's single onClick, which tells the rows apart by view id.
 * unbind drops the seven field references, so the fields are only usable between bind and unbind.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

public class ReleaseDynamicAudienceActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicAudienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when an id is absent
   * from source, so a layout missing any of these ten ids stops binding there instead of leaving a
   * null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView casts to the field's declared type, so a view of the wrong class in the layout
    // fails here with the field name in the message.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_sv, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.activity_release_dynamic_audience_sv, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_iv_public, "field 'iv_public'");
    target.iv_public = finder.castView(view, R.id.activity_release_dynamic_audience_iv_public, "field 'iv_public'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_iv_member, "field 'iv_member'");
    target.iv_member = finder.castView(view, R.id.activity_release_dynamic_audience_iv_member, "field 'iv_member'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_iv_other, "field 'iv_other'");
    target.iv_other = finder.castView(view, R.id.activity_release_dynamic_audience_iv_other, "field 'iv_other'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_iv_isOpen, "field 'iv_isOpen'");
    target.iv_isOpen = finder.castView(view, R.id.activity_release_dynamic_audience_iv_isOpen, "field 'iv_isOpen'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_release_dynamic_audience_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_ll_public, "method 'onClick'");
    // The three rows share one handler. The debouncing listener lets through only one of several
    // closely repeated taps, so a double tap on the group row does not open and then close the
    // list again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_ll_member, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_release_dynamic_audience_ll_other, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the seven field references are cleared; the click listeners set in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mScrollView = null;
    target.iv_public = null;
    target.iv_member = null;
    target.iv_other = null;
    target.iv_isOpen = null;
    target.mRecyclerView = null;
  }
}
