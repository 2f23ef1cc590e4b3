/*
 * Holds fourteen string fields, each with a plain getter and setter pair and no validation or
 * conversion. Every field is null until its setter runs, and each setter simply overwrites the
 * earlier value, so passing null clears it.
 */
package com.zalbero.shuangchuang.bean;

public class ReceiverBean {
    /**
     * All fourteen values share one String declaration, so ids and any numeric or flag values are
     * kept as text; comparing them needs equals, and "1" and "01" count as different.
     */
    private String utid,teamid,act,activityid,crmid,activityJoin,
            activityPay,balanceRecharge,balanceWithdraw,
            teamSubmit,teamVip,role
            ,dynamicid,memberid;

    /**
     * Returns the stored reference as is, which is null if setUtid was never called; the same
     * holds for every getter below.
     */
    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getCrmid() {
        return crmid;
    }

    public void setCrmid(String crmid) {
        this.crmid = crmid;
    }

    public String getActivityJoin() {
        return activityJoin;
    }

    public void setActivityJoin(String activityJoin) {
        this.activityJoin = activityJoin;
    }

    public String getActivityPay() {
        return activityPay;
    }

    public void setActivityPay(String activityPay) {
        this.activityPay = activityPay;
    }

    public String getBalanceRecharge() {
        return balanceRecharge;
    }

    public void setBalanceRecharge(String balanceRecharge) {
        this.balanceRecharge = balanceRecharge;
    }

    public String getBalanceWithdraw() {
        return balanceWithdraw;
    }

    public void setBalanceWithdraw(String balanceWithdraw) {
        this.balanceWithdraw = balanceWithdraw;
    }

    public String getTeamSubmit() {
        return teamSubmit;
    }

    public void setTeamSubmit(String teamSubmit) {
        this.teamSubmit = teamSubmit;
    }

    public String getTeamVip() {
        return teamVip;
    }

    public void setTeamVip(String teamVip) {
        this.teamVip = teamVip;
    }

    public String getRole() {
        return role;
    }

    /**
     * Stores the role exactly as passed, with no trimming or case folding, so values differing
     * only in spaces or case stay distinct.
     */
    public void setRole(String role) {
        this.role = role;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
