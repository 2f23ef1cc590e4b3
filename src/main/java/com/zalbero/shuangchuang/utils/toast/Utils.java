/*
 * Keeps the application context passed to init and hands it to ToastUtils; getContext throws
 * IllegalStateException until init has been called.
 */
package com.zalbero.shuangchuang.utils.toast;

import android.content.Context;

/**
 * 保存 Application 的 Context，供 ToastUtils 使用
 */
public class Utils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("call Utils.init(Context) first");
        }
        return context;
    }
}
