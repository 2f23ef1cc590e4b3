package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A round avatar that, besides an image, can draw a filled disc with a short text on it (the last
 * two characters of a name when a contact has no picture).
 */
public class CircleTextImageView extends CircleImageView {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFillColor = Color.TRANSPARENT;
    private String mText;

    {
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CircleTextImageView(Context context) {
        super(context);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** The colour of the disc drawn under the image and the text; transparent draws none. */
    public void setFillColor(int color) {
        mFillColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (mFillColor != Color.TRANSPARENT) {
            mFillPaint.setColor(mFillColor);
            canvas.drawCircle(cx, cy, radius, mFillPaint);
        }
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mText)) {
            // Two characters fit across the disc with a margin.
            mTextPaint.setTextSize(radius * 0.7f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
