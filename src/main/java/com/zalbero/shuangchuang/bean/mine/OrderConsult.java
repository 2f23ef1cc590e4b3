/*
 * Holds one record as seventeen String fields with plain getters and setters and no logic. It
 * mixes book fields (bookid, bookName, thumb, publishing, publish_time, pricing), circle fields
 * (circleid, circleName) and order fields (orderid, status, inputtime, contact_way) with uuid,
 * memberid, avatar, documentMaker and name. Each field is null until its setter runs, and nothing
 * is checked.
 */
package com.zalbero.shuangchuang.bean.mine;

public class OrderConsult {
    private String uuid;
    private String memberid;
    private String inputtime;
    private String documentMaker;
    private String publishing;
    /**
     * Separate from the name field declared last; the class holds both and never copies one into
     * the other.
     */
    private String bookName;
    private String publish_time;
    private String circleName;
    /**
     * Text like every other field, so a value such as "39.80" must be parsed before use in any sum
     * or comparison.
     */
    private String pricing;
    private String avatar;
    private String thumb;
    /**
     * Free-form text with no set of allowed values here; compare with equals, since == tests
     * identity.
     */
    private String status;
    private String bookid;
    private String circleid;
    /**
     * Keeps its underscore in getContact_way and setContact_way, so JavaBeans introspection sees
     * the property as contact_way.
     */
    private String contact_way;
    private String orderid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getDocumentMaker() {
        return documentMaker;
    }

    public void setDocumentMaker(String documentMaker) {
        this.documentMaker = documentMaker;
    }

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
