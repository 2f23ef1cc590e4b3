/*
 * A person's contact and company details, all held as strings. Being Serializable, the whole
 * record can be passed between screens in an Intent or Bundle. Nothing checks the fields, so email
 * and tel keep whatever text was set, and any field may be null.
 */
package com.zalbero.shuangchuang.bean;

import java.io.Serializable;

public class PersonalDetailBean implements Serializable {
    private String address;
    /**
     * The full company name; companyShortName is a separate field, and neither falls back to the
     * other.
     */
    private String companyName;
    private String email;
    private String fullname;
    private String tel;
    private String job;
    /**
     * If loaded as an image, BaseContent.getCompleteImageUrl completes a bare path.
     */
    private String avatar;
    private String companyShortName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }
}
