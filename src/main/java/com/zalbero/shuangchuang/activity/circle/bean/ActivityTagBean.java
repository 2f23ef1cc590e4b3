/*
 * Holds a mutable pair of strings, keyWord and valueWord, through plain getters and setters;
 * nothing links or checks the two values.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ActivityTagBean {
    private String keyWord;
    private String valueWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getValueWord() {
        return valueWord;
    }

    public void setValueWord(String valueWord) {
        this.valueWord = valueWord;
    }
}
