/*
 * A named entry with string ids, a recommend value and an image path. Being Serializable, it can
 * travel whole in Intent extras or Bundles.
 */
package com.zalbero.shuangchuang.bean;

import java.io.Serializable;

public class LinageBean implements Serializable {
    private String name;
    /**
     * Kept as a string, not parsed; compare it with equals.
     */
    private String recommend;
    /**
     * A string like linkageid, so matching the two must use equals rather than ==.
     */
    private String parentid;
    private String linkageid;
    /**
     * If shown as an image, BaseContent.getCompleteImageUrl turns a bare path into a full URL.
     */
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
