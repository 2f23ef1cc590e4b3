/*
 * Binds the title bar and the recycler view from the layout into the activity's fields through
 * ButterKnife, and clears both fields again on unbind.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class EditSecondClassActivity$$ViewBinder<T extends EditSecondClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, so both
        // ids must exist in the inflated layout before bind runs.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.activity_editclass_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.activity_editclass_recycler, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so any later use needs another bind first.
        target.titleBar = null;
        target.mRecyclerView = null;
    }
}
