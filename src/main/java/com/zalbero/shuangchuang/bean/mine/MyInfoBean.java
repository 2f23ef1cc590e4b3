/*
 * Holds one profile record as thirteen String fields with getters and setters and no logic, each
 * null until set. Fields such as dynamicNum, circleNum, fansNum and focusNum are text as well, so
 * any arithmetic needs parsing: Integer.parseInt("41") + 1 gives 42, which String.valueOf turns
 * back into "42" for the setter.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MyInfoBean {
    private String circleName;
    /**
     * Also a String; Integer.parseInt on it throws NumberFormatException when it is null or holds
     * non-numeric text.
     */
    private String point;
    private String dynamicNum;
    private String circleNum;
    private String fansNum;
    private String focusNum;
    private String nickname;
    private String job;
    private String companyShortName;
    /**
     * Same name as CompanyInfoBean's authStatus but a separate field, and nothing here keeps the
     * two in step.
     */
    private String authStatus;
    /**
     * Free text with no allowed values defined here; compare with equals rather than ==, since ==
     * tests references, not contents.
     */
    private String viptype;
    private String avatar;
    private String classid1;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getViptype() {
        return viptype;
    }

    public void setViptype(String viptype) {
        this.viptype = viptype;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getClassid1() {
        return classid1;
    }

    public void setClassid1(String classid1) {
        this.classid1 = classid1;
    }
}
