/*
 * Holds eight String fields with a plain getter and setter each. All start null, and no method
 * derives one field from another.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class TeamCommonBean {
    /**
     * isSelect is a String, not a boolean, so selection state is compared as text, and null means
     * it was never set.
     */
    private String isSelect;
    private String circleid;
    private String utid;
    private String role;
    private String industry1;
    private String industry2;
    /**
     * industryStr is stored on its own; setting industry1 or industry2 does not rebuild it, so
     * callers that change either must also set this to keep them matching.
     */
    private String industryStr;
    private String circleName;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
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

    public String getIndustryStr() {
        return industryStr;
    }

    public void setIndustryStr(String industryStr) {
        this.industryStr = industryStr;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
