/*
 * Downloads a file over HTTP with OkHttp into an app folder and then hands it to the system
 * package installer. A progress dialog that cannot be cancelled tracks the download. updataVersion
 * prepares the target file and the dialog on the caller's thread, then enqueues the request. The
 * OkHttp callback runs on a background thread and streams the body to disk, so every dialog
 * update, the final dismiss and install, and the failure toast are posted to a main-looper
 * Handler. install uses a FileProvider content URI on API 24 and up, and a file URI below that.
 */
package com.zalbero.shuangchuang.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包并交给系统安装
 */
public class DownloadUtil {

    //与清单中 FileProvider 的 authorities 一致
    public static final String FILE_PROVIDER = "com.zalbero.bookhome.fileProvider";

    /**
     * 下载 url 到应用外部文件目录下的 dir/fileName，显示进度，完成后打开安装界面
     */
    public static void updataVersion(String appName, final Activity activity, String url, String dir, String fileName) {
        // getExternalFilesDir returns null when external storage is unavailable, so a folder with
        // the same dir name under the internal files directory is used instead.
        File folder = activity.getExternalFilesDir(dir);
        if (folder == null) {
            folder = new File(activity.getFilesDir(), dir);
        }
        // If creating the folder fails, opening the FileOutputStream later throws IOException, and
        // the failure path handles it.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        final File apk = new File(folder, fileName);

        // The max of 100 matches the percent computed per chunk. setCancelable(false) keeps back
        // presses and outside taps from closing the dialog, so only the success or failure branch
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(appName);
        dialog.setMessage("正在下载...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();

        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP(S) url,
        // so the dialog that is already showing must be dismissed here.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            dialog.dismiss();
            Toast.makeText(activity, "下载地址错误", Toast.LENGTH_SHORT).show();
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException, so the same catch
                    // deletes the file and shows the failure toast.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is posted and the bar stays at 0 until the install step.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: total 2,000,000 and done 500,000 gives 500,000 * 100 /
                            // 2,000,000 = 25. The multiply is done in long, so large files do not
                            // overflow int.
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                // One post for each read of up to 8192 bytes; each post carries
                                // its own final copy of percent.
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // This is posted only after try-with-resources has closed the output stream,
                    // so the installer receives the complete file.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            install(activity, apk);
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                } finally {
                    // Runs on success and on failure, releasing the connection either way.
                    response.close();
                }
            }

            // Shared by connection failures and by read/write errors. It deletes any partly
            // written file so a truncated file is not left at the path, then dismisses the dialog
            // and shows the toast on the main thread.
            private void fail(IOException e) {
                LogUtils.e("DownloadUtil", String.valueOf(e));
                apk.delete();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 打开系统安装界面（7.0 以上通过 FileProvider 授权读取）
     */
    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer is launched as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
