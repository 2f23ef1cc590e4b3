/*
 * Pairs a bookname with a select value as plain strings; both start null, and nothing checks what
 * select holds.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class DynamicSortBean {
    private String bookname;
    private String select;

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
