// Stand-in for Android-PickerView (com.bigkoo.pickerview): the dialog with cancel/submit buttons both pickers share.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class BasePickerView {
    protected final Context context;
    int cancelColor = Color.BLUE;
    int submitColor = Color.BLUE;
    int buttonTextSize = 17;
    int textColorCenter = Color.BLACK;
    int contentTextSize = 18;

    BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the wheels from the current data and selection. */
    abstract View createContent();

    /** Reports the wheels' values; v is the submit button. */
    abstract void onSubmit(View v);

    /** Opens the picker; "确定" reports the choice to the listener, "取消" closes it. */
    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(createContent())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        final Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        submit.setTextColor(submitColor);
        submit.setTextSize(buttonTextSize);
        cancel.setTextColor(cancelColor);
        cancel.setTextSize(buttonTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit(submit);
            }
        });
    }

    /** Adds a wheel of equal width to the row. */
    NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
