/*
 * Binds six views of the share screen into ProductShareActivity's fields and sends clicks from six
 * more views (back, four share targets and the bottom button) to its single onClick, which
 * switches on the view id; unbind sets the six fields back to null.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

public class ProductShareActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.ProductShareActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so all six
    // fields are non-null once bind returns.
    target.tv_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_share_tv_tip, "field 'tv_tip'"), R.id.activity_product_share_tv_tip, "field 'tv_tip'");
    target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_share_tv_name, "field 'tv_name'"), R.id.activity_product_share_tv_name, "field 'tv_name'");
    target.iv_head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_share_iv, "field 'iv_head'"), R.id.activity_product_share_iv, "field 'iv_head'");
    target.iv_product = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_share_iv_product, "field 'iv_product'"), R.id.activity_product_share_iv_product, "field 'iv_product'");
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_share_tv_title, "field 'tv_title'"), R.id.activity_product_share_tv_title, "field 'tv_title'");
    // et_content holds the editable share text that onClick reads for every platform.
    target.et_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_share_tv_content, "field 'et_content'"), R.id.activity_product_share_tv_content, "field 'et_content'");
    // The six clickable views are used only through their listeners and are never stored in
    // fields.
    view = finder.findRequiredView(source, R.id.activity_product_share_ll_back, "method 'onClick'");
    // Debouncing ignores a click that comes too soon after the last one, so one tap starts only
    // one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_product_share_ll_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_product_share_ll_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_product_share_ll_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_product_share_ll_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom button also goes to onClick, which just finishes the activity for it.
    view = finder.findRequiredView(source, R.id.activity_product_share_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the view references; the listeners set in bind stay attached.
    target.tv_tip = null;
    target.tv_name = null;
    target.iv_head = null;
    target.iv_product = null;
    target.tv_title = null;
    target.et_content = null;
  }
}
