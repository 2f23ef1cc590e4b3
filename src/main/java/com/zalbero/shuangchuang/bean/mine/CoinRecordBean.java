/*
 * Holds one record as four strings, title, inputtime, dotype and money, with no logic beyond
 * getters and setters. money stays text, so a value such as "-5.00" must be parsed before it goes
 * into any sum, and each field is null until set.
 */
package com.zalbero.shuangchuang.bean.mine;

public class CoinRecordBean {
    private String title;
    private String inputtime;
    private String dotype;
    private String money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getDotype() {
        return dotype;
    }

    public void setDotype(String dotype) {
        this.dotype = dotype;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
