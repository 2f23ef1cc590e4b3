/*
 * Binds the required fragment_quiz_rv view from the inflated layout to the fragment's
 * mRecyclerView field, and sets that field back to null on unbind.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class QuizFragment$$ViewBinder<T extends QuizFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_quiz_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_quiz_rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
