/*
 * Holds one public String field named string, which stays null until assigned.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MyStudyRecordBean {
    public String string;
}
