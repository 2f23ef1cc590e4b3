/*
 * Wraps a single String image value with a getter and setter.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ShowImagesBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
