/*
 * Plain holder of three String values, url, sort and alt, each with a getter and setter and null
 * until set. sort is text, so any ordering by it is left to callers.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ActivityImageBean {
    private String url;
    private String sort;
    private String alt;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }
}
