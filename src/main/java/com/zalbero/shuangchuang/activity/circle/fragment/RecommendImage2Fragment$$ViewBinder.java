/*
 * Looks up the two required views of the recommended-image layout and stores them in the
 * fragment's ll_helper and mRecyclerView fields; unbind sets both fields back to null.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class RecommendImage2Fragment$$ViewBinder<T extends RecommendImage2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout and names the quoted field in its
    // message.
    view = finder.findRequiredView(source, R.id.fragment_baidu_image_ll, "field 'll_helper'");
    target.ll_helper = finder.castView(view, R.id.fragment_baidu_image_ll, "field 'll_helper'");
    view = finder.findRequiredView(source, R.id.fragment_baidu_image_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_baidu_image_rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.ll_helper = null;
    target.mRecyclerView = null;
  }
}
