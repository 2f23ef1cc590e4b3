/*
 * Clips the image's drawing to a circle. A reused Path is reset on each draw, and the canvas is
 * restored afterwards so the clip does not leak to later drawing.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest circle centred in the view (avatars).
 */
public class CircleImageView extends ImageView {

    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClip.reset();
        // The radius is half the shorter side. For example, a 120x80 view gives centre (60, 40)
        // and radius 40, so a non-square view still shows a circle, not an oval.
        mClip.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
