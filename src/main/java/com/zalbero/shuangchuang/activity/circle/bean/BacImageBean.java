/*
 * Holds an image string and a selected flag that reads false until set; both are stored and
 * returned unchanged.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class BacImageBean {
    private String img;
    private boolean selected;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
