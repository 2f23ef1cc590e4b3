/*
 * Holds one private string with no accessors, so nothing outside the class can read or set it.
 */
package com.zalbero.shuangchuang.bean.main;

public class FindDaiLiBean {
    //请你找代理数据类
    private String str;
}
