/*
 * Declares a class with no fields, constructors or methods beyond those inherited from Object.
 */
package com.zalbero.shuangchuang.bean;

public class UserInfo {
}
