/*
 * Connects CreateFriendCircleActivity's annotated fields and its click handler to the inflated
 * views. bind looks up each id in the source, casts the view to the field's type and stores it in
 * the target. Four of those views also get a listener that forwards to the target's single
 * onClick, which tells them apart by view id. unbind clears the same twelve fields but leaves the
 * listeners attached to the views.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

public class CreateFriendCircleActivity$$ViewBinder<T extends CreateFriendCircleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id that is absent from the layout stops
   * binding, and the quoted text names the field or method in the resulting message. The view
   * variable is reused for each id that needs both a field and a listener.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.iv_thumb = finder.castView(finder.findRequiredView(source, R.id.activity_creatcircle_cover, "field 'iv_thumb'"), R.id.activity_creatcircle_cover, "field 'iv_thumb'");
    target.mCoverhint = finder.castView(finder.findRequiredView(source, R.id.activity_creatcircle_coverhint, "field 'mCoverhint'"), R.id.activity_creatcircle_coverhint, "field 'mCoverhint'");
    target.mEtName = finder.castView(finder.findRequiredView(source, R.id.activity_creatcircle_et_name, "field 'mEtName'"), R.id.activity_creatcircle_et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.activity_create_circle_iv_teamlogo, "field 'iv_teamLogo' and method 'onClick'");
    target.iv_teamLogo = finder.castView(view, R.id.activity_create_circle_iv_teamlogo, "field 'iv_teamLogo'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap reaches the activity's onClick once, through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtBrief = finder.castView(finder.findRequiredView(source, R.id.activity_creatcircle_et_brief, "field 'mEtBrief'"), R.id.activity_creatcircle_et_brief, "field 'mEtBrief'");
    view = finder.findRequiredView(source, R.id.activity_creatcircle_btn, "field 'circle_btn' and method 'onClick'");
    target.circle_btn = finder.castView(view, R.id.activity_creatcircle_btn, "field 'circle_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = finder.castView(finder.findRequiredView(source, R.id.et_createCircle_address, "field 'address'"), R.id.et_createCircle_address, "field 'address'");
    target.phoneNo = finder.castView(finder.findRequiredView(source, R.id.et_createCircle_phoneNo, "field 'phoneNo'"), R.id.et_createCircle_phoneNo, "field 'phoneNo'");
    target.ll_root = finder.castView(finder.findRequiredView(source, R.id.ll_createCircle_root, "field 'll_root'"), R.id.ll_createCircle_root, "field 'll_root'");
    target.etCreateCircleIndustry = finder.castView(finder.findRequiredView(source, R.id.et_createCircle_industry, "field 'etCreateCircleIndustry'"), R.id.et_createCircle_industry, "field 'etCreateCircleIndustry'");
    view = finder.findRequiredView(source, R.id.ll_createCircle_industry, "field 'llCreateCircleIndustry' and method 'onClick'");
    target.llCreateCircleIndustry = finder.castView(view, R.id.ll_createCircle_industry, "field 'llCreateCircleIndustry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id gets a listener but no field, because the activity declares no field for it.
    view = finder.findRequiredView(source, R.id.chang_menu_ll_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners set in bind capture target, so they keep referring
   * to it for as long as the views hold them.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.iv_thumb = null;
    target.mCoverhint = null;
    target.mEtName = null;
    target.iv_teamLogo = null;
    target.mEtBrief = null;
    target.circle_btn = null;
    target.address = null;
    target.phoneNo = null;
    target.ll_root = null;
    target.etCreateCircleIndustry = null;
    target.llCreateCircleIndustry = null;
  }
}
