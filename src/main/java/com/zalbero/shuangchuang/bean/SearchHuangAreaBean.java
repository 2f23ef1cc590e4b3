/*
 * Pairs an area name with its linkageid; both are strings and null until set.
 */
package com.zalbero.shuangchuang.bean;

public class SearchHuangAreaBean {
    private String name;
    private String linkageid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }
}
