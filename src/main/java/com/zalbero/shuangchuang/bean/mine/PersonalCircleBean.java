/*
 * Describes one circle from the user's side: the circle's id, name and logo URL, together with
 * role, auth, type, authStatus and utid, all as strings with plain accessors. Because it
 * implements Serializable, an instance can be passed whole through Java serialization, for example
 * as an Intent extra.
 */
package com.zalbero.shuangchuang.bean.mine;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the shape of the class; adding
 * or removing a field changes that value, and data serialized earlier can then no longer be read.
 */
public class PersonalCircleBean implements Serializable {
    private String role;
    private String auth;
    private String type;
    private String authStatus;
    private String circleid;
    private String circleName;
    private String logoUrl;
    private String utid;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }
}
