/*
 * Holds nine String fields with a plain getter and setter each and no other logic. Every field
 * starts null, and setters store values unchanged, so callers decide how to display or compare
 * them.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class MyActivityListBean {
    private String activityid;
    private String uuid;
    private String thumb;
    private String title;
    private String type;
    /**
     * Kept as raw text, with no parsing or format check.
     */
    private String inputtime;
    /**
     * enrollNum and readNum are Strings, so sorting or summing them needs parsing first; a text
     * comparison would put "10" before "9".
     */
    private String enrollNum;
    private String issuer;
    private String readNum;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(String enrollNum) {
        this.enrollNum = enrollNum;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }
}
