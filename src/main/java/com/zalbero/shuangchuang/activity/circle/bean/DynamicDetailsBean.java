/*
 * Holds one dynamic's full record: its circle and ids, author details, several flags as Strings,
 * seeNum, favourNum and commentNum counts as Strings, a share object, and lists of favouring users
 * and commenters. Type-specific content sits in extData, a DynamicBean.ExtDataBean. No method
 * derives or checks values, so each count and its matching list are set separately and can
 * disagree; for example FavsUsersBean.removeFirst shortens favsUsers without touching favourNum.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so writing an instance also writes extData, share and both user lists;
 * FavsUsersBean, CommentUsersBean and ExtDataBean are serializable, and ShareBean must be too for
 * the write to succeed.
 */
public class DynamicDetailsBean implements Serializable {
    private String circleid;
    private String utid;
    private String classid;
    private String classid2;
    private String circleName;
    /**
     * extData may be null until set, so code reading title, imgs or other content must check it
     * first.
     */
    private DynamicBean.ExtDataBean extData;
    private String dataid;
    private String type;
    private String dynamicid;
    /**
     * istop, isFav, isFocus and isCollect are Strings rather than booleans, so they compare as
     * text and read null, not false, when unset.
     */
    private String istop;
    private String isFav;
    private String isFocus;
    private String isCollect;
    private String contact;
    private String memberid;
    private String uuid;
    /**
     * favourNum is a String held apart from favsUsers: if the list drops from 3 users to 2,
     * favourNum still reads "3" until setFavourNum is called.
     */
    private String favourNum;
    private List<FavsUsersBean> favsUsers;
    private String nickname;
    private String inputtime;
    private String avatar;
    private String employeeNum;
    private String seeNum;
    private ShareBean share;
    /**
     * updatetime and inputtime are raw Strings with no parsing, so ordering by them depends on
     * their text format.
     */
    private String updatetime;
    /**
     * commentNum is likewise separate from commentUsers, and nothing checks that the count matches
     * commentUsers.size().
     */
    private String commentNum;
    private List<CommentUsersBean> commentUsers;

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassid2() {
        return classid2;
    }

    public void setClassid2(String classid2) {
        this.classid2 = classid2;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public DynamicBean.ExtDataBean getExtData() {
        return extData;
    }

    public void setExtData(DynamicBean.ExtDataBean extData) {
        this.extData = extData;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    /**
     * Returns the stored list itself, so FavsUsersBean.removeFirst applied to the result edits
     * this bean's favsUsers directly.
     */
    public List<FavsUsersBean> getFavsUsers() {
        return favsUsers;
    }

    public void setFavsUsers(List<FavsUsersBean> favsUsers) {
        this.favsUsers = favsUsers;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(String seeNum) {
        this.seeNum = seeNum;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentUsersBean> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<CommentUsersBean> commentUsers) {
        this.commentUsers = commentUsers;
    }
}
