/*
 * ButterKnife binder for the circle home page. bind finds each of the nine required views by id
 * and casts it into the matching fragment field, and unbind sets all nine back to null. Field
 * names do not always match the ids: tv_companyName comes from tv_companyInfo and tvCardH5 from
 * card_h5.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class CircleHomePageFragment$$ViewBinder<T extends CircleHomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field when the layout lacks the id, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.sv_circleHomePage, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sv_circleHomePage, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact'");
    target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tv_contact'");
    target.tv_contact = finder.castView(view, R.id.tv_contact, "field 'tv_contact'");
    view = finder.findRequiredView(source, R.id.tv_companyInfo, "field 'tv_companyName'");
    target.tv_companyName = finder.castView(view, R.id.tv_companyInfo, "field 'tv_companyName'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry'");
    target.tv_industry = finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view = finder.findRequiredView(source, R.id.ll_pageHome, "field 'll_pageHome'");
    target.ll_pageHome = finder.castView(view, R.id.ll_pageHome, "field 'll_pageHome'");
    view = finder.findRequiredView(source, R.id.tv_indroduce, "field 'tv_indroduce'");
    target.tv_indroduce = finder.castView(view, R.id.tv_indroduce, "field 'tv_indroduce'");
    view = finder.findRequiredView(source, R.id.card_h5, "field 'tvCardH5'");
    target.tvCardH5 = finder.castView(view, R.id.card_h5, "field 'tvCardH5'");
  }

  /**
   * Clearing the fields drops the fragment's references to the old view tree, so any use after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.tv_location = null;
    target.ll_contact = null;
    target.tv_contact = null;
    target.tv_companyName = null;
    target.tv_industry = null;
    target.ll_pageHome = null;
    target.tv_indroduce = null;
    target.tvCardH5 = null;
  }
}
