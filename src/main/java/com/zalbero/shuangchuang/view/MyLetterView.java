/*
 * Draws 27 labels in equal-height cells down the view and turns touches into a cell index. mChoose
 * holds the highlighted cell, and it changes only when the finger enters a different in-range
 * cell. So the listener and the selected-letter TextView are updated once per cell, and release or
 * cancel clears the choice to -1.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (and "#") index bar beside a contact list. Touching or dragging over it reports the
 * letter under the finger and shows that letter in the selected-letter TextView until release.
 */
public class MyLetterView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener mListener;
    private TextView mSelectedLetter;
    private int mChoose = -1;

    public MyLetterView(Context context) {
        this(context, null);
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The TextView that shows the touched letter (shown while touching, hidden after). */
    public void setSelectdLetter(TextView textView) {
        mSelectedLetter = textView;
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 labels gets an equal slice of the height; for example, 540 px gives 20 px
        // cells.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically in each cell.
            float baseline = cellHeight * i + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell. At height 540, y 105 gives 105/540*27 = 5.25, which truncates to 5,
        // "F". A y slightly above the top also truncates to 0, and larger overshoots give indexes
        // that the check below rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // An out-of-range index is ignored, but the event is still consumed, so later
                // moves of the same gesture keep arriving.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchLetter(LETTERS[index]);
                    }
                    if (mSelectedLetter != null) {
                        mSelectedLetter.setText(LETTERS[index]);
                        mSelectedLetter.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no cell, so the highlight clears and the next touch reports its
                // letter again, even if it is the same one.
                mChoose = -1;
                if (mSelectedLetter != null) {
                    mSelectedLetter.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
