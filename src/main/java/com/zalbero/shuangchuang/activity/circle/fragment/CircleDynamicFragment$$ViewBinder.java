/*
 * ButterKnife binder that finds the required horizontal scroll view by id and casts it into the
 * fragment's sortScrollView field on bind, then clears that field on unbind.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class CircleDynamicFragment$$ViewBinder<T extends CircleDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_dynamic_hsv, "field 'sortScrollView'");
    target.sortScrollView = finder.castView(view, R.id.my_dynamic_hsv, "field 'sortScrollView'");
  }

  @Override public void unbind(T target) {
    target.sortScrollView = null;
  }
}
