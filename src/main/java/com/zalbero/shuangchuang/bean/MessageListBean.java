/*
 * One message list row: type, text, count, time, and sender avatar and nickname, all strings.
 */
package com.zalbero.shuangchuang.bean;

public class MessageListBean {
    private String type;
    private String content;
    /**
     * A string count; parse it before doing arithmetic, since null or non-digits throw.
     */
    private String msgnum;
    /**
     * BaseMethod.getStandardDate accepts this in seconds or milliseconds and returns "" for empty
     * or invalid text.
     */
    private String addtime;
    /**
     * Can be passed through BaseContent.getCompleteImageUrl, which keeps full URLs and prefixes
     * bare paths.
     */
    private String avatar;
    private String nickname;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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
}
