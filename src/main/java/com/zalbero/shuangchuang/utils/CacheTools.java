/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively; the top folders are kept, and only their contents are removed.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理
 */
public class CacheTools {

    /**
     * 缓存大小，如 "0K"、"1.25M"
     */
    public static String getHttpCacheSize(Context context) throws Exception {
        // A null external cache directory counts as 0 bytes.
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child directory is emptied before the delete below it, because a directory
                // can only be deleted once it is empty; failed deletes are ignored.
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    private static String formatSize(long size) {
        // For example, 500 bytes give 0.49 KB, shown as "0K"; 1536 bytes give "2K" after rounding;
        // and 1310720 bytes give 1280 KB, which becomes 1.25 MB, shown as "1.25M". Locale.US keeps
        // the decimal point a dot.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.0fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }
}
