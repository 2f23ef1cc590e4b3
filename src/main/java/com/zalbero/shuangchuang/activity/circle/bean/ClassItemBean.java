/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ClassItemBean {
}
