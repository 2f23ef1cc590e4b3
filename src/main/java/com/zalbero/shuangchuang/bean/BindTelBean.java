/*
 * Holds two strings, a visiting card and an auth status, each with a plain getter and setter; both
 * start null.
 */
package com.zalbero.shuangchuang.bean;

public class BindTelBean {
    private String visitingCard,
            authStatus;
    public String getVisitingCard() {
        return visitingCard;
    }

    public void setVisitingCard(String visitingCard) {
        this.visitingCard = visitingCard;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
