/*
 * An address record with every field held as a String, including the default flag. Being
 * Serializable, it can be passed whole between screens. SGQ_RequestParams.editAddress reads every
 * field, treats an empty id as a new address, and sends an empty isdefault as "0".
 */
package com.zalbero.shuangchuang.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    /**
     * Stays null until set; editAddress then leaves out the id key.
     */
    private String id;
    /**
     * A string flag, not a boolean. editAddress sends it as given, and an empty value as "0".
     */
    private String isdefault;
    private String name;
    /**
     * Unchecked here; any format reaches the request unchanged.
     */
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
