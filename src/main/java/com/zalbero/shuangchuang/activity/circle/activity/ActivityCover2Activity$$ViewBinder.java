/*
 * Connects the ActivityCover2Activity layout to that activity. bind looks up each view by id,
 * casts it to the field's type and assigns it, then sends clicks on the button to the activity's
 * onClick. unbind clears the three view fields again.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class ActivityCover2Activity$$ViewBinder<T extends ActivityCover2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error that names the quoted field or method if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_cover_ll_tl, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.activity_cover_ll_tl, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.activity_cover2_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.activity_cover2_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_cover2_btn, "method 'onClick'");
    // The debouncing listener drops clicks that arrive right after one is handled, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
