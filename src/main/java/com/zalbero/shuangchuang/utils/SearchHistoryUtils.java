/*
 * Keeps search history as a JSON array of SearchHistoryBean in the app's shared preference store.
 * Each change reads the list, edits it and writes the whole list back. An empty list is stored as
 * an empty string, the same value clearSearchHistory writes. saveSingleHistory starts from the
 * JSON string the caller passes in instead of re-reading storage.
 */
package com.zalbero.shuangchuang.utils;

import android.text.TextUtils;

import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.SearchHistoryBean;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索历史，以 json 数组存在 BaseSharePreferences 中，最新的在前，最多 10 条，不重复
 */
public class SearchHistoryUtils {

    private static final int MAX = 10;

    public List<SearchHistoryBean> getSearchHistory() {
        return FastJsonUtils.getObjectsList(MyApplication.getInstance().getBaseSharePreference().getSearchHistory(), SearchHistoryBean.class);
    }

    public void delSearchHistory(String title) {
        List<SearchHistoryBean> list = getSearchHistory();
        remove(list, title);
        save(list);
    }

    public void clearSearchHistory() {
        MyApplication.getInstance().getBaseSharePreference().saveSearchHistory("");
    }

    /**
     * 把 keyword 放到已保存历史 history（json）的最前面并保存。extra 暂未使用（调用方都传 ""）。
     */
    public static void saveSingleHistory(String history, String keyword, String extra) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<SearchHistoryBean> list = FastJsonUtils.getObjectsList(history, SearchHistoryBean.class);
        // Removing every entry with the same title and then inserting at index 0 moves a repeated
        // keyword to the front instead of duplicating it.
        remove(list, keyword);
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setTitle(keyword);
        list.add(0, bean);
        // Example: with 10 saved entries and a new keyword the list grows to 11, and the last
        // entry, the oldest, is dropped.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    private static void remove(List<SearchHistoryBean> list, String title) {
        Iterator<SearchHistoryBean> it = list.iterator();
        while (it.hasNext()) {
            // TextUtils.equals handles null, so an entry with a null title matches only a null
            // title.
            if (TextUtils.equals(it.next().getTitle(), title)) {
                it.remove();
            }
        }
    }

    private static void save(List<SearchHistoryBean> list) {
        MyApplication.getInstance().getBaseSharePreference().saveSearchHistory(list.isEmpty() ? "" : FastJsonUtils.toJSONString(list));
    }
}
