package com.zalbero.shuangchuang.utils;

import com.zalbero.shuangchuang.bean.UserInfo;

import java.util.HashMap;

/**
 * 第三方登录的结果（主线程回调）
 */
public interface OnLoginListener {

    /**
     * 授权成功，platform 为平台名，res 为平台返回的用户资料；返回 true 表示已处理
     */
    boolean onLogin(String platform, HashMap<String, Object> res);

    //用户取消授权
    void isCancel();

    //需要补充注册资料时调用，返回 true 表示已处理
    boolean onRegister(UserInfo info);

    //授权失败
    void Error(String string);
}
