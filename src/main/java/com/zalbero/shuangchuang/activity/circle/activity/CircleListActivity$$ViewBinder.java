/*
 * Binds the title bar, tab layout and view pager of a CircleListActivity from its layout, and
 * unbind clears the same three fields; viewPager comes from ID vp_viewPager and tabLayout from
 * tablayout.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class CircleListActivity$$ViewBinder<T extends CircleListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails and names the field if its ID is missing, so the layout must contain
   * all three views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = (EaseTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'"), R.id.tablayout, "field 'tabLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_viewPager, "field 'viewPager'"), R.id.vp_viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
