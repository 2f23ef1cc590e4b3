/*
 * Wraps fastjson so callers never see a parse exception. Failures are logged through LogUtils and
 * become null for a single object, or an empty list for an array.
 */
package com.zalbero.shuangchuang.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析。字段名即 json 的键名。
 */
public class FastJsonUtils {

    /**
     * 解析对象，空串或解析失败返回 null
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtils.e("FastJsonUtils", "parseObject " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 解析数组，返回 ArrayList；空串、非数组或解析失败返回空列表（不返回 null）
     */
    public static <T> List<T> getObjectsList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            // The null check and the copy into a fresh ArrayList mean callers always get a
            // non-null list they can modify, even when parsing fails.
            List<T> parsed = JSON.parseArray(json, clazz);
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception e) {
            LogUtils.e("FastJsonUtils", "getObjectsList " + clazz.getSimpleName() + ": " + e.getMessage());
        }
        return list;
    }

    /**
     * Serialises with fastjson defaults; SearchHistoryUtils uses this to store its list.
     */
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
