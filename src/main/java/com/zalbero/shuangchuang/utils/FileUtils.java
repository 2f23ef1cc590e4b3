/*
 * Builds three temp folder paths under temp/ in the app's external files directory, falling back
 * to the internal files directory, and deletes those folders recursively.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;

import com.zalbero.shuangchuang.base.MyApplication;

import java.io.File;

/**
 * 拍照、裁剪用的临时目录（都以 / 结尾），在应用的外部文件目录下
 */
public class FileUtils {

    /**
     * Computed once when the class loads, so MyApplication.context must already be set before
     * FileUtils is first used, or root() throws NullPointerException.
     */
    private static final String ROOT = root();

    //拍照原图
    public static final String SDPATH2 = ROOT + "camera/";
    //选取的照片
    public static final String SDPATH3 = ROOT + "photo/";
    //裁剪结果
    public static final String SDPATHCLIP = ROOT + "clip/";

    private static String root() {
        Context context = MyApplication.context;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/temp/";
    }

    /**
     * 删除上面几个临时目录里的文件
     */
    public static void deleteAllDir() {
        deleteDir(new File(SDPATH2));
        deleteDir(new File(SDPATH3));
        deleteDir(new File(SDPATHCLIP));
    }

    /**
     * Works depth-first, emptying subfolders before deleting them because File.delete fails on a
     * non-empty directory, and removes dir itself last. listFiles returns null for a missing
     * folder, so a missing path does nothing.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
        dir.delete();
    }
}
