/*
 * Holds one banner's image path; BaseContent.getCompleteImageUrl accepts either a bare path or a
 * full URL.
 */
package com.zalbero.shuangchuang.bean;

public class BannerBean {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
