/*
 * Pairs a group name and id with three flags, isOpen, isComment and isPublishDynamic, each stored
 * as a String with no checking or conversion.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class AuthorityAdminBean {
    private String groupName;
    /**
     * The flags are Strings, not booleans, so callers must compare them as text, and an unset flag
     * is null rather than false.
     */
    private String isOpen;
    private String isComment;
    private String groupid;
    private String isPublishDynamic;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIsPublishDynamic() {
        return isPublishDynamic;
    }

    public void setIsPublishDynamic(String isPublishDynamic) {
        this.isPublishDynamic = isPublishDynamic;
    }
}
