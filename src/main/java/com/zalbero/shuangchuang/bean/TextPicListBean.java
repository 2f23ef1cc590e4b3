/*
 * Holds one title string, which stays null until setTitle assigns it.
 */
package com.zalbero.shuangchuang.bean;

public class TextPicListBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
