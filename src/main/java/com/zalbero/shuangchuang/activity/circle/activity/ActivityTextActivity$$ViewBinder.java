/*
 * Binds the views of ActivityTextActivity's layout to its fields, and clears them again. bind
 * looks up each id in the source through the ButterKnife Finder and casts the view to the field's
 * declared type. unbind nulls the same 26 fields: titleBar, richEditor, horizontalScrollView and
 * imageView1 through imageView23. The two methods must stay in step with every @Bind field on the
 * activity. A field that is bound but never cleared keeps its view reachable after unbinding.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

/**
 * T may be ActivityTextActivity or any subclass. The fields it writes are package-private, so this
 * binder has to live in the activity's package.
 */
public class ActivityTextActivity$$ViewBinder<T extends ActivityTextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, such as the activity or a root view. Each
   * lookup is required, so a missing id stops binding with an error instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field only for the error message. It must match the field it is
    // assigned to, or a failure will point at the wrong member.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView converts the found view to the type declared on the field. An id whose layout view
    // has another type fails here rather than at first use.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.richEditor, "field 'richEditor'");
    target.richEditor = finder.castView(view, R.id.richEditor, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'");
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'");
    target.imageView6 = finder.castView(view, R.id.imageView6, "field 'imageView6'");
    view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7'");
    target.imageView7 = finder.castView(view, R.id.imageView7, "field 'imageView7'");
    // The scroll view is bound between imageView7 and imageView8, following the field order of the
    // activity. Order does not matter for correctness, but keeping it makes bind and unbind easy
    // to compare.
    view = finder.findRequiredView(source, R.id.horizontal_ScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontal_ScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8'");
    target.imageView8 = finder.castView(view, R.id.imageView8, "field 'imageView8'");
    view = finder.findRequiredView(source, R.id.imageView9, "field 'imageView9'");
    target.imageView9 = finder.castView(view, R.id.imageView9, "field 'imageView9'");
    view = finder.findRequiredView(source, R.id.imageView10, "field 'imageView10'");
    target.imageView10 = finder.castView(view, R.id.imageView10, "field 'imageView10'");
    view = finder.findRequiredView(source, R.id.imageView11, "field 'imageView11'");
    target.imageView11 = finder.castView(view, R.id.imageView11, "field 'imageView11'");
    view = finder.findRequiredView(source, R.id.imageView12, "field 'imageView12'");
    target.imageView12 = finder.castView(view, R.id.imageView12, "field 'imageView12'");
    view = finder.findRequiredView(source, R.id.imageView13, "field 'imageView13'");
    target.imageView13 = finder.castView(view, R.id.imageView13, "field 'imageView13'");
    view = finder.findRequiredView(source, R.id.imageView14, "field 'imageView14'");
    target.imageView14 = finder.castView(view, R.id.imageView14, "field 'imageView14'");
    view = finder.findRequiredView(source, R.id.imageView15, "field 'imageView15'");
    target.imageView15 = finder.castView(view, R.id.imageView15, "field 'imageView15'");
    view = finder.findRequiredView(source, R.id.imageView16, "field 'imageView16'");
    target.imageView16 = finder.castView(view, R.id.imageView16, "field 'imageView16'");
    view = finder.findRequiredView(source, R.id.imageView17, "field 'imageView17'");
    target.imageView17 = finder.castView(view, R.id.imageView17, "field 'imageView17'");
    view = finder.findRequiredView(source, R.id.imageView18, "field 'imageView18'");
    target.imageView18 = finder.castView(view, R.id.imageView18, "field 'imageView18'");
    view = finder.findRequiredView(source, R.id.imageView19, "field 'imageView19'");
    target.imageView19 = finder.castView(view, R.id.imageView19, "field 'imageView19'");
    view = finder.findRequiredView(source, R.id.imageView20, "field 'imageView20'");
    target.imageView20 = finder.castView(view, R.id.imageView20, "field 'imageView20'");
    view = finder.findRequiredView(source, R.id.imageView21, "field 'imageView21'");
    target.imageView21 = finder.castView(view, R.id.imageView21, "field 'imageView21'");
    view = finder.findRequiredView(source, R.id.imageView22, "field 'imageView22'");
    target.imageView22 = finder.castView(view, R.id.imageView22, "field 'imageView22'");
    view = finder.findRequiredView(source, R.id.imageView23, "field 'imageView23'");
    target.imageView23 = finder.castView(view, R.id.imageView23, "field 'imageView23'");
  }

  /**
   * Every field set in bind is reset to null so the target no longer holds its views. A field
   * added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.richEditor = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.horizontalScrollView = null;
    target.imageView8 = null;
    target.imageView9 = null;
    target.imageView10 = null;
    target.imageView11 = null;
    target.imageView12 = null;
    target.imageView13 = null;
    target.imageView14 = null;
    target.imageView15 = null;
    target.imageView16 = null;
    target.imageView17 = null;
    target.imageView18 = null;
    target.imageView19 = null;
    target.imageView20 = null;
    target.imageView21 = null;
    target.imageView22 = null;
    target.imageView23 = null;
  }
}
