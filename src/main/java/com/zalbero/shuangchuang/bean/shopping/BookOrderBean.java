/*
 * Declares no members; an instance is distinguished from others only by its type.
 */
package com.zalbero.shuangchuang.bean.shopping;

public class BookOrderBean {
    //订单支付实体类
}
