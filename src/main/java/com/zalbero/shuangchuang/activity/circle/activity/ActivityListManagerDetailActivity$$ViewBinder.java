/*
 * Looks up six views of ActivityListManagerDetailActivity by id and assigns them to the matching
 * fields of the target, and unbind clears those same fields. Each lookup goes through
 * findRequiredView, then castView converts the view to the field's declared type. The quoted field
 * name identifies which field was being bound when a lookup or cast fails.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;

public class ActivityListManagerDetailActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.ActivityListManagerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All six ids must be present in source. Each view is found first and then cast, in the same
   * order the fields are declared in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.the_crm_icon, "field 'theCrmIcon'");
    target.theCrmIcon = finder.castView(view, R.id.the_crm_icon, "field 'theCrmIcon'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_name, "field 'listName'");
    target.listName = finder.castView(view, R.id.list_name, "field 'listName'");
    view = finder.findRequiredView(source, R.id.list_tag, "field 'listTag'");
    target.listTag = finder.castView(view, R.id.list_tag, "field 'listTag'");
    view = finder.findRequiredView(source, R.id.helper_layout, "field 'helperLayout'");
    target.helperLayout = finder.castView(view, R.id.helper_layout, "field 'helperLayout'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.theCrmIcon = null;
    target.listView = null;
    target.listName = null;
    target.listTag = null;
    target.helperLayout = null;
  }
}
