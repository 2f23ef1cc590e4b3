/*
 * Plain holder of one record's status, dates, counters, links, share text, thumbnail and title,
 * every field a String with a getter and setter. Nothing is set up front, so each getter returns
 * null until its setter runs or a reader fills the object. Unlike ActivityDetailsBean, it does not
 * implement Serializable, so it cannot go into a Serializable-based intent extra or bundle as is.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ActivityManagerBean {
    private String ispayment;
    private String enrollfield;
    /**
     * Kept as text; any meaning given to a particular status value lies with the code that reads
     * it.
     */
    private String status;
    private String isDate;
    private String startDate;
    private String endDate;
    /**
     * The counters from here to collectNum are Strings. Adding or comparing them needs parsing,
     * and Integer.parseInt throws on null or text that is not a number.
     */
    private String enrollNum;
    private String readNum;
    private String shareNum;
    private String commentNum;
    private String collectNum;
    /**
     * The links from here to shareUrl are stored exactly as given, with no check that they are
     * well formed.
     */
    private String shortUrl;
    private String detailUrl;
    private String shareDesc;
    private String shareUrl;
    /**
     * Stored as given; if it is a server path, it needs building into a full address before
     * loading, as other classes here do for images.
     */
    private String thumb;
    private String title;

    public String getIspayment() {
        return ispayment;
    }

    public void setIspayment(String ispayment) {
        this.ispayment = ispayment;
    }

    public String getEnrollfield() {
        return enrollfield;
    }

    public void setEnrollfield(String enrollfield) {
        this.enrollfield = enrollfield;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDate() {
        return isDate;
    }

    public void setIsDate(String isDate) {
        this.isDate = isDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(String enrollNum) {
        this.enrollNum = enrollNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Plain setter; null is accepted and stored.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
