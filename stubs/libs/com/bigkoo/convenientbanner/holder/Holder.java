// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): the view of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** Creates the page view; called once per page instance. */
    View createView(Context context);

    /** Shows the item at the data position on the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
