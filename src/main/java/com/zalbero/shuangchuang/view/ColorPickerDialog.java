/*
 * Builds the palette in onCreate as a grid of rounded square swatches sized in dp. Each swatch's
 * click calls the listener given to the constructor with that swatch's colour and then dismisses
 * the dialog. The listener is called without a null check, so it must be non-null.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.GridLayout;

/**
 * A colour palette dialog for the rich-text editors: tapping a swatch reports its colour and
 * closes the dialog. The swatch of the initial colour is outlined.
 */
public class ColorPickerDialog extends AppCompatDialog {

    /**
     * Twenty-four colours fill four rows of COLUMNS. The outline check compares the initial colour
     * with these values exactly, so a colour not in the list leaves every swatch with the thin
     * grey edge.
     */
    private static final int[] COLORS = {
            Color.BLACK, 0xFF444444, 0xFF888888, 0xFFCCCCCC, 0xFFEEEEEE, Color.WHITE,
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5,
            0xFF039BE5, 0xFF00ACC1, 0xFF00897B, 0xFF43A047, 0xFF7CB342, 0xFFC0CA33,
            0xFFFDD835, 0xFFFFB300, 0xFFFB8C00, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A};
    private static final int COLUMNS = 6;

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private final int mInitialColor;
    private final OnColorChangedListener mListener;

    public ColorPickerDialog(Context context, int initialColor, String title, OnColorChangedListener listener) {
        super(context);
        mInitialColor = initialColor;
        mListener = listener;
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Dp sizes are scaled by density and truncated. At density 2.75 a swatch is 110 px, and
        // the margin is 13 px (13.75 truncated).
        int size = (int) (40 * density);
        int margin = (int) (5 * density);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(COLUMNS);
        // Two margins of padding plus each swatch's own margin put the outer swatches three
        // margins from the grid edge, while neighbours are two margins apart.
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setCornerRadius(margin);
            // Light swatches need an edge to be seen on the white dialog; the initial colour gets
            // a thick red one.
            if (color == mInitialColor) {
                shape.setStroke((int) (3 * density), 0xFFE53935);
            } else {
                shape.setStroke(1, 0xFFBBBBBB);
            }
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is final, so each click listener keeps its own swatch's
                    // colour. That colour is reported before the dialog is dismissed.
                    mListener.colorChanged(color);
                    dismiss();
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, lp);
        }
        setContentView(grid);
    }
}
