/*
 * Holds a public static, non-final string key that any code can reassign at runtime.
 */
package com.zalbero.shuangchuang.event;

public class StringEvent {
    public static String MemberRefresh = "memberrefresh";
}
