// Stand-in for Android-PickerView (com.bigkoo.pickerview): date/time wheels in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /** The wheels shown, from the year down. */
    public enum Type {
        YEAR_MONTH(2), YEAR_MONTH_DAY_HOUR_MIN(5);

        final int wheels;

        Type(int wheels) {
            this.wheels = wheels;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final TimePickerView picker;

        public Builder(Context context, OnTimeSelectListener listener) {
            picker = new TimePickerView(context, listener);
        }

        public Builder setType(Type type) {
            picker.type = type;
            return this;
        }

        /** Units shown after the year, month, day, hour, minute and second wheels ("" for none). */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            picker.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The platform wheel has no divider colour setting; kept for the builder chain. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * In this stub the size reaches the wheels only on API 29 and up (see addWheel), unlike
         * the library, which applies it on every version.
         */
        public Builder setContentSize(int size) {
            picker.contentTextSize = size;
            return this;
        }

        /** The date the wheels start on (now if not set). */
        public Builder setDate(Calendar date) {
            picker.date = date;
            return this;
        }

        /** Earliest and latest dates that can be chosen. */
        public Builder setRangDate(Calendar start, Calendar end) {
            picker.start = start;
            picker.end = end;
            return this;
        }

        public TimePickerView build() {
            return picker;
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final OnTimeSelectListener listener;
    private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
    private String[] labels = {"", "", "", "", "", ""};
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private NumberPicker[] wheels;

    TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    View createContent() {
        Calendar initial = clamp(date != null ? (Calendar) date.clone() : Calendar.getInstance());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        wheels = new NumberPicker[type.wheels];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(row);
            if (!TextUtils.isEmpty(labels[i])) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                row.addView(label);
            }
        }
        wheels[0].setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
        wheels[0].setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        wheels[1].setMinValue(1);
        wheels[1].setMaxValue(12);
        if (wheels.length > 2) {
            wheels[2].setMinValue(1);
            wheels[3].setMinValue(0);
            wheels[3].setMaxValue(23);
            wheels[4].setMinValue(0);
            wheels[4].setMaxValue(59);
            NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            wheels[0].setOnValueChangedListener(dayRange);
            wheels[1].setOnValueChangedListener(dayRange);
        }
        for (int i = 0; i < wheels.length; i++) {
            int value = initial.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (i == 2) {
                updateDays();
            }
            wheels[i].setValue(value);
        }
        return row;
    }

    @Override
    void onSubmit(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        for (int i = 2; i < wheels.length; i++) {
            chosen.set(FIELDS[i], wheels[i].getValue());
        }
        chosen = clamp(chosen);
        date = chosen;
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }

    /** The day wheel follows the length of the chosen month. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar c) {
        if (start != null && c.before(start)) {
            return (Calendar) start.clone();
        }
        if (end != null && c.after(end)) {
            return (Calendar) end.clone();
        }
        return c;
    }
}
