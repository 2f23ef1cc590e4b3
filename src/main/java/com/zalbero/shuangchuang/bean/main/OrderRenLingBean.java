/*
 * Holds an order header, title and purchase_date, with a goods_list of nested GoodsListBean lines,
 * each carrying ISBN, claim, num, publishing, author, name and price as strings. Only
 * GoodsListBean implements Serializable and the outer class does not. Java serialization therefore
 * accepts single goods entries, or a serializable list of them, but ObjectOutputStream throws
 * NotSerializableException for a whole OrderRenLingBean.
 */
package com.zalbero.shuangchuang.bean.main;

import java.io.Serializable;
import java.util.List;

public class OrderRenLingBean {
    private String title;
    private String purchase_date;
    /**
     * Null until setGoods_list runs, and getGoods_list returns that same list, so check for null
     * before iterating.
     */
    private List<GoodsListBean> goods_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Static nested, so entries can be built and serialized without any outer OrderRenLingBean.
     */
    public static class GoodsListBean implements Serializable {
        private String ISBN;
        private String claim;
        private String num;
        private String publishing;
        private String author;
        private String name;
        /**
         * Text, like num; deriving anything from the two, for example Double.parseDouble("12.5") *
         * Integer.parseInt("2") giving 25.0, means parsing both first, and either parse throws
         * NumberFormatException on null or non-numeric text.
         */
        private String price;

        public String getISBN() {
            return ISBN;
        }

        public void setISBN(String ISBN) {
            this.ISBN = ISBN;
        }

        public String getClaim() {
            return claim;
        }

        public void setClaim(String claim) {
            this.claim = claim;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPublishing() {
            return publishing;
        }

        public void setPublishing(String publishing) {
            this.publishing = publishing;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
