/*
 * Declares an empty class, so instances carry no data beyond their type.
 */
package com.zalbero.shuangchuang.bean;

public class ServiceAllDataBean {
}
