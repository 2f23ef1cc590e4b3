/*
 * Pairs a name with an int imgUrl and a list of strings.
 */
package com.zalbero.shuangchuang.bean;

import java.util.List;

public class ServiceGetSupportBean {
    private String name;
    /**
     * An int, not a string, so it cannot hold a URL text.
     */
    private int imgUrl;
    /**
     * Null until set; check it before iterating.
     */
    private List<String> bean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getBean() {
        return bean;
    }

    public void setBean(List<String> bean) {
        this.bean = bean;
    }
}
