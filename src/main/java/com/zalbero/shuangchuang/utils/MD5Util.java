/*
 * Computes MD5 digests as 32-character lowercase hex strings. The String form encodes as UTF-8 and
 * delegates to getMessageDigest.
 */
package com.zalbero.shuangchuang.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串（UTF-8）的 32 位小写 MD5，null 按 "" 处理
     */
    public static String toMD5_32(String text) {
        return getMessageDigest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 字节的 32 位小写十六进制 MD5
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two chars, high nibble first. The & 0x0f drops the sign
                // extension from the shift, so byte 0xA7 (-89) gives 'a' then '7'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 support is required on every Java platform, so this is raised as an unchecked
            // error rather than returned.
            throw new IllegalStateException(e);
        }
    }
}
