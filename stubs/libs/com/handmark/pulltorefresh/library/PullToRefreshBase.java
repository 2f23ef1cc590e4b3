// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a layout that refreshes when its content is pulled past an end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout: a start indicator, the refreshable view (which receives the children declared
 * in XML), an end indicator. Dragging the content down while it is at its top, or up while it is
 * at its bottom, by more than a few touch slops starts a refresh in that direction when the mode
 * allows it; the indicator of that end shows its refreshing label until {@link #onRefreshComplete}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * This stub has no MANUAL_REFRESH_ONLY value and no PULL_UP_TO_REFRESH alias, both of
         * which the library's Mode provides.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Older name of {@link #PULL_FROM_START}. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final Indicator mStartIndicator;
    private final Indicator mEndIndicator;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY;
    private final int mPullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mStartIndicator = new Indicator(context);
        mEndIndicator = new Indicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mStartIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mEndIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children added to this layout (from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final Indicator start = includeStart ? mStartIndicator : null;
        final Indicator end = includeEnd ? mEndIndicator : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.pullLabel = pullLabel;
                if (end != null) end.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.refreshingLabel = refreshingLabel;
                if (end != null) end.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.releaseLabel = releaseLabel;
                if (end != null) end.releaseLabel = releaseLabel;
            }
        };
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a pull-down refresh as if the user had pulled from the start. */
    public final void setRefreshing() {
        startRefresh(true);
    }

    /** Ends the refresh in progress and hides the indicators. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mStartIndicator.setVisibility(GONE);
        mEndIndicator.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        Indicator indicator = fromStart ? mStartIndicator : mEndIndicator;
        indicator.show(indicator.refreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Watches each drag without taking it from the content, which scrolls as usual. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing) {
                    showPullState(event.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                mStartIndicator.setVisibility(GONE);
                mEndIndicator.setVisibility(GONE);
                if (!mRefreshing && dy > mPullDistance && canPullFromStart()) {
                    startRefresh(true);
                } else if (!mRefreshing && -dy > mPullDistance && canPullFromEnd()) {
                    startRefresh(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing) {
                    mStartIndicator.setVisibility(GONE);
                    mEndIndicator.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        // Unlike the library, which takes over the drag and slides its header or footer into view,
        // this stub only shows a line of text at that end.
        return super.dispatchTouchEvent(event);
    }

    private void showPullState(float dy) {
        if (dy > 0 && canPullFromStart()) {
            mStartIndicator.show(dy > mPullDistance ? mStartIndicator.releaseLabel : mStartIndicator.pullLabel);
        } else if (dy < 0 && canPullFromEnd()) {
            mEndIndicator.show(-dy > mPullDistance ? mEndIndicator.releaseLabel : mEndIndicator.pullLabel);
        }
    }

    private boolean canPullFromStart() {
        return mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1);
    }

    private boolean canPullFromEnd() {
        return mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1);
    }

    /** One line of text at an end of the layout, shown while pulling or refreshing. */
    private static class Indicator extends TextView {
        /**
         * These are fixed English defaults, while the library reads its labels from its string
         * resources, and its indicator also shows an image beside the text.
         */
        CharSequence pullLabel = "Pull to refresh";
        CharSequence refreshingLabel = "Loading...";
        CharSequence releaseLabel = "Release to refresh";

        Indicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }
    }
}
