/*
 * Checks a password against a pattern of 6 to 16 printable ASCII characters; null is rejected.
 */
package com.zalbero.shuangchuang.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidationUtil {

    //6-16 位，字母、数字或英文符号，不含空格
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");

    public static boolean isPassword(String password) {
        // matches() requires the whole string to fit the pattern.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
