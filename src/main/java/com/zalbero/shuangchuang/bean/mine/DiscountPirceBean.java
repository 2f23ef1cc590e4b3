package com.zalbero.shuangchuang.bean.mine;

public class DiscountPirceBean {
}
