/*
 * Adds nothing to TextPicListBean; it only gives those inherited fields a separate type.
 */
package com.zalbero.shuangchuang.bean;

public class SearchHistoryBean extends TextPicListBean{
    //历史搜索记录bean
}
