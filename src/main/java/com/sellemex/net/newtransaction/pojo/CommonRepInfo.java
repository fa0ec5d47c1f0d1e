/*
 * Holds a response's error code and message through plain getters and setters, with no validation.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * Error code and message of a response. errCode starts at -1, so a response whose errorcode could
 * not be read never counts as success (0).
 */
public class CommonRepInfo {
    /**
     * Any setErrCode call replaces the -1, including a call with 0 that marks success.
     */
    private int errCode = -1;
    private String errMsg;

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
}
