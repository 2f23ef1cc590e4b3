/*
 * Binds SuggestionActivity's five view fields from its layout. For each field, bind looks up the
 * id with findRequiredView, which fails with an error naming the field when the view is missing,
 * and castView assigns the view to that field. unbind sets the same five fields back to null so
 * that the activity stops holding the views. ButterKnife.bind(this) in SuggestionActivity.initView
 * reaches this class by its generated name.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.activity_suggestion_editText_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.activity_suggestion_editText_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.activity_suggestion_textView_left, "field 'tv_left'");
        target.tv_left = finder.castView(view, R.id.activity_suggestion_textView_left, "field 'tv_left'");
        view = finder.findRequiredView(source, R.id.activity_suggestion_button_commit, "field 'bt_commit'");
        target.bt_commit = finder.castView(view, R.id.activity_suggestion_button_commit, "field 'bt_commit'");
        view = finder.findRequiredView(source, R.id.activity_suggestion_textView_servicePhone, "field 'tv_servicePhone'");
        target.tv_servicePhone = finder.castView(view, R.id.activity_suggestion_textView_servicePhone, "field 'tv_servicePhone'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.et_content = null;
        target.tv_left = null;
        target.bt_commit = null;
        target.tv_servicePhone = null;
    }
}
