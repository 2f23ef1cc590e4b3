/*
 * Attaches the product management screen's five views to its fields and sends clicks from three
 * more views to its onClick, and unbind clears the same five fields.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class ProductManagementActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.ProductManagementActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view is not of the field's type, so a layout mismatch fails here at bind time.
    target.titleBar = (EaseTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.ll_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_management_ll, "field 'll_parent'"), R.id.activity_product_management_ll, "field 'll_parent'");
    target.ll_notice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_management_ll_notice, "field 'll_notice'"), R.id.activity_product_management_ll_notice, "field 'll_notice'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_management_vp, "field 'mViewPager'"), R.id.activity_product_management_vp, "field 'mViewPager'");
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_management_tl, "field 'mTabLayout'"), R.id.activity_product_management_tl, "field 'mTabLayout'");
    // The close, edit and add views are not kept in fields; each only gets a listener that
    // forwards to onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.activity_product_management_iv_close, "method 'onClick'");
    // The debouncing listener drops clicks that come right after one is handled, so a quick double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_product_management_rl_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_product_management_iv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.titleBar = null;
    target.ll_parent = null;
    target.ll_notice = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
