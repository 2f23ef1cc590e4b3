/*
 * Binds ten views of CircleHomepageactivity from the given source by resource id: each is found,
 * cast to its field's type and stored on the target, and unbind nulls the same ten fields.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class CircleHomepageactivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.CircleHomepageactivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // Layout id sv_circleHomePage is bound to the field scrollView; the quoted text names the
    // field, so a binding failure reports scrollView rather than the id.
    view = finder.findRequiredView(source, R.id.sv_circleHomePage, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sv_circleHomePage, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact'");
    target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tv_contact'");
    target.tv_contact = finder.castView(view, R.id.tv_contact, "field 'tv_contact'");
    // Layout id tv_companyInfo fills the field tv_companyName. Code that needs this view must use
    // tv_companyName, while the layout must keep the id tv_companyInfo.
    view = finder.findRequiredView(source, R.id.tv_companyInfo, "field 'tv_companyName'");
    target.tv_companyName = finder.castView(view, R.id.tv_companyInfo, "field 'tv_companyName'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry'");
    target.tv_industry = finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view = finder.findRequiredView(source, R.id.ll_pageHome, "field 'll_pageHome'");
    target.ll_pageHome = finder.castView(view, R.id.ll_pageHome, "field 'll_pageHome'");
    view = finder.findRequiredView(source, R.id.tv_indroduce, "field 'tv_indroduce'");
    target.tv_indroduce = finder.castView(view, R.id.tv_indroduce, "field 'tv_indroduce'");
    // Layout id btn_exitCircle is bound to the field exitCircle, which the activity shows or hides
    // depending on the user's membership.
    view = finder.findRequiredView(source, R.id.btn_exitCircle, "field 'exitCircle'");
    target.exitCircle = finder.castView(view, R.id.btn_exitCircle, "field 'exitCircle'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the target holds no view references after
    // unbinding.
    target.titleBar = null;
    target.scrollView = null;
    target.tv_location = null;
    target.ll_contact = null;
    target.tv_contact = null;
    target.tv_companyName = null;
    target.tv_industry = null;
    target.ll_pageHome = null;
    target.tv_indroduce = null;
    target.exitCircle = null;
  }
}
