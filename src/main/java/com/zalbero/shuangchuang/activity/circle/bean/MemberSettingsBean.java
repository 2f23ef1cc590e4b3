/*
 * Holds a flat set of seventeen String fields with a plain getter and setter for each, and no
 * logic between them. Every field starts null, and each setter stores its argument as given, so no
 * value is checked, trimmed or defaulted. The class does not implement Serializable, so Java
 * serialization of an instance throws instead of writing it out.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class MemberSettingsBean {
    private String role;
    /**
     * Flag-like values such as this one and isPublishDynamic are Strings, so callers compare them
     * as text with equals rather than testing a boolean; null here means the setter was never
     * called.
     */
    private String isComment;
    private String isPublishDynamic;
    private String avatar;
    private String nickname;
    /**
     * Counts from here through commentNum are Strings; parse them before any arithmetic, and
     * expect null when a setter was never called.
     */
    private String fansNum;
    private String circleNum;
    private String dynamicNum;
    private String favourNum;
    private String commentNum;
    private String fullName;
    private String groupName;
    private String type;
    private String groupid;
    private String inviter;
    /**
     * Stored separately from inviter; nothing here keeps the two in step, so a record may carry
     * one without the other.
     */
    private String inviter_uuid;
    /**
     * Kept as raw text; no date format is parsed or checked.
     */
    private String inputtime;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsPublishDynamic() {
        return isPublishDynamic;
    }

    public void setIsPublishDynamic(String isPublishDynamic) {
        this.isPublishDynamic = isPublishDynamic;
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

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getInviter_uuid() {
        return inviter_uuid;
    }

    public void setInviter_uuid(String inviter_uuid) {
        this.inviter_uuid = inviter_uuid;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
