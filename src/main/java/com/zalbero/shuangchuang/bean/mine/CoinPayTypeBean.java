/*
 * Public fields pair a coin count with a price, both as strings, and a selection flag.
 */
package com.zalbero.shuangchuang.bean.mine;

public class CoinPayTypeBean {
    //金币和价格方式
    public String coinNum,moneyRmb;
    public boolean ischeck;   // 被点击为true   否则false
}
