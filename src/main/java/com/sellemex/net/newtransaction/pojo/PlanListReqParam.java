/*
 * Holds the query for a plan list: filters on serial id, lottery, issue, scheme type and user
 * name, low and up bounds for value and progress, a sort mode with its parameter, and a page
 * index.
 */
package com.sellemex.net.newtransaction.pojo;

public class PlanListReqParam {
    private String serialId;
    private String lotteryId;
    private String issue;
    /**
     * schType is a String here but an int in PlanCreateReqParam and PlanRepInfo.
     */
    private String schType;
    /**
     * sortMode is an int code that goes together with the free-text sortParam. The class gives no
     * meaning to either.
     */
    private int sortMode;
    private String sortParam;
    /**
     * Range bounds are kept as strings in up and low pairs. Nothing here parses them or checks
     * that the low bound is not above the up bound.
     */
    private String upLottValue;
    private String lowLottValue;
    private String upProgress;
    private String lowProgress;
    /**
     * Starts at 0 when never set, and no lower limit is enforced.
     */
    private int pageIndex;
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getSchType() {
        return schType;
    }

    public void setSchType(String schType) {
        this.schType = schType;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public String getSortParam() {
        return sortParam;
    }

    public void setSortParam(String sortParam) {
        this.sortParam = sortParam;
    }

    public String getUpLottValue() {
        return upLottValue;
    }

    public void setUpLottValue(String upLottValue) {
        this.upLottValue = upLottValue;
    }

    public String getLowLottValue() {
        return lowLottValue;
    }

    public void setLowLottValue(String lowLottValue) {
        this.lowLottValue = lowLottValue;
    }

    public String getUpProgress() {
        return upProgress;
    }

    public void setUpProgress(String upProgress) {
        this.upProgress = upProgress;
    }

    public String getLowProgress() {
        return lowProgress;
    }

    public void setLowProgress(String lowProgress) {
        this.lowProgress = lowProgress;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
