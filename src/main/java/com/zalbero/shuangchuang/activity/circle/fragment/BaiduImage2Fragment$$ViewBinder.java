/*
 * Connects the fragment's layout views to its fields and routes clicks on the cancel view to
 * OnViewClick, following ButterKnife's ViewBinder contract: bind runs once the view exists and
 * unbind clears the fields afterwards.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

public class BaiduImage2Fragment$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.fragment.BaiduImage2Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind when the id is absent, and castView converts the view to
        // each field's declared type, so a layout without these ids cannot bind.
        view = finder.findRequiredView(source, R.id.fragment_baidu_image_rl, "field 'rl_helper'");
        target.rl_helper = finder.castView(view, R.id.fragment_baidu_image_rl, "field 'rl_helper'");
        view = finder.findRequiredView(source, R.id.fragment_baidu_image_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.fragment_baidu_image_rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.fragment_baidu_image_et, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.fragment_baidu_image_et, "field 'et_search'");
        // This view is not stored in a field; it only gets a debounced listener, so rapid repeated
        // taps do not call OnViewClick several times.
        view = finder.findRequiredView(source, R.id.fragment_baidu_image_tv_cancel, "method 'OnViewClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared; the click listener stays on the cancel view.
        target.rl_helper = null;
        target.mRecyclerView = null;
        target.et_search = null;
    }
}
