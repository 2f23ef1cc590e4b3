/*
 * Holds a single name string, null until setName assigns it.
 */
package com.zalbero.shuangchuang.bean.main;

public class CheckBook {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
