/*
 * Gates an action behind login. If BaseMethod reports a logged-in user, the callback runs
 * synchronously. Otherwise LoginActivity opens and the callback is not called.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;
import android.content.Intent;

import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.base.BaseMethod;

/**
 * 需要登录的操作：已登录时直接回调，未登录时打开登录页
 */
public class RegLoginUtils {

    public interface LoginCallBack {
        void isLogined();
    }

    public static void isLogin(Context context, LoginCallBack callBack) {
        if (BaseMethod.getInstance().isLogin()) {
            callBack.isLogined();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets a non-Activity context start the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
