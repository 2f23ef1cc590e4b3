/*
 * Looks up the title bar, root layout and tag RecyclerView by id in `bind` and stores them in the
 * activity's fields; `unbind` sets the same three fields back to null.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class ProductEditActivity$$ViewBinder<T extends ProductEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails with the quoted field text in its message if `source` has no
        // view with this id, so a layout missing any of these ids stops binding.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.rootview, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootview, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.activity_product_edit_label_rv2, "field 'mFieldRecyclerView'");
        target.mFieldRecyclerView = finder.castView(view, R.id.activity_product_edit_label_rv2, "field 'mFieldRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in `bind` are cleared here.
        target.mTitleBar = null;
        target.rootView = null;
        target.mFieldRecyclerView = null;
    }
}
