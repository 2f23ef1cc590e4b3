/*
 * Binds the views of a MemberSettingActivity to its package-visible fields by resource id, and
 * releases them again. bind looks up each id in the source through the ButterKnife finder and
 * casts each result to the type of the field it fills. unbind sets the same fields back to null.
 * Both methods cover the same 34 fields in the same order, so a field added to one must also be
 * added to the other.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

/**
 * The type parameter lets this binder serve MemberSettingActivity and any subclass of it. Because
 * the fields are assigned directly from this class, none of them can be private.
 */
public class MemberSettingActivity$$ViewBinder<T extends MemberSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is typed Object so that the finder decides how to resolve ids against it; the target
   * only receives the results. The fields are filled one at a time, in the order listed.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each pair of lines finds a view and then casts it
    // into its field.
    View view;
    // findRequiredView throws when the id is not in the source, naming the quoted field in the
    // message. A layout missing any of these ids stops binding at the first missing one, and only
    // the fields before it end up set.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView casts the found view to the declared field type, here EaseTitleBar. The element in
    // the layout must therefore be of that class or a subclass, or binding fails at this field.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.image_default, "field 'imageDefault'");
    target.imageDefault = finder.castView(view, R.id.image_default, "field 'imageDefault'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = finder.castView(view, R.id.member_name, "field 'memberName'");
    view = finder.findRequiredView(source, R.id.member_cared, "field 'memberCared'");
    target.memberCared = finder.castView(view, R.id.member_cared, "field 'memberCared'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
    target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
    view = finder.findRequiredView(source, R.id.layout_circle, "field 'layoutCircle'");
    target.layoutCircle = finder.castView(view, R.id.layout_circle, "field 'layoutCircle'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    view = finder.findRequiredView(source, R.id.layout_dynamic, "field 'layoutDynamic'");
    target.layoutDynamic = finder.castView(view, R.id.layout_dynamic, "field 'layoutDynamic'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layoutPraise'");
    target.layoutPraise = finder.castView(view, R.id.layout_praise, "field 'layoutPraise'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.remark_name, "field 'remarkName'");
    target.remarkName = finder.castView(view, R.id.remark_name, "field 'remarkName'");
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_layout, "field 'remarkLayout'");
    view = finder.findRequiredView(source, R.id.divide_name, "field 'divideName'");
    target.divideName = finder.castView(view, R.id.divide_name, "field 'divideName'");
    view = finder.findRequiredView(source, R.id.divide_layout, "field 'divideLayout'");
    target.divideLayout = finder.castView(view, R.id.divide_layout, "field 'divideLayout'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.from_layout, "field 'fromLayout'");
    target.fromLayout = finder.castView(view, R.id.from_layout, "field 'fromLayout'");
    // The three switches are SwitchButton widgets. Their ids and field names differ only in case
    // style and must stay paired.
    view = finder.findRequiredView(source, R.id.switch_button1, "field 'switchButton1'");
    target.switchButton1 = finder.castView(view, R.id.switch_button1, "field 'switchButton1'");
    view = finder.findRequiredView(source, R.id.switch_button2, "field 'switchButton2'");
    target.switchButton2 = finder.castView(view, R.id.switch_button2, "field 'switchButton2'");
    view = finder.findRequiredView(source, R.id.switch_button3, "field 'switchButton3'");
    target.switchButton3 = finder.castView(view, R.id.switch_button3, "field 'switchButton3'");
    view = finder.findRequiredView(source, R.id.delete_button, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.delete_button, "field 'deleteButton'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The ids (switch_button1_ll) and the field names (sbutton1_ll) differ. The quoted description
    // carries the field name, so an error points at the Java field rather than the layout id.
    view = finder.findRequiredView(source, R.id.switch_button1_ll, "field 'sbutton1_ll'");
    target.sbutton1_ll = finder.castView(view, R.id.switch_button1_ll, "field 'sbutton1_ll'");
    view = finder.findRequiredView(source, R.id.switch_button2_ll, "field 'sbutton2_ll'");
    target.sbutton2_ll = finder.castView(view, R.id.switch_button2_ll, "field 'sbutton2_ll'");
    view = finder.findRequiredView(source, R.id.switch_button3_ll, "field 'sbutton3_ll'");
    target.sbutton3_ll = finder.castView(view, R.id.switch_button3_ll, "field 'sbutton3_ll'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // saveInfo_button fills saveInfo and saveInfo_btn2 fills saveInfo2. Keep this pairing, because
    // the activity handles the two buttons differently.
    view = finder.findRequiredView(source, R.id.saveInfo_button, "field 'saveInfo'");
    target.saveInfo = finder.castView(view, R.id.saveInfo_button, "field 'saveInfo'");
    view = finder.findRequiredView(source, R.id.saveInfo_btn2, "field 'saveInfo2'");
    target.saveInfo2 = finder.castView(view, R.id.saveInfo_btn2, "field 'saveInfo2'");
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'll_personal'");
    target.ll_personal = finder.castView(view, R.id.ll_personal, "field 'll_personal'");
    view = finder.findRequiredView(source, R.id.permission_name, "field 'permissionName'");
    target.permissionName = finder.castView(view, R.id.permission_name, "field 'permissionName'");
    view = finder.findRequiredView(source, R.id.permission_layout, "field 'permissionLayout'");
    target.permissionLayout = finder.castView(view, R.id.permission_layout, "field 'permissionLayout'");
    view = finder.findRequiredView(source, R.id.divide_joinTime, "field 'divideJoinTime'");
    target.divideJoinTime = finder.castView(view, R.id.divide_joinTime, "field 'divideJoinTime'");
    view = finder.findRequiredView(source, R.id.ll_joinTime_layout, "field 'llJoinTimeLayout'");
    target.llJoinTimeLayout = finder.castView(view, R.id.ll_joinTime_layout, "field 'llJoinTimeLayout'");
  }

  /**
   * Clears every field that bind set, so the target stops holding references to the view
   * hierarchy. After this, any code on the target that dereferences these fields gets a
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.imageDefault = null;
    target.memberName = null;
    target.memberCared = null;
    target.tvCircle = null;
    target.layoutCircle = null;
    target.tvDynamic = null;
    target.layoutDynamic = null;
    target.tvPraise = null;
    target.layoutPraise = null;
    target.tvComment = null;
    target.layoutComment = null;
    target.remarkName = null;
    target.remarkLayout = null;
    target.divideName = null;
    target.divideLayout = null;
    target.tvFrom = null;
    target.fromLayout = null;
    target.switchButton1 = null;
    target.switchButton2 = null;
    target.switchButton3 = null;
    target.deleteButton = null;
    target.scrollView = null;
    target.sbutton1_ll = null;
    target.sbutton2_ll = null;
    target.sbutton3_ll = null;
    target.ll_bottom = null;
    target.saveInfo = null;
    target.saveInfo2 = null;
    target.ll_personal = null;
    target.permissionName = null;
    target.permissionLayout = null;
    target.divideJoinTime = null;
    target.llJoinTimeLayout = null;
  }
}
