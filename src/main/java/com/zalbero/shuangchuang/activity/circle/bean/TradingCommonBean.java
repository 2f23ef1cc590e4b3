/*
 * Holds a record of String fields plus a list of records of the same class, so one record can
 * carry nested records. The class is Serializable, so a tree of these can be serialized together
 * when the list implementation is serializable too.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

public class TradingCommonBean implements Serializable {
    private String role;
    private String memberid;
    private String uuid;
    /**
     * Null until setList is called; getList returns this same list object, not a copy.
     */
    private List<TradingCommonBean> list;
    /**
     * employee and employeeNum are separate Strings; nothing here keeps them consistent or parses
     * either as a number.
     */
    private String employee;
    private String fullName;
    private String nickname;
    /**
     * isCreator is a String flag kept apart from role, so a record can carry any combination of
     * the two.
     */
    private String isCreator;
    private String avatar;
    private String groupName;
    private String employeeNum;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    public List<TradingCommonBean> getList() {
        return list;
    }

    public void setList(List<TradingCommonBean> list) {
        this.list = list;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsCreator() {
        return isCreator;
    }

    public void setIsCreator(String isCreator) {
        this.isCreator = isCreator;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }
}
