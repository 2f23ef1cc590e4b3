/*
 * Holds three Strings and one boolean with plain getters and setters; TitleListBean repeats these
 * same four fields.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class SortBean {
    private String isDelClcked;
    private String classid;
    private String className;
    /**
     * A primitive boolean, so it reads false until setClicked(true); isDelClcked is a separate
     * String and is not derived from it.
     */
    private boolean clicked;

    public String getIsDelClcked() {
        return isDelClcked;
    }

    public void setIsDelClcked(String isDelClcked) {
        this.isDelClcked = isDelClcked;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
