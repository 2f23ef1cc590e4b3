/*
 * Reads the app's version name from PackageManager and opens the dialer with a number already
 * filled in.
 */
package com.zalbero.shuangchuang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 系统相关：版本号、拨号
 */
public class SystemUtil {

    /**
     * 应用的 versionName，取不到时返回 ""
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest declares none; that case and a failed lookup
            // both give "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开拨号界面并填好号码（ACTION_DIAL 不需要拨打电话权限）
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // The number is trimmed, so surrounding spaces do not reach the tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a non-Activity context needs NEW_TASK. An Activity context
        // keeps the dialer in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
