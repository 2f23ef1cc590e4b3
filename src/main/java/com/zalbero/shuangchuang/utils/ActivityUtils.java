/*
 * Keeps a process-wide list of open activities. Entries are added without duplicates, removed by
 * class name once they are ending, and every listed activity can be finished in one call.
 */
package com.zalbero.shuangchuang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 列表（BaseActivity 在 onCreate 加入，finish 时移除）
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 从列表中移除该类名下正在结束的 Activity（由 BaseActivity.finish 在 super.finish 之后调用，这里不再 finish）
     */
    public static void finishActivity(String className) {
        // Walking the list from the end lets remove(i) run without skipping the element that
        // follows it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(className)
                    && (activity.isFinishing() || activity.isDestroyed())) {
                activities.remove(i);
            }
        }
    }

    /**
     * 结束列表中的所有 Activity
     */
    public static void finishAll() {
        // The list is copied and cleared first, so a callback reached through finish that touches
        // the list cannot change the list being iterated.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
