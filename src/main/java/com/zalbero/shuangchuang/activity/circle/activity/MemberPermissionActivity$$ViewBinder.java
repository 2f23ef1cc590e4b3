/*
 * Connects the member permission screen's views to its fields. bind finds each required view by id
 * in the source, casts it and assigns it, covering the title bar, three switches and the row
 * layout around each switch. unbind sets all seven fields back to null.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.suke.widget.SwitchButton;

public class MemberPermissionActivity$$ViewBinder<T extends MemberPermissionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView fail, so bind
   * either sets every field or does not return normally.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.switch_button1, "field 'switchButton1'");
    target.switchButton1 = (SwitchButton) finder.castView(view, R.id.switch_button1, "field 'switchButton1'");
    view = (View) finder.findRequiredView(source, R.id.switch_button1_ll, "field 'switchButton1Ll'");
    target.switchButton1Ll = (LinearLayout) finder.castView(view, R.id.switch_button1_ll, "field 'switchButton1Ll'");
    view = (View) finder.findRequiredView(source, R.id.switch_button2, "field 'switchButton2'");
    target.switchButton2 = (SwitchButton) finder.castView(view, R.id.switch_button2, "field 'switchButton2'");
    view = (View) finder.findRequiredView(source, R.id.switch_button2_ll, "field 'switchButton2Ll'");
    target.switchButton2Ll = (LinearLayout) finder.castView(view, R.id.switch_button2_ll, "field 'switchButton2Ll'");
    view = (View) finder.findRequiredView(source, R.id.switch_button3, "field 'switchButton3'");
    target.switchButton3 = (SwitchButton) finder.castView(view, R.id.switch_button3, "field 'switchButton3'");
    view = (View) finder.findRequiredView(source, R.id.switch_button3_ll, "field 'switchButton3Ll'");
    target.switchButton3Ll = (LinearLayout) finder.castView(view, R.id.switch_button3_ll, "field 'switchButton3Ll'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so none of them should be
   * used after this call.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.switchButton1 = null;
    target.switchButton1Ll = null;
    target.switchButton2 = null;
    target.switchButton2Ll = null;
    target.switchButton3 = null;
    target.switchButton3Ll = null;
  }
}
