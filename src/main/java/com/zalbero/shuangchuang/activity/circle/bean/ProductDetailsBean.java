/*
 * Holds twelve String fields and a list of FavsUsersBean items, each with a plain getter and
 * setter and no other logic. All fields start null, and the class does not implement Serializable.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.util.List;

public class ProductDetailsBean {
    /**
     * isFocus, isCollect and isFav are separate String flags; nothing here ties any of them to the
     * others or to favourNum.
     */
    private String isFocus;
    private String isCollect;
    private String nickname;
    private String updatetime;
    private String avatar;
    private String teamName;
    private String employeeNum;
    private String isFav;
    private String memberid;
    /**
     * favourNum and viewNum are text with no increment method, so changing a count means parsing,
     * adjusting and setting it back, for example "12" becomes "13".
     */
    private String favourNum;
    private String viewNum;
    /**
     * Null until setFavsUsers is called; getFavsUsers returns this same list object, so adding to
     * it changes this bean.
     */
    private List<FavsUsersBean> favsUsers;
    private String uuid;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public List<FavsUsersBean> getFavsUsers() {
        return favsUsers;
    }

    public void setFavsUsers(List<FavsUsersBean> favsUsers) {
        this.favsUsers = favsUsers;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
