/*
 * Holds the detail of one order as plain strings plus a list of line items, with one getter and
 * setter per field and no logic between them. Every value, including the quantity in num and the
 * amount in sum, is kept as text, so any arithmetic or formatting is left to callers, which must
 * parse the values and handle null themselves. Under JavaBeans naming each property name follows
 * its field exactly: getOrder_number yields the property order_number, and getISBN in the nested
 * item yields ISBN, because a name whose first two letters are upper case is left as it is.
 * Renaming a field, getter or setter therefore changes the property name.
 */
package com.zalbero.shuangchuang.bean.mine;

import java.util.List;

public class OrderDetailBean {
    /**
     * All fields start as null and nothing here fills defaults, so any value that was never set
     * comes back from its getter as null.
     */
    private String order_number;
    private String inputtime;
    private String company;
    private String department;
    private String documentMaker;
    private String contact_way;
    private String consignee;
    private String receiving_telephone;
    private String shipping_address;
    private String company_name;
    private String bank;
    private String dut_paragraph;
    private String account_number;
    private String contact;
    private String address;
    private String supplier_name;
    private String supplier_tel;
    private String supplier;
    /**
     * The order-level num and sum are stored independently of goods_list; nothing here recomputes
     * them from the line items, so they can disagree with the items if they are set separately.
     */
    private String num;
    private String sum;
    /**
     * The list stays null until setGoods_list is called, and getGoods_list hands back that same
     * reference, so a caller must check for null before iterating.
     */
    private List<GoodsListBean> goods_list;
    private String title;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDocumentMaker() {
        return documentMaker;
    }

    public void setDocumentMaker(String documentMaker) {
        this.documentMaker = documentMaker;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getReceiving_telephone() {
        return receiving_telephone;
    }

    public void setReceiving_telephone(String receiving_telephone) {
        this.receiving_telephone = receiving_telephone;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getDut_paragraph() {
        return dut_paragraph;
    }

    public void setDut_paragraph(String dut_paragraph) {
        this.dut_paragraph = dut_paragraph;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getSupplier_tel() {
        return supplier_tel;
    }

    public void setSupplier_tel(String supplier_tel) {
        this.supplier_tel = supplier_tel;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to it show through
     * getGoods_list.
     */
    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One line item of the order, with a name, ISBN, author, price, publisher and its own
     * quantity, all strings that default to null. It is static, so it can be created without an
     * OrderDetailBean instance.
     */
    public static class GoodsListBean {
        private String name;
        private String ISBN;
        private String author;
        /**
         * price is text, so a line total needs both price and num parsed first; for example
         * "12.50" and "2" give 25.00.
         */
        private String price;
        private String publishing;
        private String num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getISBN() {
            return ISBN;
        }

        public void setISBN(String ISBN) {
            this.ISBN = ISBN;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPublishing() {
            return publishing;
        }

        public void setPublishing(String publishing) {
            this.publishing = publishing;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
