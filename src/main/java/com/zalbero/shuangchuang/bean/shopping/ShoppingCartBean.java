/*
 * Holds one cart row's selection state and order count; because both are primitives they start at
 * false and 0 rather than null, so a row that was never set reads as unchecked with a count of
 * zero.
 */
package com.zalbero.shuangchuang.bean.shopping;

public class ShoppingCartBean {
    private boolean checked;
    private int orderNum;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
