/*
 * Wires the cover-picker screen's views by id when ButterKnife binds it. It stores the title bar
 * in the target's field. Taps on the take-photo and album layouts go to the target's onClick
 * through a debouncing listener, which collapses rapid repeat taps. findRequiredView throws if the
 * layout lacks any of these ids.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class ActivityNoCoverActivity$$ViewBinder<T extends ActivityNoCoverActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView casts the found view to the field's type and fails with the field description in
    // its message if the type does not match.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.layout_take_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay attached to their views.
    target.titleBar = null;
  }
}
