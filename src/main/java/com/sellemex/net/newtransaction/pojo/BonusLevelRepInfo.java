/*
 * Describes one bonus level with an int level, a text description, an amount read back divided by
 * 100, and a count kept as text.
 */
package com.sellemex.net.newtransaction.pojo;

public class BonusLevelRepInfo {
    private int bonusLevel;
    private String desc;
    private double bonusValue;
    private String bonusCount;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getBonusLevel() {
        return bonusLevel;
    }

    public void setBonusLevel(int bonusLevel) {
        this.bonusLevel = bonusLevel;
    }

    /**
     * Divides on read only, so a stored 50000 is returned as 500.0.
     */
    public double getBonusValue() {
        return bonusValue / 100;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public String getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(String bonusCount) {
        this.bonusCount = bonusCount;
    }
}
