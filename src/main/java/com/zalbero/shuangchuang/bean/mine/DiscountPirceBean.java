/*
 * Holds a single deduction value as a string, null until setDeduction runs.
 */
package com.zalbero.shuangchuang.bean.mine;

public class DiscountPirceBean {
    private String deduction;

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }
}
