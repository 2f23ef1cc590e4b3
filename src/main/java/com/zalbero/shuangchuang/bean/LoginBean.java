/*
 * A flat holder of the profile and login values, every one a String with no logic. Each field
 * stays null until its setter runs. Counts and flags must be parsed by callers; Integer.parseInt
 * throws on null or non-numeric text.
 */
package com.zalbero.shuangchuang.bean;

public class LoginBean {
    /**
     * A string flag; compare it as text.
     */
    private String perfectData;
    private String circleName;
    private String role;
    /**
     * SGQ_RequestParams reads a value of this name from preferences; this bean writes nothing
     * there by itself.
     */
    private String utid;
    private String logoUrl;
    private String circleid;
    private String classid1;
    private String mobile;
    /**
     * BaseMethod.isLogin counts a non-empty uuid saved in preferences as logged in. This field
     * only carries the value, and storing it is a separate step.
     */
    private String uuid;
    /**
     * A string, not a boolean, like the other flags here.
     */
    private String ismobile;
    /**
     * Kept apart from avatar and nickname, so both pairs of values exist side by side.
     */
    private String WXavatar;
    private String WXnickname;
    private String uid;
    /**
     * For display, BaseContent.getCompleteImageUrl handles both full http(s) URLs and bare paths.
     */
    private String avatar;
    private String nickname;
    private String sex;
    private String community;
    /**
     * dynamic, follow and follower are strings; parse them to int before passing them to
     * BaseMethod.getNum.
     */
    private String dynamic;
    private String follow;
    private String follower;
    private String head;

    public String getPerfectData() {
        return perfectData;
    }

    public void setPerfectData(String perfectData) {
        this.perfectData = perfectData;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getClassid1() {
        return classid1;
    }

    public void setClassid1(String classid1) {
        this.classid1 = classid1;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIsmobile() {
        return ismobile;
    }

    public void setIsmobile(String ismobile) {
        this.ismobile = ismobile;
    }

    public String getWXavatar() {
        return WXavatar;
    }

    public void setWXavatar(String WXavatar) {
        this.WXavatar = WXavatar;
    }

    public String getWXnickname() {
        return WXnickname;
    }

    public void setWXnickname(String WXnickname) {
        this.WXnickname = WXnickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
