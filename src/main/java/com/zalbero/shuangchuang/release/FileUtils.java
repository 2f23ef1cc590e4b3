/*
 * Works out a storage root once, when the class loads, and builds three directory paths from it;
 * saveBitmap writes JPEG files under the first of these paths.
 */
package com.zalbero.shuangchuang.release;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 发布时选图、裁剪和保存图片的目录（在应用的外部文件目录下）
 */
public class FileUtils {

    /**
     * This runs during class initialisation, so MyApplication.context must already be set before
     * any FileUtils member is first used; otherwise root() fails and the class cannot load.
     */
    private static final String ROOT = root();

    //保存的图片，以 / 结尾
    public static final String SDPATH = ROOT + "photo/";
    //裁剪输出目录，调用方自己加 "/"
    public static final String SDPATH2 = ROOT + "crop";
    //下载的图片，调用方自己加 "/"
    public static final String DOWNLOADFOLDER = ROOT + "download";

    private static String root() {
        Context context = MyApplication.context;
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable, in which case
        // the internal files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/meixian/";
    }

    /**
     * 把图片以 JPEG 保存为 SDPATH + name + ".JPEG"
     */
    public static void saveBitmap(Bitmap bm, String name) {
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten. If mkdirs failed, opening the stream
        // throws an IOException, which is logged here rather than passed on.
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("saveBitmap", String.valueOf(e));
        }
    }
}
