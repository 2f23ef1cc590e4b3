/*
 * Holds a record whose gridList holds further records of the same class, so records can nest to
 * any depth. The class is Serializable, with only String and list fields.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

public class ProductBriefBean implements Serializable {
    /**
     * sort is a String, so ordering by it compares text unless callers parse it.
     */
    private String sort;
    private String type;
    private List<ProductBriefBean> gridList;
    private String url;
    /**
     * drr holds plain Strings; getDrr returns this same list, not a copy.
     */
    private List<String> drr;
    private String text;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ProductBriefBean> getGridList() {
        return gridList;
    }

    public void setGridList(List<ProductBriefBean> gridList) {
        this.gridList = gridList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getDrr() {
        return drr;
    }

    public void setDrr(List<String> drr) {
        this.drr = drr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
