package com.zalbero.shuangchuang.utils.requestutils;

/**
 * RequestUtils / CommonRequest 的结果回调（主线程）。
 * onSuccess、onFailure、onNetWorkNo 三者之一被调用后再调用 onFinish。
 */
public abstract class ResultCallBack {

    //请求成功，result 为返回的原始内容
    public abstract void onSuccess(String result);

    //请求失败
    public abstract void onFailure(Exception e);

    //没有网络，未发出请求
    public abstract void onNetWorkNo();

    public void onFinish() {
    }
}
