/*
 * A tag with separate name and title strings; neither is derived from the other.
 */
package com.zalbero.shuangchuang.bean;

public class SearchTagBean {
    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
