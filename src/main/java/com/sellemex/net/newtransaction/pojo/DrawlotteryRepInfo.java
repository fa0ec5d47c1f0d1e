/*
 * A holder for one lottery issue as parsed from a response, with setters for every field and
 * getters for the ones screens read. No field is validated or converted.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * One issue of a lottery: sales times, draw time and drawn numbers. status below 3 means not
 * drawn yet; bonusCode "null" means no numbers. timestamp is the server time of the response and
 * iconId a drawable id set by the notice list.
 */
public class DrawlotteryRepInfo {
    private String lotteryId;
    private String lotteryName;
    private String issue;
    /**
     * endTimeStamp and the three end times are stored untouched; only endTime1 has a getter.
     */
    private String endTimeStamp;
    private String endTime1;
    private String endTime2;
    private String endTime3;
    private String bonusTime;
    /**
     * Stored as given; the test for drawn or not is left to callers.
     */
    private int status;
    private int lastTime;
    /**
     * NetTool.getBonusCode treats both null and the literal "null" as no numbers, which matches
     * this field's convention.
     */
    private String bonusCode;
    private String timestamp;
    /**
     * Stays 0 until the notice list sets it, and 0 is never a valid drawable id.
     */
    private int iconId;

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getEndTime1() {
        return endTime1;
    }

    public void setEndTime1(String endTime1) {
        this.endTime1 = endTime1;
    }

    public void setEndTime2(String endTime2) {
        this.endTime2 = endTime2;
    }

    public void setEndTime3(String endTime3) {
        this.endTime3 = endTime3;
    }

    public String getBonusTime() {
        return bonusTime;
    }

    public void setBonusTime(String bonusTime) {
        this.bonusTime = bonusTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public String getBonusCode() {
        return bonusCode;
    }

    public void setBonusCode(String bonusCode) {
        this.bonusCode = bonusCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
