/*
 * Stored locally through LitePal: each field becomes a column, and the inherited DataSupport
 * methods save and query the rows. status is an int, so a row whose status was never set is stored
 * as 0.
 */
package com.zalbero.shuangchuang.bean;

import org.litepal.crud.DataSupport;

/**
 * A yellow-pages company row from hy.getList, kept with LitePal; status is the tab it was loaded for.
 */
public class SearchHuangBean extends DataSupport {
    private String did;
    private String companyName;
    private int status;
    /**
     * Kept as a separate column, so updating companyName does not update it; callers must set
     * both.
     */
    private String companyName_initial;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompanyName_initial() {
        return companyName_initial;
    }

    public void setCompanyName_initial(String companyName_initial) {
        this.companyName_initial = companyName_initial;
    }
}
