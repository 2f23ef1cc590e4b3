package com.zalbero.shuangchuang.utils.http;

import org.json.JSONException;

/**
 * AsyncHttpUtil 的结果回调，都在主线程调用
 */
public interface IUpdateUI<T> {

    //请求成功，t 为返回内容（String）或解析出的对象
    void updata(T t) throws JSONException;

    //请求失败
    void sendFail(ExceptionType exceptionType);

    //请求结束，成功失败都会调用
    void finish();
}
