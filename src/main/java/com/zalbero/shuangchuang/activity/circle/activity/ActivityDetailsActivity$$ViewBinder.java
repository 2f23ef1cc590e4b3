/*
 * Binds ActivityDetailsActivity's annotated view fields to views found in source by resource id,
 * and clears them again on unbind. bind looks up each id as a required view and casts it to the
 * field's declared type, so a missing id or a view of the wrong class fails with an exception at
 * binding time rather than later in the activity. unbind nulls every field that bind set, so the
 * same eight fields must be kept in step in both methods.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.DragSortListView.DragSortListView;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class ActivityDetailsActivity$$ViewBinder<T extends ActivityDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup; the quoted field name passed with each id is only the
        // description used in any error message.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.dragSortListView, "field 'dragSortListView'");
        target.dragSortListView = (DragSortListView) finder.castView(view, R.id.dragSortListView, "field 'dragSortListView'");
        view = finder.findRequiredView(source, R.id.add_image_text_button, "field 'addImageTextButton'");
        target.addImageTextButton = (ImageView) finder.castView(view, R.id.add_image_text_button, "field 'addImageTextButton'");
        view = finder.findRequiredView(source, R.id.the_text_layout, "field 'theTextLayout'");
        target.theTextLayout = (LinearLayout) finder.castView(view, R.id.the_text_layout, "field 'theTextLayout'");
        view = finder.findRequiredView(source, R.id.the_image_layout, "field 'theImageLayout'");
        target.theImageLayout = (LinearLayout) finder.castView(view, R.id.the_image_layout, "field 'theImageLayout'");
        view = finder.findRequiredView(source, R.id.the_double_layout, "field 'theDoubleLayout'");
        target.theDoubleLayout = (LinearLayout) finder.castView(view, R.id.the_double_layout, "field 'theDoubleLayout'");
        view = finder.findRequiredView(source, R.id.the_scrollView, "field 'theScrollView'");
        target.theScrollView = (ScrollView) finder.castView(view, R.id.the_scrollView, "field 'theScrollView'");
        view = finder.findRequiredView(source, R.id.dialog_image, "field 'dialogImage'");
        target.dialogImage = (ImageView) finder.castView(view, R.id.dialog_image, "field 'dialogImage'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released with the activity; any field read
        // after this is null.
        target.titleBar = null;
        target.dragSortListView = null;
        target.addImageTextButton = null;
        target.theTextLayout = null;
        target.theImageLayout = null;
        target.theDoubleLayout = null;
        target.theScrollView = null;
        target.dialogImage = null;
    }
}
