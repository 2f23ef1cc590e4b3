/*
 * Clips drawing to the view's full bounds with corners rounded by a fixed radius. The reused path
 * is rebuilt on each draw, so size changes need no extra handling.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners (circle logos).
 */
public class EaseImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();
    /**
     * The radius is 6 dp, converted once, for example 18 px at density 3. Field initialisers run
     * after the super constructor, so getResources is already usable here.
     */
    private final float mRadius = 6 * getResources().getDisplayMetrics().density;

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        // A radius larger than half of a side is scaled down by the platform, so a very small view
        // comes out as a pill or circle.
        mClip.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
