/*
 * Forms the top level of the name tree: a province name plus a CityModel list, each holding
 * DistrictModel entries.
 */
package com.zalbero.shuangchuang.bean.adressbean;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getChild() {
        return child;
    }

    public void setChild(List<CityModel> child) {
        this.child = child;
    }
}
