/*
 * ExpandableListView that replaces its parent's height constraint with a very large AT_MOST bound
 * before measuring.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 解决ScrollView中嵌套ExListView 只显示一行的问题
 */
public class NoScrollviewExpandableListView extends ExpandableListView {

    public NoScrollviewExpandableListView(Context context) {
        super(context);
    }

    public NoScrollviewExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollviewExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        // With AT_MOST and a 536870911-pixel ceiling, the list's own measuring adds up its rows'
        // heights rather than being held to the parent's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
