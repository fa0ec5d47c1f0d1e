/*
 * Holds the fields of one recharge as strings: a tn value, a pay account, name, password and mode,
 * a serialip value, a user name and an amount. All are set and read without checks.
 */
package com.sellemex.net.newtransaction.pojo;

public class RechargeRepInfo {
    private String tn;
    private String payPwd;
    private String payAccount;
    private String payName;
    private String payMode;
    private String serialip;
    private String userName;
    /**
     * The amount is a String, not a number, so any parsing or scaling happens outside this class.
     * A value such as "12.50" is stored as that text.
     */
    private String payValue;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getSerialip() {
        return serialip;
    }

    public void setSerialip(String serialip) {
        this.serialip = serialip;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }
}
