/*
 * Stores one string per key as a UTF-8 file; get builds a new instance on each call, and instances
 * share data only through those files.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 字符串文件缓存，每个 key 一个文件，放在应用缓存目录的 ACache 下
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * The folder is created on the first write, and any earlier value for the key is overwritten.
     * A null value fails at getBytes, and I/O errors are only logged.
     */
    public void put(String key, String value) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            LogUtils.e("ACache", String.valueOf(e));
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop keeps reading until it is
            // full or the stream ends, because a single read may return fewer bytes than asked
            // for.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            LogUtils.e("ACache", String.valueOf(e));
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode; for example, key "a" gives file "97". Keys with
        // equal hash codes share one file, and a null key throws here.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
