/*
 * Holds five String fields with a plain getter and setter each. All start null, and nothing links
 * circleid, utid and role, so a record is only as complete as the setters its caller ran.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class MyCircleBean {
    private String circleName;
    private String circleid;
    private String utid;
    private String role;
    /**
     * Stored as given; no URL format is checked.
     */
    private String logoUrl;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
