/*
 * Wires the activity's layout views into its package-visible fields and clears them again. bind
 * looks up each of nine view ids in source through the finder, casts the found view to the field's
 * declared type and assigns it on target. unbind sets the same nine fields back to null. The two
 * methods must stay in step, so adding or removing a bound view means editing both.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.NoScrollviewExpandableListView;

public class TradingAreaActivity$$ViewBinder<T extends TradingAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from source, so
    // each of these ids must exist in the layout being bound. castView likewise fails if the found
    // view is not of the cast type.
    view = finder.findRequiredView(source, R.id.top_text, "field 'topText'");
    target.topText = (TextView) finder.castView(view, R.id.top_text, "field 'topText'");
    view = finder.findRequiredView(source, R.id.tv_moreMember, "field 'tv_moreMember'");
    target.tv_moreMember = (TextView) finder.castView(view, R.id.tv_moreMember, "field 'tv_moreMember'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.inner_listView, "field 'innerListView'");
    target.innerListView = (NoScrollListView) finder.castView(view, R.id.inner_listView, "field 'innerListView'");
    view = finder.findRequiredView(source, R.id.expandListView, "field 'expandListView'");
    target.expandListView = (NoScrollviewExpandableListView) finder.castView(view, R.id.expandListView, "field 'expandListView'");
    view = finder.findRequiredView(source, R.id.ll_circleMember, "field 'll_circleMember'");
    target.ll_circleMember = (LinearLayout) finder.castView(view, R.id.ll_circleMember, "field 'll_circleMember'");
    view = finder.findRequiredView(source, R.id.left_change, "field 'left_change'");
    target.left_change = (ImageView) finder.castView(view, R.id.left_change, "field 'left_change'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The id parent_right is stored in innerNums, so the field name and the id name differ here.
    view = finder.findRequiredView(source, R.id.parent_right, "field 'innerNums'");
    target.innerNums = (TextView) finder.castView(view, R.id.parent_right, "field 'innerNums'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so the fields must not be
    // read again until bind runs.
    target.topText = null;
    target.tv_moreMember = null;
    target.titleBar = null;
    target.innerListView = null;
    target.expandListView = null;
    target.ll_circleMember = null;
    target.left_change = null;
    target.scrollView = null;
    target.innerNums = null;
  }
}
