// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): pull-to-refresh around a ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface OnPullScrollListener {
        void onScroll(int scrollY);
    }

    private OnPullScrollListener mOnPullScrollListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called with the ScrollView's vertical offset each time it scrolls. */
    public void setOnScrollListener(OnPullScrollListener listener) {
        mOnPullScrollListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // No id is set on this ScrollView, while the library gives its ScrollView the id
        // scrollview.
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mOnPullScrollListener != null) {
                    mOnPullScrollListener.onScroll(t);
                }
            }
        };
    }
}
