/*
 * Holds a single public string field that callers read and write directly.
 */
package com.zalbero.shuangchuang.bean.mine;

public class CoinQuestionBean {
    //金币常见问题
    public String str;
}
