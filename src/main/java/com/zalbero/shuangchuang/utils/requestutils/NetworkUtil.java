/*
 * Gives the request code a single network check, which is left entirely to NetUtils.isConnected.
 */
package com.zalbero.shuangchuang.utils.requestutils;

import android.content.Context;

import com.zalbero.shuangchuang.utils.http.NetUtils;

/**
 * 网络是否可用
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isConnected(context);
    }
}
