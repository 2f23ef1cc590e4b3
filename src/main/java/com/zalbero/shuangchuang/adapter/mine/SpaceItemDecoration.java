/*
 * Adds mSpace pixels below every RecyclerView item and above the first one. For example, space 10
 * gives 10 above item 0 and 10 below every item, so all gaps are equal.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace ;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = mSpace;
        //item的position是0，即为第一个View
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecoration(int space){
        this.mSpace = space;
    }
}
