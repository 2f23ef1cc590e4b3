// Stand-in for xUtils (com.lidroid.xutils): file downloads through OkHttp.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into target. With autoResume an existing partial file is continued with a
     * Range request (when the server answers 206). With autoRename the file is renamed, in the
     * same folder, to the name given by the response's Content-Disposition, if any.
     */
    public void download(String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Nothing is returned here, while the library returns an HttpHandler that can cancel the
        // download.
        callBack.onStart();
        final File file = new File(target);
        final long existing = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()), response.message());
                        return;
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    long done = append ? existing : 0;
                    long length = response.body().contentLength();
                    final long total = length < 0 ? -1 : done + length;
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastReport = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            // Progress is posted at most about every 300 ms, and the callback's
                            // own rate setting is ignored. The library paces onLoading by that
                            // rate.
                            if (now - lastReport > 300) {
                                lastReport = now;
                                final long current = done;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total, current, false);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                    }
                    File result = file;
                    String name = autoRename ? fileNameOf(response.header("Content-Disposition")) : null;
                    if (name != null) {
                        File renamed = new File(file.getParentFile(), name);
                        if (file.renameTo(renamed)) {
                            result = renamed;
                        }
                    }
                    final ResponseInfo<File> info = new ResponseInfo<>(result, response.code());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
        return m.find() ? new File(m.group(1).trim()).getName() : null;
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
