/*
 * Holds three String fields, each with a plain getter and setter and all starting null; it is
 * Serializable, so it can travel inside serialized containers.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;

public class ResourceBean implements Serializable {
    private String t;
    private String url;
    private String img;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
