/*
 * Holds one record keyed by an issue string, with a count, status text, a bonus code and three
 * double amounts. Each amount's getter divides it by 100, while its setter stores the argument
 * unchanged; the count and the strings are returned as stored.
 */
package com.sellemex.net.newtransaction.pojo;

public class ZhuiRepInfo {

    private String issue;
    private String lotteryDesc;
    /**
     * Returned without scaling, unlike the three double amounts.
     */
    private int numbers;
    private String statusDesc;
    private double buyValues;
    private double preBonusValue;
    private double bonusValue;
    private String bonusCode;

    public String getIssue() {
        return issue;
    }


    public void setIssue(String issue) {
        this.issue = issue;
    }


    public String getLotteryDesc() {
        return lotteryDesc;
    }


    public void setLotteryDesc(String lotteryDesc) {
        this.lotteryDesc = lotteryDesc;
    }


    public int getNumbers() {
        return numbers;
    }


    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }


    public String getStatusDesc() {
        return statusDesc;
    }


    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }


    public double getBuyValues() {
        // setBuyValues(500) makes this return 5.0.
        return buyValues/100d;
    }


    public void setBuyValues(double buyValues) {
        this.buyValues = buyValues;
    }

    public String getBonusCode() {
        return bonusCode;
    }


    public void setBonusCode(String bonusCode) {
        this.bonusCode = bonusCode;
    }

    public double getBonusValue() {
        return bonusValue/100d;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public double getPreBonusValue() {
        // Same scaling as getBonusValue: a stored 12000 reads as 120.0.
        return preBonusValue/100d;
    }

    public void setPreBonusValue(double preBonusValue) {
        this.preBonusValue = preBonusValue;
    }

}
