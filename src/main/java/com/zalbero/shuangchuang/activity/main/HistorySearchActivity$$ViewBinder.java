/*
 * Connects the search screen's nine view fields to the views of its layout and releases them
 * again, in the form ButterKnife expects of a ViewBinder. bind fills each field from a resource id
 * once the layout exists, and unbind clears the same nine fields. A field added to the screen
 * needs a line in both methods.
 */
package com.zalbero.shuangchuang.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class HistorySearchActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.main.HistorySearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line asks the finder for a required view by id within source, then casts it to the
   * field's type. The quoted field name only labels the error raised when the id is absent or the
   * cast fails, and that error stops binding of the fields after it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.llSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.tvCancal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancal, "field 'tvCancal'"), R.id.tv_cancal, "field 'tvCancal'");
    target.rvHotSearch = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_hotSearch, "field 'rvHotSearch'"), R.id.rv_hotSearch, "field 'rvHotSearch'");
    target.rlHotSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_hotSearch, "field 'rlHotSearch'"), R.id.rl_hotSearch, "field 'rlHotSearch'");
    target.ivDelSearch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_delSearch, "field 'ivDelSearch'"), R.id.iv_delSearch, "field 'ivDelSearch'");
    target.rvHistorySearch = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_historySearch, "field 'rvHistorySearch'"), R.id.rv_historySearch, "field 'rvHistorySearch'");
    target.rlHistorySearch = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_historySearch, "field 'rlHistorySearch'"), R.id.rl_historySearch, "field 'rlHistorySearch'");
    target.tv_noData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_noData, "field 'tv_noData'"), R.id.tv_noData, "field 'tv_noData'");
    target.searchKeyWord = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_searchKeyWord, "field 'searchKeyWord'"), R.id.ed_searchKeyWord, "field 'searchKeyWord'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the screen keeps no view references; after this
   * the fields must not be read.
   */
  @Override
  public void unbind(T target) {
    target.llSearch = null;
    target.tvCancal = null;
    target.rvHotSearch = null;
    target.rlHotSearch = null;
    target.ivDelSearch = null;
    target.rvHistorySearch = null;
    target.rlHistorySearch = null;
    target.tv_noData = null;
    target.searchKeyWord = null;
  }
}
