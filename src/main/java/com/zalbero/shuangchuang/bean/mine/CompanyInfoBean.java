/*
 * Holds one company's details as nine String fields with getters and setters and nothing else,
 * each null until set. The two image fields, img and img2, sit side by side with no link between
 * them in this class.
 */
package com.zalbero.shuangchuang.bean.mine;

public class CompanyInfoBean {
    private String img2;
    /**
     * Free text; the bean defines no allowed values, so callers decide what each status string
     * means and should compare with equals.
     */
    private String authStatus;
    private String address;
    private String companyName;
    private String number;
    /**
     * A single string, separate from the ProvinceModel, CityModel and DistrictModel tree; nothing
     * here builds it from those parts.
     */
    private String regionStr;
    private String img;
    private String legalPerson;
    /**
     * Stored and returned exactly as set, with no format check.
     */
    private String legalPersonIDCard;

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRegionStr() {
        return regionStr;
    }

    public void setRegionStr(String regionStr) {
        this.regionStr = regionStr;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPersonIDCard() {
        return legalPersonIDCard;
    }

    public void setLegalPersonIDCard(String legalPersonIDCard) {
        this.legalPersonIDCard = legalPersonIDCard;
    }
}
