// Stand-in for LikeButton (com.like): a heart toggle; a tap flips the liked state and reports it.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Without an image of its own (android:src) it draws a heart: filled red when liked, a grey
 * outline when not. The state is also mirrored in {@link #isSelected()}, so a selector src works.
 */
public class LikeButton extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so isLiked() already holds the new value.
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        return super.performClick();
    }

    /** Sets the state without calling the listener. */
    public void setLiked(boolean liked) {
        this.liked = liked;
        setSelected(liked);
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        float cx = getPaddingLeft() + w / 2f;
        float top = getPaddingTop() + (h - s) / 2f;
        float left = cx - s / 2f;
        float right = cx + s / 2f;
        heart.reset();
        heart.moveTo(cx, top + 0.3f * s);
        heart.cubicTo(cx, top, left, top, left, top + 0.3f * s);
        heart.cubicTo(left, top + 0.6f * s, cx, top + 0.8f * s, cx, top + s);
        heart.cubicTo(cx, top + 0.8f * s, right, top + 0.6f * s, right, top + 0.3f * s);
        heart.cubicTo(right, top, cx, top, cx, top + 0.3f * s);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(liked ? Color.rgb(0xE8, 0x3F, 0x4F) : Color.GRAY);
        canvas.drawPath(heart, paint);
    }
}
