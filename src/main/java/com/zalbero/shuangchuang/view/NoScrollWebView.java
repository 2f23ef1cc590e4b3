/*
 * WebView whose measure pass ignores the parent's height limit and measures against a very large
 * AT_MOST bound.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 按内容全部高度测量
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // heightSpec now carries 536870911 with AT_MOST, whatever the parent passed in.
        super.onMeasure(widthSpec, heightSpec);
    }
}
