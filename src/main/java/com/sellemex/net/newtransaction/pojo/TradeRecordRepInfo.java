/*
 * Represents one account transaction record as mutable fields set one by one. Each of the three
 * double fields is returned by its getter divided by 100, while its setter stores the argument
 * unchanged; every text field is returned as stored.
 */
package com.sellemex.net.newtransaction.pojo;

public class TradeRecordRepInfo {
    private String optGroupId;
    private String lotteryDesc;
    private String optTime;
    private String typeId;
    private String optTypeDes;
    /**
     * Stored in the setter's scale; getOptValue reads it as optValue/100d, so 2599 reads as 25.99.
     */
    private double optValue;
    private String optStatus;
    private String description;
    private String direct;
    /**
     * Read back divided by 100 like optValue; a stored 0 reads as 0.0.
     */
    private double remainder;
    private String account;
    private String accountDesc;
    /**
     * Same scaling: setPreActValue(10000) makes getPreActValue return 100.0.
     */
    private double preActValue;

    /**
     * Spelled with a lower-case i, so its accessors are getSerialid and setSerialid, unlike
     * StakeRepInfo's getSerialId.
     */
    private String serialid ;


    public String getOptGroupId() {
        return optGroupId;
    }

    public void setOptGroupId(String optGroupId) {
        this.optGroupId = optGroupId;
    }

    public String getLotteryDesc() {
        return lotteryDesc;
    }

    public void setLotteryDesc(String lotteryDesc) {
        this.lotteryDesc = lotteryDesc;
    }

    public double getPreActValue() {
        return preActValue/100d;
    }

    public void setPreActValue(double preActValue) {
        this.preActValue = preActValue;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getOptTime() {
        return optTime;
    }
    
    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOptTypeDes() {
        return optTypeDes;
    }

    public void setOptTypeDes(String optTypeDes) {
        this.optTypeDes = optTypeDes;
    }

    public double getOptValue() {
        return optValue/100d;
    }

    public void setOptValue(double optValue) {
        this.optValue = optValue;
    }

    public String getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(String optStatus) {
        this.optStatus = optStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public double getRemainder() {
        return remainder/100d;
    }

    public void setRemainder(double remainder) {
        this.remainder = remainder;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountDesc() {
        return accountDesc;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

}
