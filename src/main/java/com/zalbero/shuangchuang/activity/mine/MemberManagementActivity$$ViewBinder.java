/*
 * Binds the nine views of the member management screen to the activity's fields, and clears them
 * again. bind finds each view by resource id in the given source, requires it to exist, and casts
 * it to the field's declared type. unbind sets every one of those fields back to null, so the
 * activity no longer holds references to the views.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.NoScrollviewExpandableListView;

/**
 * The bound type is generic, so one binder serves the activity and any subclass of it.
 */
public class MemberManagementActivity$$ViewBinder<T extends MemberManagementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused. Each find is immediately followed by its cast into
        // the matching field.
        View view;
        // findRequiredView fails when the id is missing from the source. The description string
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.top_text, "field 'topText'");
        target.topText = finder.castView(view, R.id.top_text, "field 'topText'");
        view = finder.findRequiredView(source, R.id.tv_moreMember, "field 'tv_moreMember'");
        target.tv_moreMember = finder.castView(view, R.id.tv_moreMember, "field 'tv_moreMember'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.inner_listView, "field 'innerListView'");
        target.innerListView = finder.castView(view, R.id.inner_listView, "field 'innerListView'");
        view = finder.findRequiredView(source, R.id.expandListView, "field 'expandListView'");
        target.expandListView = finder.castView(view, R.id.expandListView, "field 'expandListView'");
        view = finder.findRequiredView(source, R.id.ll_circleMember, "field 'll_circleMember'");
        target.ll_circleMember = finder.castView(view, R.id.ll_circleMember, "field 'll_circleMember'");
        view = finder.findRequiredView(source, R.id.left_change, "field 'left_change'");
        target.left_change = finder.castView(view, R.id.left_change, "field 'left_change'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The id and the field name differ here. The parent_right view lands in innerNums, and the
        // description uses the field name.
        view = finder.findRequiredView(source, R.id.parent_right, "field 'innerNums'");
        target.innerNums = finder.castView(view, R.id.parent_right, "field 'innerNums'");
    }

    @Override
    public void unbind(T target) {
        // This must clear exactly the fields assigned in bind. A field bound there but missed here
        // would keep its view alive after unbind.
        target.topText = null;
        target.tv_moreMember = null;
        target.titleBar = null;
        target.innerListView = null;
        target.expandListView = null;
        target.ll_circleMember = null;
        target.left_change = null;
        target.scrollView = null;
        target.innerNums = null;
    }
}
