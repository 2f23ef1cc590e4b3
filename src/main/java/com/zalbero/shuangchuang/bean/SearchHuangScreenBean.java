/*
 * Keeps one screening option: its label text, a checked flag, a min and max discount as strings,
 * and a TextView reference, each behind a plain getter and setter.
 */
package com.zalbero.shuangchuang.bean;

import android.widget.TextView;

public class SearchHuangScreenBean {
    /**
     * Discount bounds are text, so compare them only after parsing them to numbers.
     */
    private String discountMin,discountMax,screen_str;
    /**
     * A boxed Boolean starts null, so using getScreen_ischeck() directly in an if before any set
     * throws NullPointerException.
     */
    private Boolean screen_ischeck;
    private TextView screen_view;

    public String getDiscountMin() {
        return discountMin;
    }

    public void setDiscountMin(String discountMin) {
        this.discountMin = discountMin;
    }

    public String getDiscountMax() {
        return discountMax;
    }

    public void setDiscountMax(String discountMax) {
        this.discountMax = discountMax;
    }

    public Boolean getScreen_ischeck() {
        return screen_ischeck;
    }

    public void setScreen_ischeck(Boolean screen_ischeck) {
        this.screen_ischeck = screen_ischeck;
    }

    public TextView getScreen_view() {
        return screen_view;
    }

    public void setScreen_view(TextView screen_view) {
        this.screen_view = screen_view;
    }

    public String getScreen_str() {
        return screen_str;
    }

    public void setScreen_str(String screen_str) {
        this.screen_str = screen_str;
    }
}
