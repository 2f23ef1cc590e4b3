/*
 * Binds CirclePraiseActivity's title bar, pull-to-refresh scroll view and recycler view to their
 * layout ids, and clears those three fields again on unbind. Each lookup goes through
 * findRequiredView, and the quoted label names the field in any failure message. bind must run
 * before the activity touches these fields.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CirclePraiseActivity$$ViewBinder<T extends CirclePraiseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.circle_praise_swiperefreshlayout, "field 'scrollView'");
        target.scrollView = finder.<PullToRefreshScrollView>castView(view, R.id.circle_praise_swiperefreshlayout, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.circle_praise_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.circle_praise_recyclerview, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding on to the views after unbinding.
        target.titleBar = null;
        target.scrollView = null;
        target.mRecyclerView = null;
    }
}
