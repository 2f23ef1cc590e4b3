/*
 * RecyclerView that never intercepts touch events, so children keep every gesture they start on,
 * and that measures its height against a very large AT_MOST bound instead of the parent's limit.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollRecyclerView2 extends RecyclerView {
    public NoScrollRecyclerView2(Context context) {
        super(context);
    }

    public NoScrollRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is discarded; Integer.MAX_VALUE >> 2 (536870911) still fits in
        // a MeasureSpec's size bits.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
