/*
 * Builds one row per entry of the options array, in order, with thin dividers between them. A
 * row's array index goes to the callback after the sheet closes. setDataCallback must be called
 * before the view is created, because onCreateView reads mOptions only once. onStart then turns
 * the dialog window into a full-width strip at the bottom of the screen.
 */
package com.zalbero.shuangchuang.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

/**
 * A bottom sheet listing options (e.g. "拍照" / "从手机相册选择") above a "取消" button. A tapped
 * option is reported by its index, then the sheet closes.
 */
public class ChooseDialogFragment extends DialogFragment {

    public interface ChooseDialogFragmentDataCallback {
        void onClickOptions(int optionsPosition);
    }

    /**
     * Starts empty so that, without setDataCallback, onCreateView builds no option rows and only
     * the cancel button shows.
     */
    private String[] mOptions = new String[0];
    private ChooseDialogFragmentDataCallback mCallback;

    public void setDataCallback(String[] options, ChooseDialogFragmentDataCallback callback) {
        mOptions = options;
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options and callback come from the opening screen and are not restored. A sheet the
        // system recreates could report no choice, so it closes and is opened again.
        if (savedInstanceState != null && mCallback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_choose, container, false);
        LinearLayout optionsLayout = (LinearLayout) view.findViewById(R.id.dialog_choose_options);
        // Row height is 50 dp converted to pixels for this screen's density; for example, at
        // density 3.0 that gives 150 px.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        for (int i = 0; i < mOptions.length; i++) {
            // A 1-pixel divider goes before every row but the first, so three options get two
            // dividers.
            if (i > 0) {
                View line = new View(getActivity());
                line.setBackgroundColor(Color.parseColor("#E0E0E0"));
                optionsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView option = new TextView(getActivity());
            option.setGravity(Gravity.CENTER);
            option.setTextColor(Color.parseColor("#333333"));
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            option.setText(mOptions[i]);
            // Copied to a final local so each listener keeps its own row index rather than the
            // changing loop counter.
            final int position = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the callback runs; with a null callback it still
                    // closes.
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onClickOptions(position);
                    }
                }
            });
            optionsLayout.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        view.findViewById(R.id.dialog_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // These are set in onStart, once the dialog window exists; the transparent background lets
        // the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
    }
}
