/*
 * Holds six String fields with plain getters and setters and implements Serializable; QuizBean
 * keeps one of these in its share field.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String shareTit;
    private String shareDesc;
    private String shareImg;
    /**
     * shareUrl and shortUrl are stored independently; setting one never updates the other, so
     * callers that need both must set both.
     */
    private String shareUrl;
    private String shortUrl;
    /**
     * Stored as text; nothing here checks it against any other record.
     */
    private String activityid;

    public String getShareTit() {
        return shareTit;
    }

    public void setShareTit(String shareTit) {
        this.shareTit = shareTit;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }
}
