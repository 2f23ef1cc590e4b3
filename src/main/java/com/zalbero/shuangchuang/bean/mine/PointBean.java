/*
 * Holds one points record as three strings: a title, the points amount in integral, and its time
 * in inputtime, each with a plain accessor.
 */
package com.zalbero.shuangchuang.bean.mine;

public class PointBean {
    private String title;
    /**
     * integral is text, so adding up several records means parsing each value first.
     */
    private String integral;
    private String inputtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
