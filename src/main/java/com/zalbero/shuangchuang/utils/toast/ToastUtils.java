/*
 * Shows short or long toasts with the application context held by Utils, so Utils.init must have
 * run first or getContext throws.
 */
package com.zalbero.shuangchuang.utils.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast，可在任意线程调用
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Toasts are shown on the main thread. Calls made there show at once; calls from any other
        // thread post the same work to the main looper through MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), msg, duration).show();
                }
            });
        }
    }
}
