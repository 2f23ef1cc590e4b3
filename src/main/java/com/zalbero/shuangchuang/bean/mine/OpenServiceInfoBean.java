/*
 * Holds a deduction and a price, both as strings, with no link or arithmetic between them in this
 * class.
 */
package com.zalbero.shuangchuang.bean.mine;

public class OpenServiceInfoBean {
    private String deduction;
    private String price;

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
