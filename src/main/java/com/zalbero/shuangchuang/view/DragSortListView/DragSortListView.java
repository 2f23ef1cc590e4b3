/*
 * While no drag is active, touches go to the ListView and also to a GestureDetector, but only when
 * a DropListener is set; its long press starts a drag. startDrag snapshots the pressed row into a
 * bitmap, hides the row and records its position. During the drag, dispatchTouchEvent consumes
 * every event and tracks the finger's y, and dispatchDraw paints the bitmap there. stopDrag shows
 * the row again, frees the bitmap and reports from and to with header rows subtracted.
 */
package com.zalbero.shuangchuang.view.DragSortListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: a long press lifts the row, a floating copy follows the
 * finger (the list scrolls near its edges), and on release the DropListener gets the row's old
 * and new adapter positions. Moving the data is the listener's job.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private final GestureDetector mGestureDetector;
    private final Paint mFloatPaint = new Paint();
    private DropListener mDropListener;
    private Bitmap mFloatBitmap;
    private View mLiftedRow;
    /**
     * INVALID_POSITION means no drag is in progress; the touch and draw paths branch on it.
     */
    private int mFrom = INVALID_POSITION;
    /** Finger y, and the finger's offset inside the lifted row. */
    private int mTouchY;
    private int mTouchOffset;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 180 of 255 draws the floating row about 70% opaque, so the rows under it show
        // through.
        mFloatPaint.setAlpha(180);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e);
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFrom == INVALID_POSITION) {
            if (mDropListener != null) {
                mGestureDetector.onTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouchY = (int) ev.getY();
                // The auto-scroll zone is the top and bottom eighth of the list. On an 800 px
                // list, edge is 100, and each move inside the zone scrolls by 25 px.
                int edge = getHeight() / 8;
                if (mTouchY < edge) {
                    smoothScrollBy(-edge / 4, 0);
                } else if (mTouchY > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mTouchY = (int) ev.getY();
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        // Every event is consumed during a drag, so the ListView neither scrolls nor clicks under
        // the floating row.
        return true;
    }

    private void startDrag(MotionEvent e) {
        int position = pointToPosition((int) e.getX(), (int) e.getY());
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        // Header and footer rows cannot be lifted, nor can a point outside any row, since
        // INVALID_POSITION (-1) is below first.
        if (position < first || position > last) {
            return;
        }
        // getChildAt counts only attached rows, so the child index is the list position minus the
        // first visible position.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mFloatBitmap));
        mLiftedRow = row;
        mLiftedRow.setVisibility(INVISIBLE);
        mFrom = position;
        mTouchY = (int) e.getY();
        // The offset keeps the grab point under the finger. For example, a finger at y 250 on a
        // row whose top is 220 draws the bitmap's top 30 px above the finger.
        mTouchOffset = mTouchY - row.getTop();
        // The row's own press and click must not fire once the drag has begun.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private void stopDrag(boolean drop) {
        // Both positions are read before mFrom is cleared, and both have header rows subtracted so
        // the listener gets adapter indexes. With one header, list positions 3 and 5 arrive as 2
        // and 4.
        int from = mFrom - getHeaderViewsCount();
        int to = dropPosition() - getHeaderViewsCount();
        mFrom = INVALID_POSITION;
        if (mLiftedRow != null) {
            mLiftedRow.setVisibility(VISIBLE);
            mLiftedRow = null;
        }
        if (mFloatBitmap != null) {
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
        invalidate();
        // A cancelled gesture restores the view but reports nothing.
        if (drop && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    /** The list position under the finger, kept within the adapter's rows. */
    private int dropPosition() {
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        int position = pointToPosition(getWidth() / 2, mTouchY);
        if (position == INVALID_POSITION) {
            // A finger outside every row is above the first row or past the last one. Above maps
            // to the first visible position; anything else maps to the last.
            position = mTouchY < 0 || (getChildCount() > 0 && mTouchY < getChildAt(0).getTop())
                    ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        // Clamping keeps headers and footers from ever being a drop target.
        return Math.max(first, Math.min(last, position));
    }

    /** Keeps hidden only the view now showing the lifted position, as the list recycles views. */
    private void hideLiftedRow() {
        // As the list scrolls, the lifted position may now be drawn by a different, recycled view,
        // or by none (null). The hidden state is moved to whichever view shows it now.
        View row = getChildAt(mFrom - getFirstVisiblePosition());
        if (row == mLiftedRow) {
            return;
        }
        if (mLiftedRow != null) {
            mLiftedRow.setVisibility(VISIBLE);
        }
        if (row != null) {
            row.setVisibility(INVISIBLE);
        }
        mLiftedRow = row;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mFrom != INVALID_POSITION) {
            // This runs before the children draw, so a recycled view that now shows the lifted
            // position is already hidden in this frame.
            hideLiftedRow();
        }
        super.dispatchDraw(canvas);
        if (mFloatBitmap != null) {
            // Drawn after the children, so the floating row stays on top, always at x 0.
            canvas.drawBitmap(mFloatBitmap, 0, mTouchY - mTouchOffset, mFloatPaint);
        }
    }
}
