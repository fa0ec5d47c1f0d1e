/*
 * Carries the fields of one original plan: string codes and numbers, int child type, sale type and
 * status codes, and their text descriptions, all set and read as given.
 */
package com.sellemex.net.newtransaction.pojo;

public class OriginalPlanRepInfo {
    private String betMode;
    private String agentTicketId;
    private String appNumbers;
    /**
     * lotteryNumber is a String here, while PlanRepInfo keeps a field of the same name as an int.
     */
    private String lotteryNumber;
    private String lotteryCode;
    /**
     * childType and saleType are int codes stored beside the childTypeDesc and saleTypeDesc texts.
     * Neither is derived from the other here, so a caller must set both to keep them consistent.
     */
    private int childType;
    private int saleType;
    private String lotteryDesc;
    private String childTypeDesc;
    private String saleTypeDesc;
    /**
     * schStatus is a bare int with no description field of its own, and this class gives no
     * meaning to its values.
     */
    private int schStatus;

    public int getSchStatus() {
        return schStatus;
    }

    public void setSchStatus(int schStatus) {
        this.schStatus = schStatus;
    }

    public String getLotteryDesc() {
        return lotteryDesc;
    }

    public void setLotteryDesc(String lotteryDesc) {
        this.lotteryDesc = lotteryDesc;
    }

    public String getChildTypeDesc() {
        return childTypeDesc;
    }

    public void setChildTypeDesc(String childTypeDesc) {
        this.childTypeDesc = childTypeDesc;
    }

    public String getSaleTypeDesc() {
        return saleTypeDesc;
    }

    public void setSaleTypeDesc(String saleTypeDesc) {
        this.saleTypeDesc = saleTypeDesc;
    }

    public String getLotteryCode() {
        return lotteryCode;
    }

    public void setLotteryCode(String lotteryCode) {
        this.lotteryCode = lotteryCode;
    }

    public String getAppNumbers() {
        return appNumbers;
    }

    public void setAppNumbers(String appNumbers) {
        this.appNumbers = appNumbers;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public String getAgentTicketId() {
        return agentTicketId;
    }

    public void setAgentTicketId(String agentTicketId) {
        this.agentTicketId = agentTicketId;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getBetMode() {
        return betMode;
    }

    public void setBetMode(String betMode) {
        this.betMode = betMode;
    }
}
