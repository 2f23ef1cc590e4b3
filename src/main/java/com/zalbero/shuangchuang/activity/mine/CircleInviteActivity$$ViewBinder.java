/*
 * Connects CircleInviteActivity's annotated view fields to the views in its layout. bind looks up
 * each required id in the given source through the ButterKnife finder and casts the view to its
 * field's type. unbind clears the same eight fields back to null. bind needs the layout to be in
 * place, and the fields should not be used after unbind.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseImageView;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class CircleInviteActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.mine.CircleInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted description names the field
    // in that error. castView then checks that the view has the field's type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName'");
    target.tvCircleName = finder.<TextView>castView(view, R.id.tv_circle_name, "field 'tvCircleName'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.<EditText>castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'");
    target.tvGroup = finder.<TextView>castView(view, R.id.tv_group, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.<TextView>castView(view, R.id.tv_invite, "field 'tvInvite'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'll_group'");
    target.ll_group = finder.<LinearLayout>castView(view, R.id.ll_group, "field 'll_group'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.<LinearLayout>castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.eiv_image, "field 'eiv_image'");
    target.eiv_image = finder.<EaseImageView>castView(view, R.id.eiv_image, "field 'eiv_image'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to the layout's views; it undoes bind
    // field for field.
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
