/*
 * Sends HTTP requests through two shared clients: one for normal calls with a 15 second timeout,
 * and one for uploads with a 60 second timeout. Instance calls pair a target class with an
 * IUpdateUI callback. Each request may show the shared progress dialog, and its UIHandler turns
 * the response into a typed result, reports failures as an ExceptionType, and when the request
 * ends hides the dialog and calls finish on the callback.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;

import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.utils.http.NetUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

/**
 * android-async-http 请求封装。
 * 静态方法直接使用调用方的 AsyncHttpResponseHandler；
 * 实例方法把结果交给 IUpdateUI（String 类型原样返回，其他类型用 FastJsonUtils 解析）。
 */
public class AsyncHttpUtil<T> {

    private static final AsyncHttpClient client = new AsyncHttpClient();
    //上传文件用较长的超时
    private static final AsyncHttpClient uploadClient = new AsyncHttpClient();

    static {
        // setTimeout takes milliseconds, so 15 * 1000 is 15 seconds.
        client.setTimeout(15 * 1000);
        uploadClient.setTimeout(60 * 1000);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    /**
     * 上传文件，文件已放在 params 中，filePath 仅用于日志
     */
    public static void postFile(String url, String filePath, RequestParams params, AsyncHttpResponseHandler handler) {
        LogUtils.e("上传文件", filePath);
        uploadClient.post(url, params, handler);
    }

    private final Context context;
    private final Class<T> clazz;
    private final IUpdateUI<T> updateUI;

    public AsyncHttpUtil(Context context, Class<T> clazz, IUpdateUI<T> updateUI) {
        this.context = context;
        this.clazz = clazz;
        this.updateUI = updateUI;
    }

    public void post(String url, RequestParams params, boolean showProgress) {
        showProgress(showProgress);
        client.post(url, params, new UIHandler(showProgress));
    }

    /**
     * This sends no request parameters, so anything the request needs must already be in the url.
     */
    public void get(String url, boolean showProgress) {
        showProgress(showProgress);
        client.get(url, new UIHandler(showProgress));
    }

    private void showProgress(boolean showProgress) {
        if (showProgress) {
            CustomProgress.show(context, "加载中...", true, null);
        }
    }

    private class UIHandler extends AsyncHttpResponseHandler {

        private final boolean showProgress;

        UIHandler(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int statusCode, String content) {
            // For String.class the body is passed through unchanged; for example, "{}" arrives as
            // "{}". Any other class is parsed by FastJsonUtils, and a null parse result is
            // reported as PARSE_ERROR without calling updata.
            T result = clazz == String.class ? (T) content : FastJsonUtils.parseObject(content, clazz);
            if (result == null) {
                updateUI.sendFail(ExceptionType.PARSE_ERROR);
                return;
            }
            try {
                updateUI.updata(result);
            } catch (JSONException e) {
                LogUtils.e("AsyncHttpUtil", String.valueOf(e));
                updateUI.sendFail(ExceptionType.PARSE_ERROR);
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            LogUtils.e("AsyncHttpUtil", String.valueOf(error));
            // Connectivity is checked at the moment of failure: a connected device gives
            // REQUEST_FAILED, and otherwise the result is NO_NETWORK.
            updateUI.sendFail(NetUtils.isConnected(context) ? ExceptionType.REQUEST_FAILED : ExceptionType.NO_NETWORK);
        }

        @Override
        public void onFinish() {
            // The dialog is shared, so it is hidden only when this request asked for it and a
            // dialog is currently showing.
            if (showProgress && CustomProgress.dialogIshowing()) {
                CustomProgress.hideProgress();
            }
            // finish on the callback is called from onFinish whatever the outcome of the request.
            updateUI.finish();
        }
    }
}
