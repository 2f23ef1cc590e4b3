/*
 * Binds the form screen's four views (title bar, switch, title input and root layout) to the
 * activity's fields by id. bind looks each view up as required and casts it to the field's type,
 * so a missing id or a view of another class fails there. unbind sets all four fields back to null
 * so the activity holds no references to the views.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.suke.widget.SwitchButton;

public class BaomingFormActivity$$ViewBinder<T extends BaomingFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
    target.switchButton = (SwitchButton) finder.castView(view, R.id.switch_button, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.baoming_title_et, "field 'baomingTitleEt'");
    target.baomingTitleEt = (EditText) finder.castView(view, R.id.baoming_title_et, "field 'baomingTitleEt'");
    view = finder.findRequiredView(source, R.id.activity_baomingform, "field 'activityBaomingform'");
    target.activityBaomingform = (LinearLayout) finder.castView(view, R.id.activity_baomingform, "field 'activityBaomingform'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.switchButton = null;
    target.baomingTitleEt = null;
    target.activityBaomingform = null;
  }
}
