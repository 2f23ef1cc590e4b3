// Stand-in for ChipsLayoutManager (com.beloo): even gaps between items (pixels), half of each gap on either side.
package com.beloo.widget.chipslayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontalSpacing / 2, verticalSpacing / 2,
                horizontalSpacing - horizontalSpacing / 2, verticalSpacing - verticalSpacing / 2);
    }
}
