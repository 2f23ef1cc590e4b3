/*
 * Makes the status bar transparent and sets its icon colour for an activity on API 21 and up;
 * below that it does nothing. It starts from the decor view's current system UI flags and only
 * adds or clears its own bits, so flags set elsewhere are kept.
 */
package com.zalbero.shuangchuang.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalbero.shuangchuang.base.BaseActivity;

/**
 * 状态栏样式，在 super.onCreate 之前调用
 */
public class StatusUtils {

    /**
     * @param translucent 内容延伸到透明状态栏下（标题由 BaseActivity.setStatus 下移）
     * @param darkText    状态栏使用深色字体
     */
    public void setStatusModes(Activity activity, boolean translucent, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucent) {
            // The translucent-status flag must be cleared for setStatusBarColor to apply.
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag exists from API 23. Below that, the BaseActivity helpers are
        // tried, and setMeizuStatusBarDarkIcon runs only when setMiuiStatusBarDarkMode returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (!BaseActivity.setMiuiStatusBarDarkMode(activity, darkText)) {
            BaseActivity.setMeizuStatusBarDarkIcon(activity, darkText);
        }
        // All flag changes are applied together in this one call.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
