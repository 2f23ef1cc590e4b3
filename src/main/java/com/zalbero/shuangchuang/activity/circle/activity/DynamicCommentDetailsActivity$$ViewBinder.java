/*
 * Binds the four views of DynamicCommentDetailsActivity by id: bind looks up each view as required
 * and casts it to its field's type, and unbind sets those same fields back to null so the activity
 * no longer holds them.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class DynamicCommentDetailsActivity$$ViewBinder<T extends DynamicCommentDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.helperLayout = finder.castView((View) finder.findRequiredView(source, R.id.helper_layout, "field 'helperLayout'"), R.id.helper_layout, "field 'helperLayout'");
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    }

    /**
     * Clears exactly the four fields that bind sets, so any field added to bind needs a matching
     * line here.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.helperLayout = null;
        target.listView = null;
        target.scrollView = null;
    }
}
