/*
 * A recommended-circle card with company, circle, contact and logo fields, all strings. Being
 * Serializable, a card can be handed whole to another screen.
 */
package com.zalbero.shuangchuang.bean;

import java.io.Serializable;

public class RecommendCircleBean implements Serializable {
    /**
     * BaseContent.getCompleteImageUrl keeps full http(s) logos and prefixes bare paths.
     */
    private String logoUrl;
    private String companyName;
    private String circleName;
    private String nickname;
    /**
     * BaseMethod.getStandardDate2 accepts this in seconds or milliseconds and shows it as relative
     * text within a day, otherwise as a date.
     */
    private String inputtime;
    private String utid;
    private String circleid;
    /**
     * Held as text; parse it before any numeric use, since null or non-digits throw.
     */
    private String employeeNum;
    private String contact;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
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

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
