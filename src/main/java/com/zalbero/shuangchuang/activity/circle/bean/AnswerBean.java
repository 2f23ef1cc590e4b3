/*
 * Holds one answer record as mutable fields with getter and setter pairs: author details, text and
 * audio, counters kept as strings, and lists of resources and nested replies. No method computes
 * or checks anything, so every value reads back exactly as it was set, and unset fields are null
 * or false.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance also writes the resource and reply lists,
 * which succeeds only when their elements are serializable too.
 */
public class AnswerBean implements Serializable {
    private String answerid;
    /**
     * A primitive boolean, so it reads false until set, unlike the String fields, which start
     * null.
     */
    private boolean isPrise;
    private String avatar;
    private String memberid;
    /**
     * replyNum and favourNum are Strings set independently of the reply list; nothing keeps the
     * count equal to reply.size().
     */
    private String replyNum;
    private String audio;
    private String nickname;
    private String favourNum;
    private String inputtime;
    private String content;
    private String audio_duration;
    private List<ResourceBean> resource;
    private List<IndexDetailBean> reply;

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }

    public boolean getIsPrise() {
        return isPrise;
    }

    public void setIsPrise(boolean isPrise) {
        this.isPrise = isPrise;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<IndexDetailBean> getReply() {
        return reply;
    }

    public void setReply(List<IndexDetailBean> reply) {
        this.reply = reply;
    }
}
