/*
 * Describes one keyed product field as strings that each start empty rather than null, plus an
 * isClicked flag. The class is Serializable, so it can travel in an Intent or Bundle, and every
 * field is written with it, isClicked included.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;

public class ProductFieldBean implements Serializable {
    private String tagid="";
    private String keyname="";
    private String sort="";
    private String value="";
    private String isDelClcked="";

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    /**
     * Declared below its accessors; as a plain boolean it starts false.
     */
    private boolean isClicked;

    public String getIsDelClcked() {
        return isDelClcked;
    }

    public void setIsDelClcked(String isDelClcked) {
        this.isDelClcked = isDelClcked;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
