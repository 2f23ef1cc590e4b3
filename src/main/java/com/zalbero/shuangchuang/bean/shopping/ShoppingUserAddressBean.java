/*
 * Declares an empty class, so its instances hold no data at all.
 */
package com.zalbero.shuangchuang.bean.shopping;

public class ShoppingUserAddressBean {
    //收货人数据
}
