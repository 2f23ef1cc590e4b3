// Stand-in for ChipsLayoutManager (com.beloo): chooses the gravity of one item inside its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    /** A {@link android.view.Gravity} value; its vertical part places the item within the row. */
    int getItemGravity(int position);
}
