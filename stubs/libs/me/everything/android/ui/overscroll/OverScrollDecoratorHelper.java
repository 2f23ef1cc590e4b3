// Stand-in for overscroll-decor (me.everything): only turns on the platform's own over-scroll glow.
package me.everything.android.ui.overscroll;

import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    public static void setUpOverScroll(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
