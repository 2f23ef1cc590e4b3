/*
 * Connects the publish-headline screen's layout to its activity's fields. bind looks up each view
 * by resource id in the given source, casts it to the field's declared type and assigns it. unbind
 * sets those same fields back to null. Both methods handle the same twenty-five fields in the same
 * order: the rich editor, twenty-three toolbar image views and the horizontal scroll view. A view
 * added to one method needs the matching line in the other. bind must run before the activity
 * touches any of these fields, and nothing should read them after unbind.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The type bound T lets one binder serve the activity or any subclass of it, because every
 * assignment goes through fields declared on the activity itself, which this package can reach.
 */
public class PublishHeadLineActivity$$ViewBinder<T extends PublishHeadLineActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required: findRequiredView fails when the id is absent from source
     * instead of leaving the field null. The quoted field description only feeds the message of
     * that failure or of a failed cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // castView converts the found View to the RichEditor type of the field and fails with the
        // given description if the layout declares a different view class under this id.
        target.richEditor = finder.castView((View) finder.findRequiredView(source, R.id.richEditor, "field 'richEditor'"), R.id.richEditor, "field 'richEditor'");
        target.imageView1 = finder.castView((View) finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'");
        target.imageView2 = finder.castView((View) finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'"), R.id.imageView2, "field 'imageView2'");
        target.imageView3 = finder.castView((View) finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'"), R.id.imageView3, "field 'imageView3'");
        target.imageView4 = finder.castView((View) finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'"), R.id.imageView4, "field 'imageView4'");
        target.imageView5 = finder.castView((View) finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'"), R.id.imageView5, "field 'imageView5'");
        target.imageView6 = finder.castView((View) finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'"), R.id.imageView6, "field 'imageView6'");
        target.imageView7 = finder.castView((View) finder.findRequiredView(source, R.id.imageView7, "field 'imageView7'"), R.id.imageView7, "field 'imageView7'");
        // The resource id is horizontal_ScrollView while the field is horizontalScrollView. The id
        // has to match the layout exactly and the field name has to match the activity, so
        // renaming one does not rename the other.
        target.horizontalScrollView = finder.castView((View) finder.findRequiredView(source, R.id.horizontal_ScrollView, "field 'horizontalScrollView'"), R.id.horizontal_ScrollView, "field 'horizontalScrollView'");
        target.imageView8 = finder.castView((View) finder.findRequiredView(source, R.id.imageView8, "field 'imageView8'"), R.id.imageView8, "field 'imageView8'");
        target.imageView9 = finder.castView((View) finder.findRequiredView(source, R.id.imageView9, "field 'imageView9'"), R.id.imageView9, "field 'imageView9'");
        target.imageView10 = finder.castView((View) finder.findRequiredView(source, R.id.imageView10, "field 'imageView10'"), R.id.imageView10, "field 'imageView10'");
        target.imageView11 = finder.castView((View) finder.findRequiredView(source, R.id.imageView11, "field 'imageView11'"), R.id.imageView11, "field 'imageView11'");
        target.imageView12 = finder.castView((View) finder.findRequiredView(source, R.id.imageView12, "field 'imageView12'"), R.id.imageView12, "field 'imageView12'");
        target.imageView13 = finder.castView((View) finder.findRequiredView(source, R.id.imageView13, "field 'imageView13'"), R.id.imageView13, "field 'imageView13'");
        target.imageView14 = finder.castView((View) finder.findRequiredView(source, R.id.imageView14, "field 'imageView14'"), R.id.imageView14, "field 'imageView14'");
        target.imageView15 = finder.castView((View) finder.findRequiredView(source, R.id.imageView15, "field 'imageView15'"), R.id.imageView15, "field 'imageView15'");
        target.imageView16 = finder.castView((View) finder.findRequiredView(source, R.id.imageView16, "field 'imageView16'"), R.id.imageView16, "field 'imageView16'");
        target.imageView17 = finder.castView((View) finder.findRequiredView(source, R.id.imageView17, "field 'imageView17'"), R.id.imageView17, "field 'imageView17'");
        target.imageView18 = finder.castView((View) finder.findRequiredView(source, R.id.imageView18, "field 'imageView18'"), R.id.imageView18, "field 'imageView18'");
        target.imageView19 = finder.castView((View) finder.findRequiredView(source, R.id.imageView19, "field 'imageView19'"), R.id.imageView19, "field 'imageView19'");
        target.imageView20 = finder.castView((View) finder.findRequiredView(source, R.id.imageView20, "field 'imageView20'"), R.id.imageView20, "field 'imageView20'");
        target.imageView21 = finder.castView((View) finder.findRequiredView(source, R.id.imageView21, "field 'imageView21'"), R.id.imageView21, "field 'imageView21'");
        target.imageView22 = finder.castView((View) finder.findRequiredView(source, R.id.imageView22, "field 'imageView22'"), R.id.imageView22, "field 'imageView22'");
        target.imageView23 = finder.castView((View) finder.findRequiredView(source, R.id.imageView23, "field 'imageView23'"), R.id.imageView23, "field 'imageView23'");
    }

    /**
     * Clearing the fields drops the activity's references to the bound views, so any field read
     * after this point is null until bind runs again.
     */
    @Override
    public void unbind(T target) {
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
