// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): shows an image with its centred crop frame.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Only draws a fixed white frame over an image view, unlike the library, whose CropImageView is a
 * FrameLayout with an image and a crop overlay the user can move and resize.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropShape { RECTANGLE, OVAL }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int aspectX;
    private int aspectY;
    private CropShape cropShape = CropShape.RECTANGLE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Frames the centred area of the given width:height ratio (the whole image for 0). */
    public void setCropFrame(int aspectX, int aspectY, CropShape shape) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.cropShape = shape;
        invalidate();
    }

    /** The largest centred rectangle of a width x height image with the ratio aspectX:aspectY. */
    public static Rect centerCrop(int width, int height, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return new Rect(0, 0, width, height);
        }
        int w = width;
        int h = (int) ((long) width * aspectY / aspectX);
        if (h > height) {
            h = height;
            w = (int) ((long) height * aspectX / aspectY);
        }
        w = Math.max(1, w);
        h = Math.max(1, h);
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF frame = new RectF(centerCrop(d.getIntrinsicWidth(), d.getIntrinsicHeight(), aspectX, aspectY));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }
}
