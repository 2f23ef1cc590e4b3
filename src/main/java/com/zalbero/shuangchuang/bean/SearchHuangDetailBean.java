/*
 * A company's detail fields as strings. phone and phone2 are independent, and either may be null.
 */
package com.zalbero.shuangchuang.bean;

public class SearchHuangDetailBean {
    /**
     * Not filled from phone; a view showing it must handle null on its own.
     */
    private String phone2;
    private String phone;
    private String companyName;
    private String address;
    private String intro;

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
