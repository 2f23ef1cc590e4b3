/*
 * Holds one enrollment entry for an activity as plain string fields with getters and setters: who
 * joined and their source, names, wxnickname and wxavatar, the input time, amount, mobile, pay
 * status and isuse flag. No field is checked or converted here.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ActivityEnrollListBean {
    /**
     * The fields have package access, so classes in this package can read them without the
     * getters, and all of them start as null.
     */
    String sourcePerson;
    String other;


    String joinid;
    String fullName;
    String wxnickname;
    String wxavatar;
    /**
     * Time and money are kept as strings and parsed nowhere in this class, so any format check is
     * left to callers.
     */
    String inputtime;
    String money;

    String mobile;

    String payStatus;
    String isuse;

    public String getSourcePerson() {
        return sourcePerson;
    }

    public void setSourcePerson(String sourcePerson) {
        this.sourcePerson = sourcePerson;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getJoinid() {
        return joinid;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public String getWxavatar() {
        return wxavatar;
    }

    public void setWxavatar(String wxavatar) {
        this.wxavatar = wxavatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getIsuse() {
        return isuse;
    }

    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }
}
