/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MineCouPonBean {
    //红包券数据
}
