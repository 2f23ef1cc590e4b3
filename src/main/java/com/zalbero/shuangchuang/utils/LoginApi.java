/*
 * Runs ShareSDK third-party authorization for a platform name and reports the result to an
 * OnLoginListener. Call setPlatform and setOnLoginListener before login. login looks up the
 * platform, registers an action listener, then starts showUser. The SDK callbacks are re-posted to
 * a main-looper Handler, so onLogin, isCancel and Error reach the listener on the main thread. The
 * listener field is read when each posted task runs, so a listener set or cleared in between takes
 * effect.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过 ShareSDK 做 QQ / 微信授权登录，结果在主线程交给 OnLoginListener
 */
public class LoginApi {

    private String platform;
    private OnLoginListener loginListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 授权并获取用户资料
     */
    public void login(Context context) {
        // If no platform is found for the name, Error is called at once on the calling thread, and
        // nothing is posted.
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            if (loginListener != null) {
                loginListener.Error("不支持的登录方式：" + platform);
            }
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener != null) {
                            // The boolean that onLogin returns is not checked here, and res is
                            // passed on exactly as the SDK handed it over.
                            loginListener.onLogin(plat.getName(), res);
                        }
                    }
                });
            }

            @Override
            public void onError(Platform plat, int action, final Throwable throwable) {
                LogUtils.e("LoginApi", String.valueOf(throwable));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener != null) {
                            // A null throwable gives a fixed message. A throwable that has no
                            // message passes null to Error.
                            loginListener.Error(throwable == null ? "授权失败" : throwable.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener != null) {
                            loginListener.isCancel();
                        }
                    }
                });
            }
        });
        // Starts authorization and the profile request; results arrive only through the listener
        // registered above.
        plat.showUser(null);
    }
}
