/*
 * Binds the quiz-details activity's layout to its fields and its click handler. bind looks up each
 * required view by id on the given source and stores the seven widgets the activity keeps in its
 * annotated fields. It also gives five views a debouncing listener that forwards each click to the
 * single target.onClick, which then switches on the view id. Three of those clickable views are
 * wired for clicks only and get no field. unbind clears the seven fields afterwards so the target
 * no longer holds the views.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class QuizDetailsActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.QuizDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description when the id is absent from
    // the source, so a layout missing any of these ids stops binding instead of leaving a null
    // field. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = finder.castView(view, R.id.activity_quiz_details_iv_share, "field 'iv_share'");
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on share or
    // more is delivered once to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = finder.castView(view, R.id.activity_quiz_details_iv_more, "field 'iv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_quiz_details_ll_helper, "field 'll_helper'");
    target.ll_helper = finder.castView(view, R.id.activity_quiz_details_ll_helper, "field 'll_helper'");
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_collect, "field 'iv_collect'");
    target.iv_collect = finder.castView(view, R.id.activity_quiz_details_iv_collect, "field 'iv_collect'");
    view = finder.findRequiredView(source, R.id.activity_quiz_details_tv_collect, "field 'tv_collect'");
    target.tv_collect = finder.castView(view, R.id.activity_quiz_details_tv_collect, "field 'tv_collect'");
    view = finder.findRequiredView(source, R.id.activity_quiz_details_prsv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.activity_quiz_details_prsv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.activity_quiz_details_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_quiz_details_rv, "field 'mRecyclerView'");
    // Back, collect and answer only need their clicks, so they are looked up without being stored
    // on the target.
    view = finder.findRequiredView(source, R.id.activity_quiz_details_rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_quiz_details_ll_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_quiz_details_ll_answer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are reset; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.iv_share = null;
    target.iv_more = null;
    target.ll_helper = null;
    target.iv_collect = null;
    target.tv_collect = null;
    target.scrollView = null;
    target.mRecyclerView = null;
  }
}
