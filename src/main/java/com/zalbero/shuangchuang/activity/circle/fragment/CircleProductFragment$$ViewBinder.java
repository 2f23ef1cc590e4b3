/*
 * Copies the views with ids my_dynamic_hsv and activity_circle_rv_sort from the inflated layout
 * into CircleProductFragment's sortScrollView and sortRecyclerview fields, cast to each field's
 * type; unbind clears both.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class CircleProductFragment$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.fragment.CircleProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_dynamic_hsv, "field 'sortScrollView'");
    target.sortScrollView = finder.castView(view, R.id.my_dynamic_hsv, "field 'sortScrollView'");
    view = finder.findRequiredView(source, R.id.activity_circle_rv_sort, "field 'sortRecyclerview'");
    target.sortRecyclerview = finder.castView(view, R.id.activity_circle_rv_sort, "field 'sortRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the unbound views.
    target.sortScrollView = null;
    target.sortRecyclerview = null;
  }
}
