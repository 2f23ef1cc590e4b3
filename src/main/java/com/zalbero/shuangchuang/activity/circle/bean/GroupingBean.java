/*
 * Holds a group's name and id with two markers: isDelClcked as a String and clicked as a boolean,
 * neither derived from the other.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class GroupingBean {
    private String isDelClcked;
    private String groupid;
    /**
     * clicked is a primitive that starts false, while isDelClcked starts null and must be compared
     * as text.
     */
    private boolean clicked;
    private String groupName;

    public String getIsDelClcked() {
        return isDelClcked;
    }

    public void setIsDelClcked(String isDelClcked) {
        this.isDelClcked = isDelClcked;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
