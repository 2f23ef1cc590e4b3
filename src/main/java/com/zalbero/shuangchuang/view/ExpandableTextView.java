package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A feed text that shows at most {@link #COLLAPSED_LINES} lines; a longer text gets a "全文" link
 * below that expands it ("收起" folds it again). A tap on the text itself goes to the
 * {@link onTextClick} listener (the rows open their detail page with it).
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 6;

    public interface onTextClick {
        void onTextClick();
    }

    private TextView mContent;
    private TextView mToggle;
    private boolean mCollapsed = true;
    /** Set when the text or the state changed, so the next measure decides about the link. */
    private boolean mRelayout;
    private onTextClick mOnTextClick;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#333333"));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setLineSpacing(0, 1.2f);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        mContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextClick != null) {
                    mOnTextClick.onTextClick();
                }
            }
        });
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#576B95"));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mToggle.setPadding(0, 6, 12, 6);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                mRelayout = true;
                requestLayout();
            }
        });
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text, folded. */
    public void setText(CharSequence text) {
        mCollapsed = true;
        mRelayout = true;
        mContent.setText(text);
        requestLayout();
    }

    public void setOnTextClick(onTextClick listener) {
        mOnTextClick = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn its line count at this width.
        mToggle.setVisibility(GONE);
        mContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mContent.setMaxLines(COLLAPSED_LINES);
        }
        mToggle.setText(mCollapsed ? "全文" : "收起");
        mToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
