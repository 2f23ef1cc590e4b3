/*
 * Holds one district name, the leaf level under CityModel with no children of its own.
 */
package com.zalbero.shuangchuang.bean.adressbean;

public class DistrictModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
