/*
 * Groups two serializable data holders as static nested classes: ExtDataBean, which carries the
 * varied content of one dynamic, and ImgDataBean, one image entry in its imgs list. The outer
 * class has no fields or methods, and DynamicDetailsBean refers to ExtDataBean through it. Every
 * member is a mutable field with a getter and setter pair that stores and returns values
 * unchanged, so any parsing of prices, dates, durations or sort keys falls to callers.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import com.zalbero.shuangchuang.bean.main.OrderRenLingBean;
import java.io.Serializable;
import java.util.List;

/**
 * Types shared by the dynamic beans: the "extData" object and its images.
 */
public class DynamicBean {

    /**
     * Static nested, so instances hold no reference to a DynamicBean; that lets them be serialized
     * even though DynamicBean itself does not implement Serializable. Writing one also writes its
     * lists, so ResourceBean, WapContentBean, ProductFieldBean and OrderRenLingBean.GoodsListBean
     * elements must be serializable for that to succeed.
     */
    public static class ExtDataBean implements Serializable {
        /**
         * Fields for several kinds of content share one class, and any of them may be null when
         * not set, so callers should null-check each field they read.
         */
        private String title;
        private String content;
        private String companyName;
        private String contact;
        private String description;
        /**
         * region and region1 to region3 are four independent Strings; nothing builds region from
         * the other three or checks that they agree.
         */
        private String region;
        private String region1;
        private String region2;
        private String region3;
        private String agentType;
        /**
         * audio_duration is a String, not a number, so it must be parsed before any arithmetic; a
         * value such as "12" stays text until converted.
         */
        private String audio;
        private String audio_duration;
        /**
         * price, pricing and discount are Strings stored without conversion, so computing a
         * discounted price means parsing them first, and a non-numeric value fails there, not
         * here.
         */
        private String price;
        private String thumb;
        private String sponsorName;
        private String new_content;
        private String name;
        private String publishing;
        /**
         * publish_time and purchase_date are kept as raw Strings; no format is enforced.
         */
        private String publish_time;
        private String pricing;
        private String discount;
        private String bookclass;
        private String bookclass2;
        private String purchase_date;
        /**
         * imgs holds ImgDataBean entries with a url and a sort, while newsImgs holds bare image
         * Strings; the two lists are separate and not kept in sync.
         */
        private List<ImgDataBean> imgs;
        private List<ResourceBean> resource;
        private List<WapContentBean> wapContent;
        private List<ProductFieldBean> tags;
        private List<String> newsImgs;
        private List<OrderRenLingBean.GoodsListBean> goods_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRegion1() {
            return region1;
        }

        public void setRegion1(String region1) {
            this.region1 = region1;
        }

        public String getRegion2() {
            return region2;
        }

        public void setRegion2(String region2) {
            this.region2 = region2;
        }

        public String getRegion3() {
            return region3;
        }

        public void setRegion3(String region3) {
            this.region3 = region3;
        }

        public String getAgentType() {
            return agentType;
        }

        public void setAgentType(String agentType) {
            this.agentType = agentType;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getAudio_duration() {
            return audio_duration;
        }

        public void setAudio_duration(String audio_duration) {
            this.audio_duration = audio_duration;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public String getNew_content() {
            return new_content;
        }

        public void setNew_content(String new_content) {
            this.new_content = new_content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getPurchase_date() {
            return purchase_date;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }

        /**
         * Returns the list reference itself, so changes made through it alter this object's
         * images.
         */
        public List<ImgDataBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgDataBean> imgs) {
            this.imgs = imgs;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        public List<WapContentBean> getWapContent() {
            return wapContent;
        }

        public void setWapContent(List<WapContentBean> wapContent) {
            this.wapContent = wapContent;
        }

        public List<ProductFieldBean> getTags() {
            return tags;
        }

        public void setTags(List<ProductFieldBean> tags) {
            this.tags = tags;
        }

        public List<String> getNewsImgs() {
            return newsImgs;
        }

        public void setNewsImgs(List<String> newsImgs) {
            this.newsImgs = newsImgs;
        }

        public List<OrderRenLingBean.GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Stores the given list as is, including null; callers that iterate goods_list must handle
         * null.
         */
        public void setGoods_list(List<OrderRenLingBean.GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }
    }

    /**
     * Static nested and Serializable with only String fields, so it can be written alongside
     * ExtDataBean.
     */
    public static class ImgDataBean implements Serializable {
        private String url;
        /**
         * sort is a String, so ordering images by it needs parsing: compared as text, "10" comes
         * before "9".
         */
        private String sort;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
