/*
 * Carries a single class id, fixed by the constructor with no setter.
 */
package com.zalbero.shuangchuang.event;

public class DynamicEvent {
    private String classid;
    public DynamicEvent(String classid) {
       this.classid=classid;
    }

    public String getClassid() {
        return classid;
    }
}
