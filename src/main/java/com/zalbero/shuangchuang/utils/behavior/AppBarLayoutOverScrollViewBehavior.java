/*
 * onLayoutChild picks the zoom view and records the resting heights that every pull is measured
 * from, but only while nothing is pulled or animating. onNestedPreScroll turns touch drags past
 * the expanded bar into a pull distance kept in mPulled, and onStopNestedScroll animates that
 * distance back to zero over 200 ms. setPulled is the single place that scales the zoom view,
 * stretches the bar's bottom, and notifies dependent views and the listener.
 */
package com.zalbero.shuangchuang.utils.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout behaviour (set with app:layout_behavior on the AppBarLayout) that lets the user
 * pull the fully expanded header further down: the header's zoom view (the child tagged
 * "overScroll", else the first child) grows and the content below moves down with it; on release
 * it springs back. The listener hears the pull as a 0..1 progress and whether the finger let go.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    private static final String TAG_ZOOM = "overScroll";
    /** Pull distance (px) that gives the largest zoom. */
    private static final float MAX_PULL = 600f;
    /**
     * At a full pull the zoom view reaches 1.5 times its size.
     */
    private static final float MAX_EXTRA_SCALE = 0.5f;

    public interface onProgressChangeListener {
        void onProgressChange(float progress, boolean isRelease);
    }

    private onProgressChangeListener mListener;
    private View mZoomView;
    private int mAppBarHeight;
    private int mZoomViewHeight;
    /**
     * The current pull in px, from 0 to MAX_PULL; any nonzero value means the bar is stretched.
     */
    private float mPulled;
    /**
     * True while the spring-back runs; during that time drags are passed to the default behaviour
     * and layout keeps the saved heights.
     */
    private boolean mAnimating;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        // The zoom view is chosen on the first layout that has children and kept afterwards.
        if (mZoomView == null && abl.getChildCount() > 0) {
            View tagged = abl.findViewWithTag(TAG_ZOOM);
            mZoomView = tagged != null ? tagged : abl.getChildAt(0);
        }
        // Heights are captured only at rest, because during a pull the stretched bottom would be
        // saved as the base.
        if (mPulled == 0 && !mAnimating) {
            mAppBarHeight = abl.getHeight();
            mZoomViewHeight = mZoomView != null ? mZoomView.getHeight() : 0;
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // Only finger drags over a fully expanded bar pull it; flings scroll as usual.
        boolean pulling = dy < 0 && child.getBottom() >= mAppBarHeight;
        // Scrolling up while stretched shrinks the pull first, before the bar starts collapsing.
        boolean releasingPull = dy > 0 && mPulled > 0;
        if (mZoomView != null && type == ViewCompat.TYPE_TOUCH && !mAnimating
                && (pulling || releasingPull)) {
            // dy is negative when pulling down, so mPulled - dy grows: mPulled 100 and dy -30 give
            // 130, then it is clamped to 0..600.
            setPulled(coordinatorLayout, child, Math.max(0f, Math.min(MAX_PULL, mPulled - dy)), false);
            // All of dy is consumed so neither the content nor the bar also scrolls.
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout abl,
                                   View target, int type) {
        // Called at the end of every nested scroll; only a nonzero pull starts the spring-back.
        if (mPulled > 0 && !mAnimating) {
            mAnimating = true;
            ValueAnimator animator = ValueAnimator.ofFloat(mPulled, 0f).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setPulled(coordinatorLayout, abl, value, true);
                    // The animator's last frame is exactly 0f, and that frame clears mAnimating.
                    if (value == 0f) {
                        mAnimating = false;
                    }
                }
            });
            animator.start();
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void setPulled(CoordinatorLayout parent, AppBarLayout abl, float pulled, boolean released) {
        mPulled = pulled;
        float progress = pulled / MAX_PULL;
        // Example: pulled 300 gives progress 0.5 and scale 1.25.
        float scale = 1f + MAX_EXTRA_SCALE * progress;
        // The pivot at top center makes the view grow downward and evenly to both sides.
        mZoomView.setPivotY(0);
        mZoomView.setPivotX(mZoomView.getWidth() / 2f);
        mZoomView.setScaleX(scale);
        mZoomView.setScaleY(scale);
        // The bottom grows by exactly the zoom view's added height: a 400 px zoom view at scale
        // 1.25 adds 100 px.
        abl.setBottom(mAppBarHeight + (int) (mZoomViewHeight * (scale - 1f)));
        // Lets views that depend on the bar, such as the scrolling content, follow the new bottom.
        parent.dispatchDependentViewsChanged(abl);
        if (mListener != null) {
            // released is false while dragging and true for every spring-back frame.
            mListener.onProgressChange(progress, released);
        }
    }
}
