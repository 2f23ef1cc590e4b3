/*
 * Shared helpers used across screens. They check login state from the stored uuid, shorten large
 * counts to 万 form, and turn timestamp strings into relative or calendar text. They also send
 * fire-and-forget statistics posts. Both date methods parse through toMillis first, so seconds and
 * milliseconds are accepted alike, and empty, invalid or non-positive input gives "". The
 * remaining date helpers forward to StringUtils unchanged.
 */
package com.zalbero.shuangchuang.base;

import android.text.TextUtils;

import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * 公共方法：登录判断、数字和时间的显示、统计
 */
public class BaseMethod {

    /**
     * Millisecond units. getStandardDate also derives month and year from DAY, as 30 days and 365
     * days.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls still share one
     * instance.
     */
    private static BaseMethod instance;

    public static synchronized BaseMethod getInstance() {
        if (instance == null) {
            instance = new BaseMethod();
        }
        return instance;
    }

    /**
     * 保存了 uuid 即为已登录
     */
    public boolean isLogin() {
        // The uuid is read fresh from preferences on every call, so clearing it logs the user out
        // at once.
        return !TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId());
    }

    /**
     * 人气等数字：一万以下原样显示，以上显示为 “1.2万”
     */
    public static String getNum(int num) {
        // Values below 10000, including negatives, print as plain integers.
        if (num < 10000) {
            return String.valueOf(num);
        }
        // For example, 12345 gives 1.2345, which prints as "1.2万"; 99999 rounds to "10.0万".
        // String.format uses the default locale, so some locales print a comma as the decimal
        // mark.
        return String.format("%.1f万", num / 10000f);
    }

    /**
     * 毫秒（或秒）时间戳转 “刚刚 / N分钟前 / N小时前 / N天前 / N个月前 / N年前”
     */
    public static String getStandardDate(String time) {
        long millis = toMillis(time);
        if (millis <= 0) {
            return "";
        }
        // Clamping means a timestamp slightly in the future reads as "刚刚" rather than a negative
        // count.
        long diff = Math.max(0, System.currentTimeMillis() - millis);
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // Integer division truncates: 3 h 50 min gives "3小时前", and 45 days passes this branch
            // and gives 45 / 30 = "1个月前".
            return diff / DAY + "天前";
        } else if (diff < 365 * DAY) {
            return diff / (30 * DAY) + "个月前";
        }
        return diff / (365 * DAY) + "年前";
    }

    /**
     * 毫秒（或秒）时间戳转显示时间：一天内显示 “刚刚 / N分钟前 / N小时前”，今年显示 “MM-dd HH:mm”，更早显示 “yyyy-MM-dd”
     */
    public static String getStandardDate2(String time) {
        long millis = toMillis(time);
        if (millis <= 0) {
            return "";
        }
        long diff = Math.max(0, System.currentTimeMillis() - millis);
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Older than a day: the year of the timestamp is compared with the current year in the
        // default time zone.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. It uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 秒时间戳按 pattern 格式化，无效时返回 ""
     */
    public static String getDateTime(String seconds, String pattern) {
        // The result comes entirely from StringUtils.timeStamp2Date.
        return StringUtils.timeStamp2Date(seconds, pattern);
    }

    /**
     * 按 pattern 解析的时间转秒时间戳字符串
     */
    public static String getTime(String date, String pattern) {
        return StringUtils.date2TimeStamp(date, pattern);
    }

    /**
     * Makes the same call as getDateTime, under the StringUtils name.
     */
    public static String timeStamp2Date(String seconds, String format) {
        return StringUtils.timeStamp2Date(seconds, format);
    }

    public static String friendly_time(String date) {
        return StringUtils.friendly_time(date);
    }

    /**
     * 统计（浏览次数等），不关心结果
     */
    public static void goStatistics(String act, String dataid) {
        // Posted asynchronously. Both callbacks only log, so callers get no signal of success or
        // failure.
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=count&v=1.1")
                .params(Z_RequestParams.getStatistictsParams(act, dataid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("统计失败", String.valueOf(e));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("统计", response);
                    }
                });
    }

    /**
     * 小于 10^11 的按秒处理（调用方有传秒的），否则按毫秒；无效返回 0
     */
    private static long toMillis(String time) {
        // Empty input gives 0, which both date methods turn into "".
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            long value = Long.parseLong(time.trim());
            // Values below 10^11 are taken as seconds: 1500000000 becomes 1500000000000 ms, while
            // a 13-digit millisecond value stays as it is. Negative input also stays ≤ 0 and so
            // shows as "".
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            // Non-numeric text and values beyond the long range both end here as 0.
            return 0;
        }
    }
}
