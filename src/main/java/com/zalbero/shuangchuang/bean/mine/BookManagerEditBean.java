/*
 * Holds, in the nested RstBean, one book record made of twenty String fields and a list of
 * ImgsBean image entries. The outer class declares nothing else, so callers use
 * BookManagerEditBean.RstBean. Unlike BookDetailBean, neither RstBean nor its ImgsBean implements
 * Serializable. This ImgsBean is a distinct nested type even though it also holds only a url, so
 * lists of the two types cannot be assigned to each other.
 */
package com.zalbero.shuangchuang.bean.mine;

import java.util.List;

public class BookManagerEditBean {

    /**
     * Static nested, so an instance needs no enclosing BookManagerEditBean object.
     */
    public static class RstBean {
        /**
         * Null until setImgs is called; getImgs hands back the same list object, so changes made
         * through it show up here.
         */
        private List<ImgsBean> imgs;
        private String circleid;
        private String utid;
        private String name;
        private String keyword;
        private String ISBN;
        private String pricing;
        private String author;
        private String discount;
        private String format;
        private String color;
        private String paper;
        private String className;
        private String controlg;
        private String contact;
        private String language;
        /**
         * pagenum and setnumber are Strings, so a value like "300" needs parsing, for example
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private String pagenum;
        private String binding;
        private String setnumber;
        private String publishing;
        /**
         * Kept as raw text with no parsing or format check, so whatever a caller sets is returned
         * unchanged.
         */
        private String publish_time;

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getPaper() {
            return paper;
        }

        public void setPaper(String paper) {
            this.paper = paper;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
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

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getPagenum() {
            return pagenum;
        }

        public void setPagenum(String pagenum) {
            this.pagenum = pagenum;
        }

        public String getBinding() {
            return binding;
        }

        public void setBinding(String binding) {
            this.binding = binding;
        }

        public String getSetnumber() {
            return setnumber;
        }

        public void setSetnumber(String setnumber) {
            this.setnumber = setnumber;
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

        /**
         * Holds only a url, null until setUrl runs; its form is not checked.
         */
        public static class ImgsBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
