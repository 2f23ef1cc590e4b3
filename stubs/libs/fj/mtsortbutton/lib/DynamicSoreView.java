// Stand-in for MTSortButton (fj.mtsortbutton.lib): shows a grid of entries, filled through IDynamicSore.
package fj.mtsortbutton.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.List;

import fj.mtsortbutton.lib.Interface.IDynamicSore;

/**
 * All items go on one page (index 0), so a grid position is also the position in the list given
 * to init. Inside a scrolling parent the grid is measured at its full height, not one row.
 */
public class DynamicSoreView extends FrameLayout {
    private static final int NUM_COLUMNS = 5;
    private IDynamicSore iDynamicSore;
    private int gridLayout;

    public DynamicSoreView(Context context) {
        super(context);
    }

    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSoreView setiDynamicSore(IDynamicSore iDynamicSore) {
        this.iDynamicSore = iDynamicSore;
        return this;
    }

    /** The layout of a page; it holds the GridView the callback fills. */
    public DynamicSoreView setGridView(int layoutRes) {
        this.gridLayout = layoutRes;
        return this;
    }

    public void setNumColumns(GridView gridView) {
        gridView.setNumColumns(NUM_COLUMNS);
    }

    /** Replaces the shown page with one holding every item of list. */
    public void init(List list) {
        removeAllViews();
        View page = LayoutInflater.from(getContext()).inflate(gridLayout, this, false);
        addView(page);
        if (iDynamicSore != null) {
            iDynamicSore.setGridView(page, 0, list);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
