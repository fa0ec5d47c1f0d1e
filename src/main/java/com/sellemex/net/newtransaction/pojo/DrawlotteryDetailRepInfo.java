/*
 * Holds the detail of one draw: an issue, a base code, sale and total bonus amounts scaled down by
 * 100 on read, and a lazily created list of BonusLevelRepInfo entries. Entries are added one at a
 * time with addBonusLevel. getBonusList() returns that live list, while getBonusList(String) can
 * build a reordered list from the same entries for one lottery id.
 */
package com.sellemex.net.newtransaction.pojo;

import java.util.ArrayList;
import java.util.List;

public class DrawlotteryDetailRepInfo {
    private List<BonusLevelRepInfo> bonusList;
    private double totalBonusValue;
    private String issue;
    private double saleValue;
    private String baseCode;

    /**
     * Creates the list on first use, so callers never get null. The returned list is the stored
     * one, so any change made to it changes this object.
     */
    public List<BonusLevelRepInfo> getBonusList() {
        if (null == bonusList) {
            bonusList = new ArrayList<BonusLevelRepInfo>();
        }
        return bonusList;
    }

    /**
     * For "106", this builds a new list from the stored levels. Levels below 9 are appended in
     * stored order, and levels 11 to 17 are inserted at indexes 1, 3, 5 and so on up to 13. Levels
     * 9 and 10 are left out. Any other id gets the stored list itself.
     */
    public List<BonusLevelRepInfo> getBonusList(String LotteryID) {
        // This local list shadows the field. The loop reads the field through this.bonusList only
        // after getBonusList() has made sure it exists. LotteryID must not be null, because equals
        // is called on it.
        List<BonusLevelRepInfo> bonusList = new ArrayList<BonusLevelRepInfo>();
        if (LotteryID.equals("106")) {
            for (int i = 0; i < getBonusList().size(); i++) {
                BonusLevelRepInfo bonusLevel = this.bonusList.get(i);
                if (bonusLevel.getBonusLevel() < 9) {
                    bonusList.add(bonusLevel);
                } else {
                    if (bonusLevel.getBonusLevel() == 11) {
                        // Sets the description on the shared stored entry itself, not on a copy,
                        // so the new text also shows in later reads of the plain list.
                        bonusLevel.setDesc(" 追加");
                        // The insert indexes assume the lower levels come first. With levels 1 to
                        // 8 stored and then 11 to 17, the result is 1, 11, 2, 12, 3, 13 and so on
                        // up to 7, 17, 8. ArrayList.add(int, E) throws IndexOutOfBoundsException
                        // when the index is above the current size.
                        bonusList.add(1, bonusLevel);
                    } else if (bonusLevel.getBonusLevel() == 12) {
                        bonusLevel.setDesc(" 追加");
                        bonusList.add(3, bonusLevel);
                    } else if (bonusLevel.getBonusLevel() == 13) {
                        bonusLevel.setDesc(" 追加");
                        bonusList.add(5, bonusLevel);
                    } else if (bonusLevel.getBonusLevel() == 14) {
                        bonusLevel.setDesc(" 追加");
                        bonusList.add(7, bonusLevel);
                    } else if (bonusLevel.getBonusLevel() == 15) {
                        bonusLevel.setDesc(" 追加");
                        bonusList.add(9, bonusLevel);
                    } else if (bonusLevel.getBonusLevel() == 16) {
                        bonusLevel.setDesc(" 追加");
                        bonusList.add(11, bonusLevel);
                    } else if (bonusLevel.getBonusLevel() == 17) {
                        bonusLevel.setDesc(" 追加");
                        bonusList.add(13, bonusLevel);
                    }
                }
            }
            return bonusList;
        } else {
            return getBonusList();
        }
    }

    public void addBonusLevel(BonusLevelRepInfo bonusLevel) {
        if (null == bonusList) {
            bonusList = new ArrayList<BonusLevelRepInfo>();
        }
        bonusList.add(bonusLevel);
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public double getSaleValue() {
        return saleValue / 100;
    }

    public void setSaleValue(double saleValue) {
        this.saleValue = saleValue;
    }

    public double getTotalBonusValue() {
        return totalBonusValue / 100;
    }

    public void setTotalBonusValue(double totalBonusValue) {
        this.totalBonusValue = totalBonusValue;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }
}
