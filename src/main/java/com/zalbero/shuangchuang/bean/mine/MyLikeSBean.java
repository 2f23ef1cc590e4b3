/*
 * Holds one user entry: memberid, uuid, fansNum, nickname, avatar and two relation values, isFocus
 * and isFocusMe, all stored as strings with plain accessors and no logic.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MyLikeSBean {
    private String memberid;
    private String uuid;
    private String fansNum;
    private String nickname;
    private String avatar;
    /**
     * isFocus and isFocusMe are Strings, not booleans, so either can be null or hold any text. The
     * bean neither limits nor converts them, and the two are set independently.
     */
    private String isFocus;
    private String isFocusMe;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsFocusMe() {
        return isFocusMe;
    }

    public void setIsFocusMe(String isFocusMe) {
        this.isFocusMe = isFocusMe;
    }
}
