/*
 * Holds a commenter's nickname and comment text as Strings; it is Serializable and has only String
 * fields, so instances can be written with Java serialization.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;

public class CommentUsersBean implements Serializable {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
