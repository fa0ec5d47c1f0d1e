/*
 * Carries the server's answer about which contact channels the user has bound. Only isMobile and
 * userMobile can be read back; isEmail and userEmail are set but never exposed. The ints default
 * to 0 and the strings to null until set.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * Binding state of the user's phone and e-mail. isMobile 1 means a phone is bound.
 */
public class PhoneBindEntity {
    private int isEmail;
    private int isMobile;
    private String userEmail;
    private String userMobile;

    public void setIsEmail(int isEmail) {
        this.isEmail = isEmail;
    }

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
