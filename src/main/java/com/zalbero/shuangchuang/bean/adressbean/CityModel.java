/*
 * Pairs a city name with its list of DistrictModel entries, forming the middle level of the name
 * tree under ProvinceModel, whose child list holds CityModel objects.
 */
package com.zalbero.shuangchuang.bean.adressbean;

import java.util.List;

public class CityModel {
    private String name;
    private List<DistrictModel> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getChild() {
        return child;
    }

    public void setChild(List<DistrictModel> child) {
        this.child = child;
    }
}
