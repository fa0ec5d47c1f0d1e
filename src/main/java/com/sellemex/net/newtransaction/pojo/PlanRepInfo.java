/*
 * Holds one plan for display: ids, lottery and issue, create user and times, status and bonus
 * codes with their texts, several amounts, and scheme settings. Every field is set and read
 * through accessor pairs without conversion. Amounts therefore come back exactly as stored and are
 * not divided by 100 as in BalanceRepInfo. The isTop field is reachable through two accessor pairs
 * that read and write the same value.
 */
package com.sellemex.net.newtransaction.pojo;

public class PlanRepInfo {
    private String serialId;
    private String lotteryId;
    private String lotteryDesc;
    private String issue;
    /**
     * issueFlag and bonusStop are int codes that this class gives no meaning to. They have the
     * same names and types in PlanCreateReqParam.
     */
    private int issueFlag;
    /**
     * lotteryNumber is an int here, unlike the String field of the same name in
     * OriginalPlanRepInfo.
     */
    private int lotteryNumber;
    private String createUser;
    /**
     * createTime, bonusTime and endTime are strings, and this class does no parsing or format
     * check on them.
     */
    private String createTime;
    private int buyStatus;
    /**
     * status and bonusCode are set separately from their statusDesc and bonusDesc texts, and no
     * code here keeps a code and its text in step.
     */
    private int status;
    private String statusDesc;
    private int bonusCode;
    private String bonusDesc;
    private String bonusTime;
    /**
     * preBonusValue and bonusValue are returned as set, with no scaling by 100, so 1250 stays
     * 1250.
     */
    private double preBonusValue;
    private double bonusValue;
    private double lotteryValue;
    private String schemeIssues;
    private int bonusStop;
    /**
     * passBonus and schemeIssues are single strings with no parsing here.
     */
    private String passBonus;
    private int schType;
    private String schemeTitle;
    /**
     * This is the only string field with a non-null default. A new object returns an empty string
     * here until setSchemeDesc is called, which may pass null.
     */
    private String schemeDesc = "";
    private int viewType;
    private int bonusRate;
    private int limitValue;
    private int schemeLowValue;
    /**
     * buyValue, baseValue, limitValue, bonusRate and viewType are ints, the same types as the
     * fields of the same names in PlanCreateReqParam.
     */
    private int buyValue;
    private int baseValue;
    /**
     * saleTypeDesc is text only. Unlike OriginalPlanRepInfo, no int saleType code is stored beside
     * it.
     */
    private String saleTypeDesc;
    private String lotteryLevel;
    private String schDetail;
    private String schNumber;
    /**
     * isTop is an int that both getIsTop and isTop() read, and that both setIsTop and setTop
     * write.
     */
    private int isTop;
    /**
     * schBuyValue is a double while buyValue is an int, and nothing converts between them.
     */
    private double schBuyValue;
    private String endTime;
    private double failValues;
    /**
     * mybonusvalue is a double and mycurrentvalue is an int, each stored as given.
     */
    private double mybonusvalue;
    private int mycurrentvalue;
    private String returnStr;

    public String getReturnStr() {
        return returnStr;
    }

    public void setReturnStr(String returnStr) {
        this.returnStr = returnStr;
    }

    public double getMybonusvalue() {
        return mybonusvalue;
    }

    public void setMybonusvalue(double mybonusvalue) {
        this.mybonusvalue = mybonusvalue;
    }

    public int getMycurrentvalue() {
        return mycurrentvalue;
    }

    public void setMycurrentvalue(int mycurrentvalue) {
        this.mycurrentvalue = mycurrentvalue;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getBonusDesc() {
        return bonusDesc;
    }

    public void setBonusDesc(String bonusDesc) {
        this.bonusDesc = bonusDesc;
    }

    public int getBonusCode() {
        return bonusCode;
    }

    public void setBonusCode(int bonusCode) {
        this.bonusCode = bonusCode;
    }

    public double getFailValues() {
        return failValues;
    }

    public void setFailValues(double failValues) {
        this.failValues = failValues;
    }

    public double getPreBonusValue() {
        return preBonusValue;
    }

    public void setPreBonusValue(double preBonusValue) {
        this.preBonusValue = preBonusValue;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getBonusTime() {
        return bonusTime;
    }

    public void setBonusTime(String bonusTime) {
        this.bonusTime = bonusTime;
    }

    public double getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public double getLotteryValue() {
        return lotteryValue;
    }

    public void setLotteryValue(double lotteryValue) {
        this.lotteryValue = lotteryValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIssueFlag() {
        return issueFlag;
    }

    public void setIssueFlag(int issueFlag) {
        this.issueFlag = issueFlag;
    }

    public String getSchemeIssues() {
        return schemeIssues;
    }

    public void setSchemeIssues(String schemeIssues) {
        this.schemeIssues = schemeIssues;
    }

    public int getBonusStop() {
        return bonusStop;
    }

    public void setBonusStop(int bonusStop) {
        this.bonusStop = bonusStop;
    }

    public int getSchType() {
        return schType;
    }

    public void setSchType(int schType) {
        this.schType = schType;
    }

    public String getSchemeTitle() {
        return schemeTitle;
    }

    public void setSchemeTitle(String schemeTitle) {
        this.schemeTitle = schemeTitle;
    }

    public String getSchemeDesc() {
        return schemeDesc;
    }

    public void setSchemeDesc(String schemeDesc) {
        this.schemeDesc = schemeDesc;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getBonusRate() {
        return bonusRate;
    }

    public void setBonusRate(int bonusRate) {
        this.bonusRate = bonusRate;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }

    public int getSchemeLowValue() {
        return schemeLowValue;
    }

    /**
     * The parameter is named shemeLowValue, but the value goes into schemeLowValue.
     */
    public void setSchemeLowValue(int shemeLowValue) {
        this.schemeLowValue = shemeLowValue;
    }

    public int getBuyValue() {
        return buyValue;
    }

    public void setBuyValue(int buyValue) {
        this.buyValue = buyValue;
    }

    public int getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    public String getPassBonus() {
        return passBonus;
    }

    public void setPassBonus(String passBonus) {
        this.passBonus = passBonus;
    }

    public String getSaleTypeDesc() {
        return saleTypeDesc;
    }

    public void setSaleTypeDesc(String saleTypeDesc) {
        this.saleTypeDesc = saleTypeDesc;
    }

    public String getLotteryLevel() {
        return lotteryLevel;
    }

    public void setLotteryLevel(String lotteryLevel) {
        this.lotteryLevel = lotteryLevel;
    }

    public String getSchDetail() {
        return schDetail;
    }

    public void setSchDetail(String schDetail) {
        this.schDetail = schDetail;
    }

    public String getSchNumber() {
        return schNumber;
    }

    public void setSchNumber(String schNumber) {
        this.schNumber = schNumber;
    }

    public double getSchBuyValue() {
        return schBuyValue;
    }

    /**
     * The parameter name schBudValue differs from the field, but the value is stored in
     * schBuyValue.
     */
    public void setSchBuyValue(double schBudValue) {
        this.schBuyValue = schBudValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(int lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }


    /**
     * Returns the int isTop field, not a boolean, so callers must compare it against a value
     * rather than test it directly.
     */
    public int isTop() {
        return isTop;
    }

    /**
     * Writes the same field as setIsTop, so the two setters are interchangeable.
     */
    public void setTop(int top) {
        isTop = top;
    }
}
