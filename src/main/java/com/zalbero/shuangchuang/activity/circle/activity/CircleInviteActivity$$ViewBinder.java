/*
 * Copies eight views from the activity's layout into the matching fields of a
 * CircleInviteActivity, then clears them again. bind looks each view up by its resource ID and
 * casts it to the field's type. unbind sets the same eight fields back to null, so the two methods
 * must list the same fields.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseImageView;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class CircleInviteActivity$$ViewBinder<T extends CircleInviteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an ID is absent from the source, findRequiredView fails with the quoted field name. If the
   * view has the wrong type, castView reports that same name. A layout change therefore breaks
   * binding at once rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = (EaseTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.tvCircleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName'"), R.id.tv_circle_name, "field 'tvCircleName'");
    target.etMessage = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_message, "field 'etMessage'"), R.id.et_message, "field 'etMessage'");
    target.tvGroup = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'"), R.id.tv_group, "field 'tvGroup'");
    target.tvInvite = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'"), R.id.tv_invite, "field 'tvInvite'");
    target.ll_group = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_group, "field 'll_group'"), R.id.ll_group, "field 'll_group'");
    target.ll_root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'll_root'"), R.id.ll_root, "field 'll_root'");
    target.eiv_image = (EaseImageView) finder.castView((View) finder.findRequiredView(source, R.id.eiv_image, "field 'eiv_image'"), R.id.eiv_image, "field 'eiv_image'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvCircleName = null;
    target.etMessage = null;
    target.tvGroup = null;
    target.tvInvite = null;
    target.ll_group = null;
    target.ll_root = null;
    target.eiv_image = null;
  }
}
