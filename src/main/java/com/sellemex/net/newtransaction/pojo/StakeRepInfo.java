/*
 * Holds one stake record as plain mutable fields filled through setters, covering a lottery entry,
 * its issue, and the amounts and status of a group purchase. Several amount getters return the
 * stored number divided by 100, while their setters store the argument unchanged, so the stored
 * values are 100 times larger than what callers read back. No method checks its fields or links
 * them to one another.
 */
package com.sellemex.net.newtransaction.pojo;

public class StakeRepInfo {

    
    private int bonusStop;
    private int lotteryNum;
    /**
     * Returned by its getter as stored, with no division by 100.
     */
    private double lotteryValue;
    private double bonusValue;
    private String serialId;
    private String lotteryDesc;
    private String issue;
    private String addTime;        
    private String createUser;     
    private double schValue;       //合买总金额
    private double currentValue;   
    private double myBonusValue;   
    private String schStatus;      
    private String schType;        
    private String schIssue;       
    private String passIssue;       
    private String failIssue;       
    private int schTypes;           //是否是我发起的合买 
    private double buyValue;
    /**
     * Stored as an int and read back through getBaseValue with integer division.
     */
    private int baseValue;          //最小单位
    private int bonusStatus;
    private String lotteryId;
    /**
     * Unlike most other amounts here, its getter returns it without dividing by 100.
     */
    private double lotteryBonusValue; //中奖金额


    public int getBonusStop() {
        return bonusStop;
    }
    public void setBonusStop(int bonusStop) {
        this.bonusStop = bonusStop;
    }
    public int getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public double getLotteryValue() {
        return lotteryValue;
    }

    public void setLotteryValue(double lotteryValue) {
        this.lotteryValue = lotteryValue;
    }

    public double getBonusValue() {
        // Divides a double by the int 100, so the result keeps its fraction: a stored 1550 reads
        // as 15.5.
        return bonusValue/100;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getLotteryDesc() {
        return lotteryDesc;
    }

    public void setLotteryDesc(String lotteryDesc) {
        this.lotteryDesc = lotteryDesc;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public double getSchValue() {
        // Returns schValue scaled down, so setSchValue(12345) makes this return 123.45. Passing
        // that result back into setSchValue would store 123.45, which would then read as 1.2345.
        return schValue/100d;
    }

    public void setSchValue(double schValue) {
        this.schValue = schValue;
    }
    
    public double getLotteryBonusValue() {
        // Returned unscaled, so it is not in the same unit as getBonusValue or getMyBonusValue.
        return lotteryBonusValue;
    }

    public void setLotteryBonusValue(double lotteryBonusValue) {
        this.lotteryBonusValue = lotteryBonusValue;
    }

    public double getCurrentValue() {
        // Same division by 100 as getSchValue: a stored 5000 reads as 50.0.
        return currentValue/100d;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public double getMyBonusValue() {
        // Scaled down by 100 like the other amount getters.
        return myBonusValue/100d;
    }

    public void setMyBonusValue(double myBonusValue) {
        this.myBonusValue = myBonusValue;
    }

    public String getSchStatus() {
        return schStatus;
    }

    public void setSchStatus(String schStatus) {
        this.schStatus = schStatus;
    }

    public String getSchType() {
        return schType;
    }

    public void setSchType(String schType) {
        this.schType = schType;
    }

    public String getSchIssue() {
        return schIssue;
    }

    public void setSchIssue(String schIssue) {
        this.schIssue = schIssue;
    }

    public String getPassIssue() {
        return passIssue;
    }

    public void setPassIssue(String passIssue) {
        this.passIssue = passIssue;
    }

    public String getFailIssue() {
        return failIssue;
    }

    public void setFailIssue(String failIssue) {
        this.failIssue = failIssue;
    }

    public double getBuyValue() {
        // Same division by 100 as getSchValue.
        return buyValue/100d;
    }

    public void setBuyValue(double buyValue) {
        this.buyValue = buyValue;
    }

    public int getBaseValue() {
        // Integer division truncates toward zero: a stored 250 reads as 2, and any stored value
        // from -99 to 99 reads as 0.
        return baseValue/100;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    public int getBonusStatus() {
        return bonusStatus;
    }

    public void setBonusStatus(int bonusStatus) {
        this.bonusStatus = bonusStatus;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getSchTypes() {
        return schTypes;
    }

    public void setSchTypes(int schTypes) {
        this.schTypes = schTypes;
    }

}
