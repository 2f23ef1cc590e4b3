// Stand-in for MTSortButton (fj.mtsortbutton.lib): fills an inflated grid page with its items.
package fj.mtsortbutton.lib.Interface;

import android.view.View;

import java.util.List;

public interface IDynamicSore {
    /** view is the page inflated from the layout given to setGridView; list holds the page's items. */
    void setGridView(View view, int indexPage, List list);
}
