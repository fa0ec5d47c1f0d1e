/*
 * Collects the parameters for placing a bet in one mutable object, which a caller fills through
 * setters before use. Nothing here validates or combines the values.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * @Desc 发起投注的参数类
 * 
 */
public class TicketReqParam {
    private String betNode;       // 投注号码
    private String betmode;       // 投注模式
    /**
     * Left at the int default of 0 unless setIsFile is called.
     */
    private int isFile;           // 是否追号   默认0
    /**
     * Like lotteryNum and saleType, reads 0 until its setter runs.
     */
    private int ticketOrder;      // 购买方式
    private int lotteryNum;       // 购买期数
    private String lotteryCode;   // 彩种编码
    /**
     * The only field with an explicit initializer; setAppNum overwrites it with any int, including
     * 0 or a negative, since no range is checked.
     */
    private int appNum = 1;       // 出票份数  默认1份
    private int saleType;         //购彩方式
    private String childType;     //子玩法

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getLotteryCode() {
        return lotteryCode;
    }

    public String getBetmode() {
        return betmode;
    }

    public void setBetmode(String betmode) {
        this.betmode = betmode;
    }

    public void setLotteryCode(String lotteryCode) {
        this.lotteryCode = lotteryCode;
    }

    public int getAppNum() {
        return appNum;
    }

    public void setAppNum(int appNum) {
        this.appNum = appNum;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public int getTicketOrder() {
        return ticketOrder;
    }

    public void setTicketOrder(int ticketOrder) {
        this.ticketOrder = ticketOrder;
    }

    public String getBetNode() {
        return betNode;
    }

    public void setBetNode(String betNode) {
        this.betNode = betNode;
    }

    public int getIsFile() {
        return isFile;
    }

    public void setIsFile(int isFile) {
        this.isFile = isFile;
    }
}
