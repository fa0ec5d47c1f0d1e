/*
 * Gathers the parameters for creating a plan: lottery id and issue, a list of TicketReqParam
 * entries, issue and stop settings, and scheme title, description, view and value settings.
 * Tickets are either handed over as a whole list with setTickets or appended one at a time with
 * addTicket, which creates the list on first use. Every other member is a plain accessor pair with
 * no checks.
 */
package com.sellemex.net.newtransaction.pojo;

import java.util.ArrayList;

public class PlanCreateReqParam {
    private String lotteryId;
    private String issue;
    /**
     * planValue is a double, while buyValue, baseValue, limitValue and the other value fields are
     * ints. Nothing here converts between them.
     */
    private double planValue;
    /**
     * Stays null until setTickets or addTicket runs, so getTickets can return null on a new
     * object.
     */
    private ArrayList<TicketReqParam> tickets;
    private int issueFlag;
    private int bonusStop;
    private int stopValue;
    /**
     * issueList and issuesnumbers are each kept as a single string, and this class does no
     * splitting or count check on them.
     */
    private String issueList;
    private String issuesnumbers;
    /**
     * Defaults to 1, while every other int field here starts at 0.
     */
    private int schType = 1;
    private String schemeTitle;
    private String schemeDesc;
    private int viewType;
    private int bonusRate;
    private int limitValue;
    /**
     * This field is spelled shemeLowValue here and schemeLowValue in PlanRepInfo, so code copying
     * between the two must match each spelling.
     */
    private int shemeLowValue;
    private int buyValue;
    private int baseValue;

    private String schdetail;
    private String schchildtype;

    /**
     * Accessor for betlotterymode, whose field is declared further down. Java allows a method to
     * use a field declared later in the class.
     */
    public String getBetlotterymode() {
        return betlotterymode;
    }

    public void setBetlotterymode(String betlotterymode) {
        this.betlotterymode = betlotterymode;
    }

    private String betlotterymode;

    public void setSchdetail(String schdetail) {
        this.schdetail = schdetail;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getSchchildtype() {

        return schchildtype;
    }

    public void setSchchildtype(String schchildtype) {
        this.schchildtype = schchildtype;
    }

    public String getSchdetail() {
        return schdetail;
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

    public double getPlanValue() {
        return planValue;
    }

    public void setPlanValue(double planValue) {
        this.planValue = planValue;
    }

    public ArrayList<TicketReqParam> getTickets() {
        return tickets;
    }

    /**
     * Stores the caller's list reference itself, so later addTicket calls append to that same
     * list.
     */
    public void setTickets(ArrayList<TicketReqParam> tickets) {
        this.tickets = tickets;
    }

    /**
     * When no list was set, creates one on the first call, then appends. Duplicate and null
     * entries are added as given.
     */
    public void addTicket(TicketReqParam ticket) {
        if (null == tickets) {
            tickets = new ArrayList<TicketReqParam>();
        }
        tickets.add(ticket);
    }


    public int getIssueFlag() {
        return issueFlag;
    }

    public void setIssueFlag(int issueFlag) {
        this.issueFlag = issueFlag;
    }

    public int getBonusStop() {
        return bonusStop;
    }

    public void setBonusStop(int bonusStop) {
        this.bonusStop = bonusStop;
    }

    public int getStopValue() {
        return stopValue;
    }

    public void setStopValue(int stopValue) {
        this.stopValue = stopValue;
    }

    public String getIssueList() {
        return issueList;
    }

    public void setIssueList(String issueList) {
        this.issueList = issueList;
    }

    public String getIssuesnumbers() {
        return issuesnumbers;
    }

    public void setIssuesnumbers(String issuesnumbers) {
        this.issuesnumbers = issuesnumbers;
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

    public int getShemeLowValue() {
        return shemeLowValue;
    }

    public void setShemeLowValue(int shemeLowValue) {
        this.shemeLowValue = shemeLowValue;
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

}
