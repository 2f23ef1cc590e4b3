/*
 * Thin wrappers over android.util.Log, gated by the public, mutable isDebug flag. log() always
 * uses the fixed tag at error level.
 */
package com.zalbero.shuangchuang.utils;

import android.util.Log;

/**
 * 日志工具，isDebug 为 false 时不输出
 */
public class LogUtils {

    public static boolean isDebug = true;

    private static final String TAG = "shuangchuang";

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf makes a null msg print as the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
