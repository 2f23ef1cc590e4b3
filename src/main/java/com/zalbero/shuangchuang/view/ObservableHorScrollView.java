/*
 * HorizontalScrollView that slows flings to a quarter of their velocity and reports the horizontal
 * scroll offset to one optional listener each time overScrollBy runs. The listener is held in a
 * single field and stays null, with no reporting, until setScrollViewListener is called.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ObservableHorScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {

        void onScrollChanged(int x);

    }

    public ObservableHorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void fling(int velocityX) {
        // Integer division: 4000 px/s becomes 1000, and -3 becomes 0, since division truncates
        // toward zero.
        super.fling(velocityX / 4);
    }

    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // scrollX is the offset before deltaX is applied, so the listener sees the position from
        // before this step of the move.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(scrollX);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

}
