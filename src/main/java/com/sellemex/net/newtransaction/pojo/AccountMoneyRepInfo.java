/*
 * Holds five double amounts and an int status for an account, each set and read through plain
 * accessors with no conversion or checks.
 */
package com.sellemex.net.newtransaction.pojo;

public class AccountMoneyRepInfo {
    private double actValue;
    private double investValue;
    private double cashValue;
    private double bonusValue;
    private double giftValue;
    /**
     * Status is a bare int code; nothing in this class gives meaning to its values.
     */
    private int status;

    /**
     * Returns the amount exactly as it was set. Unlike BalanceRepInfo, no getter here divides by
     * 100, so a value of 1250 set here reads back as 1250.
     */
    public double getActValue() {
        return actValue;
    }

    public void setActValue(double actValue) {
        this.actValue = actValue;
    }

    public double getInvestValue() {
        return investValue;
    }

    public void setInvestValue(double investValue) {
        this.investValue = investValue;
    }

    public double getCashValue() {
        return cashValue;
    }

    public void setCashValue(double cashValue) {
        this.cashValue = cashValue;
    }

    public double getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public double getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(double giftValue) {
        this.giftValue = giftValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
