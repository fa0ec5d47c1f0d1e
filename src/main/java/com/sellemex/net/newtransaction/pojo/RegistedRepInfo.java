/*
 * Stores the profile returned for the logged-in user in three groups: account data such as name,
 * uuid and level; identity data such as real name and ID card; and bank card data. Every field
 * stays 0 or null until its setter runs, so a screen that reads bankName or realName before the
 * response is parsed gets null. Several account fields, such as userName, nickname and uuid, can
 * be set but cannot be read back through this type.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * Account, identity and bank details of the logged-in user. isPirvateInfo above 0 means real
 * name and ID card are on file; an empty bankName means no bank card is bound.
 */
public class RegistedRepInfo {
    private String userName;
    private String nickname;
    private String uuid;
    private String addTime;
    private String lastUpdate;
    private String userlevel;
    private String phone;
    private String mail;
    /**
     * Kept as an int rather than a boolean, so the above-0 test covers any positive value the
     * server sends.
     */
    private int isPirvateInfo;
    private String realName;
    private String idCard;
    /**
     * bankName, bankAddr and bankCard are set independently; nothing here keeps them consistent
     * with one another.
     */
    private String bankName;
    private String bankAddr;
    private String bankCard;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getIsPirvateInfo() {
        return isPirvateInfo;
    }

    public void setIsPirvateInfo(int isPirvateInfo) {
        this.isPirvateInfo = isPirvateInfo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAddr() {
        return bankAddr;
    }

    public void setBankAddr(String bankAddr) {
        this.bankAddr = bankAddr;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }
}
