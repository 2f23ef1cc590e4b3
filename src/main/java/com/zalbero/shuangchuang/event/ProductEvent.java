/*
 * Wraps one class id given at construction; no setter can change it.
 */
package com.zalbero.shuangchuang.event;

public class ProductEvent {
    private String classid;
    public ProductEvent(String classid) {
       this.classid=classid;
    }

    public String getClassid() {
        return classid;
    }
}
