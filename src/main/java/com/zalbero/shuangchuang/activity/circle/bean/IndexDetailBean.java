/*
 * Holds one record of string fields, each with a plain getter and setter, plus a list of nested
 * records of the same class, so one record can carry child records to any depth. The class is
 * Serializable, and its only non-String field holds the same type. A whole record tree can
 * therefore go through Java serialization together when the list implementation is serializable
 * too. Counts, times and durations are kept as Strings, so callers must parse them before doing
 * arithmetic.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

public class IndexDetailBean implements Serializable {
    private String commentid;
    private String nickname;
    /**
     * Starts as "0" instead of null, so getIsDo returns "0" for a fresh instance; every other
     * field starts null until its setter runs.
     */
    private String isDo = "0";
    private String praiseNum;
    private String memberid;
    private String uuid;
    private String replyNum;
    /**
     * Nested records of this same class, null until setList is called; getList hands back this
     * same list object rather than a copy, so edits through it change this record.
     */
    private List<IndexDetailBean> list;
    private String reply;
    private String avatar;
    private String content;
    private String inputtime;
    private String reply_nickname;
    private String audio;
    /**
     * Kept as a String like the count fields; no unit or format is enforced here.
     */
    private String audio_duration;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsDo() {
        return isDo;
    }

    public void setIsDo(String isDo) {
        this.isDo = isDo;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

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

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public List<IndexDetailBean> getList() {
        return list;
    }

    public void setList(List<IndexDetailBean> list) {
        this.list = list;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }
}
