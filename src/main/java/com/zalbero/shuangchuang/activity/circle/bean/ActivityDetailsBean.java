/*
 * Serializable data holder made mostly of String fields with getters and setters. enrollList and
 * gridList hold further records of the same type, so one record can carry nested ones. pList and
 * pathList start as empty ArrayLists and have no setters. Their getters return the live lists, so
 * callers fill them in place and they are never null from this class's own code. drr, enrollList
 * and gridList start null and are replaced whole through setters.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable, every object reachable from the fields must be serializable too. That
 * includes whatever list objects are assigned to enrollList, gridList and drr, and the records
 * they hold. ArrayList and String are serializable.
 */
public class ActivityDetailsBean implements Serializable {
    /**
     * Starts empty and has no setter, so this one list lives as long as the record.
     */
    private List<String> pList = new ArrayList<>();
    /**
     * Flag-like values such as isselected, issys and ismust are plain Strings. Any meaning given
     * to a particular value lies with the code that reads them.
     */
    private String isselected;
    private String issys;
    private String fieldName;
    private String fieldid;
    /**
     * Null until setEnrollList runs, unlike pList and pathList, so readers check for null.
     */
    private List<ActivityDetailsBean> enrollList;
    private String startDate;
    private String endDate;
    private String costNum;
    private String costName;
    private String ismust;
    private String sysField;
    private String costMoney;
    private String type;
    private String text;
    private String sort;
    /**
     * Null until set; holds nested records of the same class.
     */
    private List<ActivityDetailsBean> gridList;
    private String url;
    private String banner;
    private String enrollfield;
    private String costSetting;
    private String wapContent;
    private String imgs;
    private String thumb;
    private String activityTit;
    private String isDate;
    private String situs;
    /**
     * Coordinates are kept as text. Any numeric use needs parsing, and Double.parseDouble throws
     * on null or text that is not a number.
     */
    private String lng;
    private String lat;
    private String address;
    private String ispayment;
    private String sponsorName;
    private String contact;
    private String qrcode;
    private String field;
    /**
     * Like pList: starts empty, has no setter, and is changed in place through its getter.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Starts null and is replaced whole by setDrr, so getDrr can return null.
     */
    private List<String> drr;
    private String title;

    /**
     * Returns the stored list itself, not a copy, so changes through it change this record.
     */
    public List<String> getpList() {
        return pList;
    }

    public String getIsselected() {
        return isselected;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    public String getIssys() {
        return issys;
    }

    public void setIssys(String issys) {
        this.issys = issys;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldid() {
        return fieldid;
    }

    public void setFieldid(String fieldid) {
        this.fieldid = fieldid;
    }

    public List<ActivityDetailsBean> getEnrollList() {
        return enrollList;
    }

    public void setEnrollList(List<ActivityDetailsBean> enrollList) {
        this.enrollList = enrollList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCostNum() {
        return costNum;
    }

    public void setCostNum(String costNum) {
        this.costNum = costNum;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getIsmust() {
        return ismust;
    }

    public void setIsmust(String ismust) {
        this.ismust = ismust;
    }

    public String getSysField() {
        return sysField;
    }

    public void setSysField(String sysField) {
        this.sysField = sysField;
    }

    public String getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<ActivityDetailsBean> getGridList() {
        return gridList;
    }

    public void setGridList(List<ActivityDetailsBean> gridList) {
        this.gridList = gridList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getEnrollfield() {
        return enrollfield;
    }

    public void setEnrollfield(String enrollfield) {
        this.enrollfield = enrollfield;
    }

    public String getCostSetting() {
        return costSetting;
    }

    public void setCostSetting(String costSetting) {
        this.costSetting = costSetting;
    }

    public String getWapContent() {
        return wapContent;
    }

    public void setWapContent(String wapContent) {
        this.wapContent = wapContent;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getActivityTit() {
        return activityTit;
    }

    public void setActivityTit(String activityTit) {
        this.activityTit = activityTit;
    }

    public String getIsDate() {
        return isDate;
    }

    public void setIsDate(String isDate) {
        this.isDate = isDate;
    }

    public String getSitus() {
        return situs;
    }

    public void setSitus(String situs) {
        this.situs = situs;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIspayment() {
        return ispayment;
    }

    public void setIspayment(String ispayment) {
        this.ispayment = ispayment;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * Returns the live list, never null from this class's own code.
     */
    public List<String> getPathList() {
        return pathList;
    }

    /**
     * May return null until setDrr has been called.
     */
    public List<String> getDrr() {
        return drr;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show here.
     */
    public void setDrr(List<String> drr) {
        this.drr = drr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
