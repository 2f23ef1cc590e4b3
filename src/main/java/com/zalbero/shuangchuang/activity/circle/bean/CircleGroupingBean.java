/*
 * Holds a group's name and id with an isSelect marker; the marker is a String, not a boolean, so
 * it reads null when unset and must be compared as text.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class CircleGroupingBean {
    private String isSelect;
    private String groupName;
    private String groupid;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
