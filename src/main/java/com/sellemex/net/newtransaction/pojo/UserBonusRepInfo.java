/*
 * Pairs an int sale value with a double bonus value; both getters return the fields as stored,
 * without the division by 100 that other records here apply.
 */
package com.sellemex.net.newtransaction.pojo;

public class UserBonusRepInfo {
    private int saleValue;
    private double bonusValue;

    public int getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(int saleValue) {
        this.saleValue = saleValue;
    }

    public double getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }


}
