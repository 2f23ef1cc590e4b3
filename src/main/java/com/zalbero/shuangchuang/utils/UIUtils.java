/*
 * Converts dp to px, finds the status bar height, loads colours and drawables, and reads the real
 * screen size. Every method except dip2px and getAccurateScreenDpi uses MyApplication.context,
 * which must be set before they are called.
 */
package com.zalbero.shuangchuang.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.zalbero.shuangchuang.base.MyApplication;

/**
 * 尺寸与资源工具，使用 MyApplication.context
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.context;
    }

    public static int dp2px(int dp) {
        return dip2px(getContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimen by name; 0 means it was not found.
        int resId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getContext().getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    /**
     * 屏幕真实宽高（px）：{宽, 高}
     */
    public static int[] getAccurateScreenDpi(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system decorations such as the navigation bar.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
