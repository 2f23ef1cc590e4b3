/*
 * Holds the full detail of one book as twenty-four String fields plus a list of ImgsBean image
 * entries, all reached through plain getters and setters. Both the outer class and the nested
 * ImgsBean implement Serializable, so a whole instance, image list included, can pass through Java
 * serialization as long as the list object itself is serializable. Neither class declares a
 * serialVersionUID, so the runtime derives one from the class structure, and adding or removing a
 * field changes it and makes earlier serialized instances unreadable. Values are kept as text with
 * no validation, and each is null until set.
 */
package com.zalbero.shuangchuang.bean.main;

import java.io.Serializable;
import java.util.List;

public class BookDetailBean implements Serializable {
    private String circleid;
    private String utid;
    private String publishing;
    /**
     * Upper-case field name; under JavaBeans naming, getISBN maps back to the property ISBN
     * unchanged, because its first two letters are capitals.
     */
    private String ISBN;
    private String pricing;
    private String discount;
    private String publish_time;
    private String className;
    private String name;
    private String keyword;
    private String author;
    private String controlg;
    private String contact;
    /**
     * Null until setImgs runs; getImgs returns the stored list object itself, so edits made
     * through it change this bean's images.
     */
    private List<ImgsBean> imgs;
    private String dynamicid;
    private String bookclass;
    private String bookclass2;
    private String circleName;
    private String logoUrl;
    /**
     * seeNum, bookNum and dynamicNum are strings, so in text order "10" sorts before "9"; parse
     * them before comparing or adding.
     */
    private String seeNum;
    private String bookNum;
    private String dynamicNum;
    /**
     * A String, not a boolean; the bean gives its values no meaning and it is null until set.
     */
    private String isCollect;
    private String memberid;
    private String uuid;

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

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getControlg() {
        return controlg;
    }

    public void setControlg(String controlg) {
        this.controlg = controlg;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getBookclass() {
        return bookclass;
    }

    public void setBookclass(String bookclass) {
        this.bookclass = bookclass;
    }

    public String getBookclass2() {
        return bookclass2;
    }

    public void setBookclass2(String bookclass2) {
        this.bookclass2 = bookclass2;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(String seeNum) {
        this.seeNum = seeNum;
    }

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * One image entry holding a single url; it implements Serializable itself, so the imgs list of
     * an outer instance can be serialized along with it.
     */
    public static class ImgsBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
