/*
 * Stores three amounts exactly as given and scales each one down by 100 when it is read.
 */
package com.sellemex.net.newtransaction.pojo;

public class BalanceRepInfo {
    private double actValue;
    private double bonusValue;
    private double giftValue;

    /**
     * Setters store raw values but each getter divides by 100, so setActValue(1250) followed by
     * getActValue() yields 12.5, and set and get are not inverses.
     */
    public double getActValue() {
        return actValue / 100;
    }

    public void setActValue(double actValue) {
        this.actValue = actValue;
    }

    public double getBonusValue() {
        return bonusValue / 100;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public double getGiftValue() {
        return giftValue / 100;
    }

    public void setGiftValue(double giftValue) {
        this.giftValue = giftValue;
    }
}
