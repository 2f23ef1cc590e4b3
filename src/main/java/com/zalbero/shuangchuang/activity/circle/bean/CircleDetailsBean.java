/*
 * Holds one circle's details as mutable fields with getter and setter pairs: names, images,
 * contact data, counters, several flags, a share object and a list of employees. No method
 * derives, checks or converts any value, so each getter returns exactly what was last set, and
 * unset fields are null. Related fields such as the employee list and employeeNum, or classid1 and
 * classidStr, are stored independently, and nothing keeps them consistent.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so writing an instance also writes share and the employee list, which succeeds
 * only when ShareBean and TradingCommonBean are serializable as well.
 */
public class CircleDetailsBean implements Serializable {
    private String logoUrl;
    /**
     * isJoin, role and type are plain Strings; any comparison against expected values happens in
     * callers and must be done on text, with null when the value was never set.
     */
    private String isJoin;
    /**
     * employeeNum is a String separate from the employee list, so setEmployee does not update it
     * and the two can disagree.
     */
    private String employeeNum;
    private String circleName;
    private String visitTotal;
    private String role;
    private String companyName;
    private String contact;
    private String address;
    private String classidStr;
    private String intro;
    private String memberid;
    private String type;
    /**
     * isPublishDynamic and isComment are also Strings rather than booleans, so an unset flag reads
     * null, not false.
     */
    private String isPublishDynamic;
    private String isComment;
    private List<TradingCommonBean> employee;
    private String avatar;
    private String surfaceImg;
    private String nickname;
    private String seeNum;
    private ShareBean share;
    private String classid1;
    /**
     * industryStr, industry1 and industry2 are held as separate Strings; setting one does not
     * recompute or clear the others.
     */
    private String industryStr;
    private String industry1;
    private String industry2;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getVisitTotal() {
        return visitTotal;
    }

    public void setVisitTotal(String visitTotal) {
        this.visitTotal = visitTotal;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClassidStr() {
        return classidStr;
    }

    public void setClassidStr(String classidStr) {
        this.classidStr = classidStr;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsPublishDynamic() {
        return isPublishDynamic;
    }

    public void setIsPublishDynamic(String isPublishDynamic) {
        this.isPublishDynamic = isPublishDynamic;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Returns the stored list reference, not a copy, so adding or removing items through it
     * changes this bean's list.
     */
    public List<TradingCommonBean> getEmployee() {
        return employee;
    }

    /**
     * Stores the caller's list as is; later changes the caller makes to that list are visible
     * here, and null is accepted.
     */
    public void setEmployee(List<TradingCommonBean> employee) {
        this.employee = employee;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSurfaceImg() {
        return surfaceImg;
    }

    public void setSurfaceImg(String surfaceImg) {
        this.surfaceImg = surfaceImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getClassid1() {
        return classid1;
    }

    public void setClassid1(String classid1) {
        this.classid1 = classid1;
    }

    public String getIndustryStr() {
        return industryStr;
    }

    public void setIndustryStr(String industryStr) {
        this.industryStr = industryStr;
    }

    public String getIndustry1() {
        return industry1;
    }

    public void setIndustry1(String industry1) {
        this.industry1 = industry1;
    }

    public String getIndustry2() {
        return industry2;
    }

    public void setIndustry2(String industry2) {
        this.industry2 = industry2;
    }
}
