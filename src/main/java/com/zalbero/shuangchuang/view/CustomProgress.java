package com.zalbero.shuangchuang.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

/**
 * The app-wide waiting dialog: a spinner with a message. At most one is on screen; showing a new
 * one closes the previous one.
 */
public class CustomProgress extends Dialog {

    private static CustomProgress sProgress;

    private CustomProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the dialog over the given screen. cancelable lets the back key close it, and
     * cancelListener (may be null) hears that.
     */
    public static void show(Context context, CharSequence message, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        hideProgress();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        CustomProgress progress = new CustomProgress(context);
        TextView tvMessage = (TextView) progress.findViewById(R.id.custom_progress_message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(false);
        progress.setOnCancelListener(cancelListener);
        try {
            progress.show();
            sProgress = progress;
        } catch (RuntimeException e) {
            // The window is gone (screen closed meanwhile, or not an activity context).
        }
    }

    public static boolean dialogIshowing() {
        return sProgress != null && sProgress.isShowing();
    }

    public static void hideProgress() {
        if (sProgress != null) {
            try {
                if (sProgress.isShowing()) {
                    sProgress.dismiss();
                }
            } catch (RuntimeException e) {
                // The owning screen's window is already gone.
            }
            sProgress = null;
        }
    }
}
