/*
 * Carries one book record as thirteen private String fields with matching getters and setters and
 * no logic of its own. Every field, pricing and discount included, is text, so any arithmetic
 * needs parsing by the caller. Each field is null until its setter runs, and the class checks
 * nothing, so empty or malformed strings are stored and returned as given.
 */
package com.zalbero.shuangchuang.bean.main;

public class BookDataBean {
    private String uuid;
    private String contact;
    private String bookid;
    private String bookclass;
    /**
     * Stored apart from bookclass, and the class neither relates nor compares the two.
     */
    private String bookclass2;
    private String memberid;
    private String thumb;
    private String name;
    private String discount;
    private String publishing;
    /**
     * The underscore is part of the property name: getPublish_time and setPublish_time mirror it,
     * so renaming the field alone leaves the accessor names unchanged.
     */
    private String publish_time;
    private String companyName;
    /**
     * Text like every other field, so a value such as "12.50" must be parsed, for example with new
     * BigDecimal("12.50"), before comparing or summing.
     */
    private String pricing;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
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

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }
}
