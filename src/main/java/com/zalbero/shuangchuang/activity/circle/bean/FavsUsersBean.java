package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;

public class FavsUsersBean implements Serializable {
    private String nickname;
    private String avatar;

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
}
