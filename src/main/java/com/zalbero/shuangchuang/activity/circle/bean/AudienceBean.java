/*
 * Holds a group's name and id with a selected flag that starts false and changes only through
 * setSeleted; the accessors only store and return values.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class AudienceBean {
    private String groupName;
    private String groupid;
    private boolean seleted;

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

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
