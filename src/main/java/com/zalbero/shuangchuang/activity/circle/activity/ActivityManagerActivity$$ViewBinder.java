/*
 * Wires the management screen's views into the activity's fields and clears them again. bind looks
 * up each view by its layout id in the given source, casts it to the field's type and assigns it.
 * unbind sets the same twenty-two fields back to null. The two methods here and the @Bind
 * annotations in ActivityManagerActivity must list the same fields, so adding or removing a bound
 * view means editing all three places.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * The type bound T extends ActivityManagerActivity, so the same binder also fills these fields on
 * a subclass of that activity. It writes the fields directly, so in the activity they must stay
 * visible to this class in the same package rather than private.
 */
public class ActivityManagerActivity$$ViewBinder<T extends ActivityManagerActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each line asks the Finder for a required view, which throws when the id is absent from the
   * inflated layout, then casts it, which throws when the view has another type. The quoted field
   * name is what those errors report. The source is the object searched; for
   * ButterKnife.bind(this) in the activity it is the activity itself.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The title bar is cast to the app's own EaseTitleBar type, so the layout must use that class
    // for title_bar or the cast fails.
    target.titleBar = ((EaseTitleBar)finder.castView((View)finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'"));
    target.theNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.the_number, "field 'theNumber'"), R.id.the_number, "field 'theNumber'"));
    target.theReadNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.the_read_number, "field 'theReadNumber'"), R.id.the_read_number, "field 'theReadNumber'"));
    target.theCommentNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.the_comment_number, "field 'theCommentNumber'"), R.id.the_comment_number, "field 'theCommentNumber'"));
    target.theShareNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.the_share_number, "field 'theShareNumber'"), R.id.the_share_number, "field 'theShareNumber'"));
    target.theStoreNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.the_store_number, "field 'theStoreNumber'"), R.id.the_store_number, "field 'theStoreNumber'"));
    target.relativeLayout1 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout1, "field 'relativeLayout1'"), R.id.relativeLayout1, "field 'relativeLayout1'"));
    target.relativeLayout2 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout2, "field 'relativeLayout2'"), R.id.relativeLayout2, "field 'relativeLayout2'"));
    target.relativeLayout3 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout3, "field 'relativeLayout3'"), R.id.relativeLayout3, "field 'relativeLayout3'"));
    target.relativeLayout4 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout4, "field 'relativeLayout4'"), R.id.relativeLayout4, "field 'relativeLayout4'"));
    target.relativeLayout5 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout5, "field 'relativeLayout5'"), R.id.relativeLayout5, "field 'relativeLayout5'"));
    target.relativeLayout6 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout6, "field 'relativeLayout6'"), R.id.relativeLayout6, "field 'relativeLayout6'"));
    // The field RqCode is bound to the id read_code, not to an id matching its own name, and the
    // activity keys its scanner click on R.id.read_code.
    target.RqCode = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.read_code, "field 'RqCode'"), R.id.read_code, "field 'RqCode'"));
    target.nameManager = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name_manager, "field 'nameManager'"), R.id.name_manager, "field 'nameManager'"));
    target.theBottomLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.the_bottom_layout, "field 'theBottomLayout'"), R.id.the_bottom_layout, "field 'theBottomLayout'"));
    target.activityDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_date, "field 'activityDate'"), R.id.activity_date, "field 'activityDate'"));
    target.parentLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'"), R.id.parent_layout, "field 'parentLayout'"));
    // relativeLayout5Text is the label whose text the activity compares to choose the status it
    // sends, so the view with this id must be a TextView.
    target.relativeLayout5Text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout5_text, "field 'relativeLayout5Text'"), R.id.relativeLayout5_text, "field 'relativeLayout5Text'"));
    target.layoutHavenApply = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_haven_apply, "field 'layoutHavenApply'"), R.id.layout_haven_apply, "field 'layoutHavenApply'"));
    target.layoutAttention = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_attention, "field 'layoutAttention'"), R.id.layout_attention, "field 'layoutAttention'"));
    target.imageRelative5 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_relative5, "field 'imageRelative5'"), R.id.image_relative5, "field 'imageRelative5'"));
    // The ScrollView is what the activity hands to the over-scroll helper, so this id must point
    // at a plain ScrollView in the layout.
    target.scrollView = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'"));
  }

  /**
   * Nulls every field bound above, so the activity no longer holds view references after
   * unbinding; any code touching these fields afterwards sees null.
   */
  @Override
  public void unbind(T target)
  {
    target.titleBar = null;
    target.theNumber = null;
    target.theReadNumber = null;
    target.theCommentNumber = null;
    target.theShareNumber = null;
    target.theStoreNumber = null;
    target.relativeLayout1 = null;
    target.relativeLayout2 = null;
    target.relativeLayout3 = null;
    target.relativeLayout4 = null;
    target.relativeLayout5 = null;
    target.relativeLayout6 = null;
    target.RqCode = null;
    target.nameManager = null;
    target.theBottomLayout = null;
    target.activityDate = null;
    target.parentLayout = null;
    target.relativeLayout5Text = null;
    target.layoutHavenApply = null;
    target.layoutAttention = null;
    target.imageRelative5 = null;
    target.scrollView = null;
  }
}
