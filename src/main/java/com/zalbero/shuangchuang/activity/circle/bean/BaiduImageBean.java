/*
 * Holds an image's middleURL, its width and height, and a selected flag, with no checks on any
 * value.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class BaiduImageBean {
    private String middleURL;
    /**
     * width and height are ints that read 0 until set, so dividing by them for an aspect ratio
     * needs a zero check.
     */
    private int width;
    private int height;
    private boolean selected;

    public String getMiddleURL() {
        return middleURL;
    }

    public void setMiddleURL(String middleURL) {
        this.middleURL = middleURL;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
