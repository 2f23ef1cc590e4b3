/*
 * Blank checks, plus conversions between Unix timestamps in seconds, formatted date strings and
 * relative Chinese labels. SimpleDateFormat and Calendar use the device's default time zone. Bad
 * input gives an empty string rather than an exception; friendly_time instead returns its input
 * unchanged when it cannot be parsed.
 */
package com.zalbero.shuangchuang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串与时间
 */
public class StringUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 秒时间戳按 format（null 时为 yyyy-MM-dd HH:mm:ss）格式化，无效时返回 ""
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (isEmpty(seconds)) {
            return "";
        }
        try {
            // Seconds become milliseconds for Date: "1500000000" becomes 1,500,000,000,000 ms.
            long time = Long.parseLong(seconds.trim()) * 1000;
            // Only NumberFormatException is caught; a malformed format pattern still throws.
            return new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format).format(new Date(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 按 format 解析的时间转秒时间戳，无效时返回 ""
     */
    public static String date2TimeStamp(String date, String format) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            // Milliseconds are divided down to whole seconds, truncating any fraction.
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转友好时间：刚刚 / N分钟前 / N小时前 / 昨天 / 前天 / N天前，十天以上显示日期
     */
    public static String friendly_time(String sdate) {
        if (isEmpty(sdate)) {
            return "";
        }
        Date time;
        try {
            time = new SimpleDateFormat(DEFAULT_FORMAT).parse(sdate);
        } catch (ParseException e) {
            return sdate;
        }
        // Clamped at 0, so a time in the future shows as 刚刚.
        long diff = Math.max(0, System.currentTimeMillis() - time.getTime());
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        // The minute label is checked before any day logic, so 23:50 yesterday seen at 00:20 gives
        // 30分钟前.
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Any time since today's midnight shows truncated hours: 3 h 59 min ago gives 3小时前.
        if (time.getTime() >= today.getTimeInMillis()) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Counts days back from today's midnight, rounding up. 18:00 yesterday is 6 h before
        // midnight, so ceil(6 / 24) = 1 and the label is 昨天. 00:00 yesterday is exactly 24 h back
        // and also gives 1.
        int days = (int) ((today.getTimeInMillis() - time.getTime() + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
        if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days <= 10) {
            return days + "天前";
        }
        // Times 11 or more days back show only the date.
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
