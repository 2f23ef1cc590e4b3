// Stand-in for ChipsLayoutManager (com.beloo): a RecyclerView layout manager placing items left to right in wrapped rows.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is laid out (chip lists are short), rows wrap at the width or after maxViewsInRow
 * items, and the height wraps the rows when the RecyclerView is wrap_content.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /** Rows run horizontally; the only orientation here. */
    public static final int HORIZONTAL = 1;
    /** Items keep their own widths, the row is not stretched; the only strategy here. */
    public static final int STRATEGY_DEFAULT = 1;

    private int childGravity = Gravity.CENTER_VERTICAL;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver;
    private int contentHeight;
    private int scrollOffset;

    protected ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        /** Vertical gravity of the items in a row, when no resolver is set. */
        public Builder setChildGravity(int gravity) {
            manager.childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            manager.scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            manager.maxViewsInRow = Math.max(1, max);
            return this;
        }

        /** Per-item gravity; takes priority over setChildGravity. */
        public Builder setGravityResolver(IChildGravityResolver resolver) {
            manager.gravityResolver = resolver;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            return this;
        }

        /** The last row is laid out like the others. */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidthMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = width(child);
            if (!row.isEmpty() && (x + w > right || row.size() >= maxViewsInRow)) {
                layoutRow(row, y, rowHeight);
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
                row.clear();
            }
            row.add(child);
            x += w;
            rowHeight = Math.max(rowHeight, height(child));
        }
        layoutRow(row, y, rowHeight);
        contentHeight = y + rowHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private void layoutRow(List<View> row, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (View child : row) {
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(getPosition(child)) : childGravity;
            int w = width(child);
            int h = height(child);
            int dy;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    dy = (rowHeight - h) / 2;
                    break;
                case Gravity.BOTTOM:
                    dy = rowHeight - h;
                    break;
                default:
                    dy = 0;
            }
            layoutDecoratedWithMargins(child, x, top + dy, x + w, top + dy + h);
            x += w;
        }
    }

    private int width(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
