/*
 * Binds the create-circle screen's views to the fields of a CreateCircleActivity and routes clicks
 * on five of those views to the activity's single onClick method. bind looks up each view in
 * `source` by resource id, casts it into the matching field and, where the view takes clicks,
 * attaches a listener. unbind clears the same fields again, so the two are used as a pair around
 * the activity's view lifetime.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

/**
 * Works for any subclass of CreateCircleActivity, so a subclass reuses these bindings without its
 * own binder.
 */
public class CreateCircleActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.CreateCircleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: a missing id makes the finder throw, and the quoted description names
   * the field or method in that error. The shared `view` local is reassigned for every id, so each
   * listener is attached right after its own lookup and before the next one replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_creatcircle_cover, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.activity_creatcircle_cover, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.activity_creatcircle_coverhint, "field 'mCoverhint'");
    target.mCoverhint = finder.castView(view, R.id.activity_creatcircle_coverhint, "field 'mCoverhint'");
    view = finder.findRequiredView(source, R.id.activity_creatcircle_et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.activity_creatcircle_et_name, "field 'mEtName'");
    // The logo image is both stored as a field and made clickable, hence the combined description
    // of field and method.
    view = finder.findRequiredView(source, R.id.activity_create_circle_iv_teamlogo, "field 'iv_teamLogo' and method 'onClick'");
    target.iv_teamLogo = finder.castView(view, R.id.activity_create_circle_iv_teamlogo, "field 'iv_teamLogo'");
    // DebouncingOnClickListener drops taps that arrive before an earlier tap has been handled,
    // which keeps a double tap from opening two pickers or sending two requests. Every listener
    // here forwards to the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_creatcircle_et_brief, "field 'mEtBrief'");
    target.mEtBrief = finder.castView(view, R.id.activity_creatcircle_et_brief, "field 'mEtBrief'");
    view = finder.findRequiredView(source, R.id.activity_creatcircle_btn, "field 'circle_btn' and method 'onClick'");
    target.circle_btn = finder.castView(view, R.id.activity_creatcircle_btn, "field 'circle_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_createCircle_companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.et_createCircle_companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.et_createCircle_address, "field 'address'");
    target.address = finder.castView(view, R.id.et_createCircle_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.et_createCircle_phoneNo, "field 'phoneNo'");
    target.phoneNo = finder.castView(view, R.id.et_createCircle_phoneNo, "field 'phoneNo'");
    view = finder.findRequiredView(source, R.id.et_createCircle_industry, "field 'tv_industry'");
    target.tv_industry = finder.castView(view, R.id.et_createCircle_industry, "field 'tv_industry'");
    view = finder.findRequiredView(source, R.id.ll_createCircle_industry, "field 'll_industry' and method 'onClick'");
    target.ll_industry = finder.castView(view, R.id.ll_createCircle_industry, "field 'll_industry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_createCircle_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_createCircle_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.tv_createCircle_book, "field 'tvSelectBook'");
    target.tvSelectBook = finder.castView(view, R.id.tv_createCircle_book, "field 'tvSelectBook'");
    view = finder.findRequiredView(source, R.id.ll_createCircle_book, "field 'll_book' and method 'onClick'");
    target.ll_book = finder.castView(view, R.id.ll_createCircle_book, "field 'll_book'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The photo row has no field on the activity; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.chang_menu_ll_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all 15 view fields that bind set. Listeners on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.iv_thumb = null;
    target.mCoverhint = null;
    target.mEtName = null;
    target.iv_teamLogo = null;
    target.mEtBrief = null;
    target.circle_btn = null;
    target.companyName = null;
    target.address = null;
    target.phoneNo = null;
    target.tv_industry = null;
    target.ll_industry = null;
    target.ll_root = null;
    target.tvSelectBook = null;
    target.ll_book = null;
  }
}
