/*
 * Binds the activity's title bar and list view from the layout to its fields by id, and clears
 * both fields again on unbind. Each lookup is required, so a layout missing either id fails inside
 * bind rather than leaving a null field.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class AuthorityAdminActivity$$ViewBinder<T extends AuthorityAdminActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
