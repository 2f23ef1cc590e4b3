/*
 * Posts a form through OkHttpUtils and maps the result onto ResultCallBack: first one of
 * onNetWorkNo, onFailure or onSuccess, then onFinish. When no network is seen, the request is
 * never built and both callbacks run at once on the calling thread.
 */
package com.zalbero.shuangchuang.utils.requestutils;

import android.content.Context;

import com.zalbero.shuangchuang.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 通过 OkHttpUtils 发送 POST 表单请求
 */
public class RequestUtils {

    public static void sendPostRequest(Context context, String url, Map<String, String> params, final ResultCallBack callBack) {
        // Returning early here still calls onFinish, so callers that clean up in onFinish, such as
        // closing a waiting dialog, behave the same offline.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callBack.onNetWorkNo();
            callBack.onFinish();
            return;
        }
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's text is logged; the caller gets the exception
                        // object itself.
                        LogUtils.e("RequestUtils", String.valueOf(e));
                        callBack.onFailure(e);
                        callBack.onFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onSuccess(response);
                        callBack.onFinish();
                    }
                });
    }
}
