/*
 * Wraps one public string, str, with no accessors and no checks.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MessageDetailInfoBean {
    //消息详情数据
    public String str;
}
