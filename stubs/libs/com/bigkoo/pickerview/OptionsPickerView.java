// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three linked option wheels in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        /** A level without items (or not given) reports -1. */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final OptionsPickerView picker;

        public Builder(Context context, OnOptionsSelectListener listener) {
            picker = new OptionsPickerView(context, listener);
        }

        public Builder setCancelColor(int color) {
            picker.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            picker.submitColor = color;
            return this;
        }

        /** Text size (sp) of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            picker.buttonTextSize = size;
            return this;
        }

        /**
         * In this stub the colour reaches the wheels only on API 29 and up, because addWheel sets
         * it only there; the library's wheels take it on every version.
         */
        public Builder setTextColorCenter(int color) {
            picker.textColorCenter = color;
            return this;
        }

        /**
         * In this stub this size is applied to the wheels only on API 29 and up, unlike the
         * library, which sets the wheel text size on any version.
         */
        public Builder setContentTextSize(int size) {
            picker.contentTextSize = size;
            return this;
        }

        /** The picker is always shown as a dialog here. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public OptionsPickerView build() {
            return picker;
        }
    }

    private final OnOptionsSelectListener listener;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private int selected1;
    private int selected2;
    private int selected3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** options2Items.get(i) lists the second level under first-level item i, and so on. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        selected1 = selected2 = selected3 = 0;
    }

    @Override
    View createContent() {
        LinearLayout row = new LinearLayout(context);
        wheel1 = addWheel(row);
        wheel2 = addWheel(row);
        wheel3 = addWheel(row);
        fill(wheel1, items1, selected1);
        fill(wheel2, level2(), selected2);
        fill(wheel3, level3(), selected3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, level2(), 0);
                fill(wheel3, level3(), 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel3, level3(), 0);
            }
        });
        return row;
    }

    @Override
    void onSubmit(View v) {
        selected1 = value(wheel1);
        selected2 = value(wheel2);
        selected3 = value(wheel3);
        if (listener != null && selected1 >= 0) {
            listener.onOptionsSelect(selected1, selected2, selected3, v);
        }
    }

    private List<?> level2() {
        int i = value(wheel1);
        return items2 == null || i < 0 || i >= items2.size() ? null : items2.get(i);
    }

    private List<?> level3() {
        int i = value(wheel1);
        int j = value(wheel2);
        if (items3 == null || i < 0 || j < 0 || i >= items3.size() || j >= items3.get(i).size()) {
            return null;
        }
        return items3.get(i).get(j);
    }

    private static int value(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : -1;
    }

    /** Shows the items' texts on the wheel, or hides it when there are none. */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
    }
}
