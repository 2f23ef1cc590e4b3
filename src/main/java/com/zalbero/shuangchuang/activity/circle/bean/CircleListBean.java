/*
 * Holds one list entry for a circle: identifiers, name, logo, role, type and join state as
 * Strings, plus a checked flag and an int image resource. The accessors only store and return
 * values.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class CircleListBean {
    private String role;
    private String circleid;
    private String classid1;
    /**
     * checked is a primitive boolean that starts false, while the other state fields, such as
     * isJoin, are Strings that start null.
     */
    private boolean checked;
    private String logoUrl;
    private String circleName;
    private String utid;
    private String isJoin;
    private String type;
    /**
     * addImageRes is an int, so it reads 0 until set; callers that treat it as a resource id need
     * to test for 0 before using it.
     */
    private int addImageRes;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getClassid1() {
        return classid1;
    }

    public void setClassid1(String classid1) {
        this.classid1 = classid1;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAddImageRes() {
        return addImageRes;
    }

    public void setAddImageRes(int addImageRes) {
        this.addImageRes = addImageRes;
    }
}
