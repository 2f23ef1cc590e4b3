/*
 * Resizes every tab of a support TabLayout to the measured width of its label, so the indicator,
 * which follows the tab width, matches the text. The work is posted to the TabLayout so it runs
 * once the tabs exist. It reaches the tab views through the TabLayout's first child, the strip
 * that holds them.
 */
package com.zalbero.shuangchuang.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout 的指示线与文字等宽
 */
public class TabLayoutUtils {

    /**
     * 每个 tab 的宽度设为其文字宽度，tab 之间留 dp 的间距（左右各一半）
     */
    public static void setTabWidth(final TabLayout tabLayout, final int dp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getChildCount() == 0) {
                    return;
                }
                // The strip's children are cast below to LinearLayout.LayoutParams, so the strip
                // must be a LinearLayout.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                // Half of the gap goes on each side: 20 dp at density 3 is 60 px, so 30 px left
                // and 30 px right.
                int margin = UIUtils.dip2px(tabLayout.getContext(), dp) / 2;
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    if (textView == null) {
                        continue;
                    }
                    // Measured with the paint so it is the text width alone, rounded up so the
                    // last glyph is not cut. Empty text measures 0 and falls back to the view's
                    // current width.
                    int width = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
                    if (width == 0) {
                        width = textView.getWidth();
                    }
                    // Padding is cleared and weight set to 0 so the tab is exactly the text width
                    // instead of stretching to fill the strip.
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.weight = 0;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Depth-first search that returns the first TextView found, or null if the tab has none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
