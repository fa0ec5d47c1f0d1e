/*
 * Carries the server's reply to a draw-code redemption: an error code and message, plus the prize
 * amount. errCode stays 0 and errMsg stays null until the parser sets them, and no conversion is
 * done here.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * Result of a lottery-draw code (bonuscode). actvalue is the prize in fen and is returned as set;
 * the callers convert it to yuan themselves.
 */
public class SaleInfo {
    private int errCode;
    private String errMsg;
    private double actvalue;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public double getActvalue() {
        return actvalue;
    }

    public void setActvalue(double actvalue) {
        this.actvalue = actvalue;
    }
}
