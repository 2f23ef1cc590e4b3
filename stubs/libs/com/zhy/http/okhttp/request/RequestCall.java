// Stand-in for okhttputils (com.zhy.http.okhttp): runs a built request and hands the result to a callback.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    /**
     * Enqueues the request. onBefore runs now; onResponse or onError, then onAfter, run later on
     * the main thread. A cancelled call reports nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (callback != null) {
            callback.onBefore(request, id);
        }
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // okhttputils makes this check through Callback.validateReponse, which a
                    // subclass can override; here it is always isSuccessful().
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    T result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    deliver(c, callback, result, null);
                } catch (Exception e) {
                    deliver(c, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void deliver(final Call c, final Callback<T> callback, final T result, final Exception error) {
        // A cancelled call gets no callbacks here, whereas okhttputils reports a cancel seen in
        // onResponse as onError with a "Canceled!" IOException, followed by onAfter.
        if (callback == null || c.isCanceled()) {
            return;
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(c, error, id);
                } else {
                    callback.onResponse(result, id);
                }
                callback.onAfter(id);
            }
        });
    }
}
