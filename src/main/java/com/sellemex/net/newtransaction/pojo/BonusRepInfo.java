/*
 * A plain holder for one prize record, filled field by field through setters. It has no getters
 * and no logic, and never converts or checks the values it receives.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * Prize record of one order. Values are kept as received (fen).
 */
public class BonusRepInfo {
    private String paperCode;
    private String bonusIndex;
    private String orderId;
    private String issue;
    private String lotteryId;
    private String lotteryName;
    private String lotteryCode;
    private String bonusLevel;
    /**
     * The two amounts are doubles kept side by side as received, with no check that they agree or
     * rounding of either.
     */
    private double bonusValue;
    private double taxBonusValue;
    private String addTime;
    /**
     * Stored as an int; any value is accepted and none is interpreted here.
     */
    private int isBigBonus;

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public void setBonusIndex(String bonusIndex) {
        this.bonusIndex = bonusIndex;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public void setLotteryCode(String lotteryCode) {
        this.lotteryCode = lotteryCode;
    }

    public void setBonusLevel(String bonusLevel) {
        this.bonusLevel = bonusLevel;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setTaxBonusValue(double taxBonusValue) {
        this.taxBonusValue = taxBonusValue;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setIsBigBonus(int isBigBonus) {
        this.isBigBonus = isBigBonus;
    }
}
