/*
 * ScrollView that passes its new vertical offset to a single listener after each scroll change;
 * horizontal and previous offsets are not forwarded.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {

    private OnScrollListener listener;

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's own scroll handling is done before the listener is told;
        // with no listener set the change is simply not reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener!=null){

            listener.onScroll(t);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setOnScrollListener(ScrollListenerScrollView.OnScrollListener onScrollListener) {
        listener = onScrollListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }


    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
