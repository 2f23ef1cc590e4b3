/*
 * Wraps a single image path string.
 */
package com.zalbero.shuangchuang.bean;

public class ImageBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
