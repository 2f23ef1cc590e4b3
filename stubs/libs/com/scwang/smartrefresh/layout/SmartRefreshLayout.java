// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a container that refreshes when its content is pulled past an end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Dragging the content down while it is at its top calls the refresh
 * listener; dragging it up while it is at its bottom calls the load-more listener. Each stays
 * in progress until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mPullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && !mLoading) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            float dy = event.getY() - mDownY;
            if (content != null && dy > mPullDistance && !content.canScrollVertically(-1) && mRefreshListener != null) {
                mRefreshing = true;
                mRefreshListener.onRefresh(this);
            } else if (content != null && -dy > mPullDistance && !content.canScrollVertically(1) && mLoadMoreListener != null) {
                mLoading = true;
                mLoadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
