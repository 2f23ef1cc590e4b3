/*
 * Holds one entry of a praise list: an avatar, a nickname and an input time, all Strings returned
 * as set; inputtime is not parsed or checked.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class CirclePraiseListBean {
    private String avatar;
    private String nickname;
    private String inputtime;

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

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
