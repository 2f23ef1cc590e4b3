/*
 * Carries a single public string field, str, which callers set and read directly.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MessageSystemNotifyBean {
    //系统通知数据
    public String str;
}
