/*
 * Holds a record combining Strings, one ShareBean, a list of ResourceBean items and a list of
 * AnswerBean items, each behind a plain getter and setter. Every field starts null. ShareBean and
 * ResourceBean implement Serializable but this class does not, so only those parts can go through
 * Java serialization on their own.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.util.List;

public class QuizBean {
    private String questionid;
    /**
     * A single ShareBean, not a list; null until setShare is called.
     */
    private ShareBean share;
    private String audio;
    /**
     * getResource and getAnswer return the stored lists themselves, so edits made through them
     * change this bean.
     */
    private List<ResourceBean> resource;
    private String teamName;
    private String content;
    /**
     * audio_duration is text kept beside audio; nothing checks that both are set together.
     */
    private String audio_duration;
    private String avatar;
    private String nickname;
    private String inputtime;
    /**
     * answerNum is stored apart from the answer list and is never recomputed from it, so a list of
     * 3 items can sit beside any answerNum value.
     */
    private String answerNum;
    private String isCollect;
    private String memberid;
    private List<AnswerBean> answer;

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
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

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }
}
