/*
 * Has no fields or methods, so an instance conveys only its class.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MineOrderBean {
    //我的订单数据
}
