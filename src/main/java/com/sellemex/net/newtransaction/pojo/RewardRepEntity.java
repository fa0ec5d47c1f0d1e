/*
 * Describes one promotion (name, title, lottery id and dates) and turns its lottery id into a
 * display name and an icon. Both lookups go through the same private linear search, so
 * getLotteryName and getIconId always agree on whether the lottery is known.
 */
package com.sellemex.net.newtransaction.pojo;

import com.sellemex.net.NetConstant;

/**
 * A lottery with a running promotion. The server sends only its id; the name and icon follow from
 * lotteryId through NetConstant.MAIN_PAPER_CODE, whose order the names below and MAIN_ICONS share.
 * The names must read exactly like the hall's title strings (title_ssq ... title_jcl), because the
 * hall matches them against its own rows and opens the lottery by name.
 */
public class RewardRepEntity {
    /** Same order as NetConstant.MAIN_PAPER_CODE / MAIN_PAPER_TITLE. */
    private static final String[] MAIN_PAPER_NAME = { "双色球", "福彩3D", "七乐彩", "大乐透", "七星彩", "排列三",
            "排列五", "时时彩", "11选5", "胜负彩", "任选九", "竞彩足球", "竞彩篮球" };

    private String actName;
    private String actTitle;
    private String lotteryId;
    private String startDate;
    private String endDate;

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Title of the lottery; the promotion's name when the id is not one of the hall's lotteries.
     */
    public String getLotteryName() {
        // indexOfLottery gives -1 for an unknown or null id, and then actName is returned, which
        // is itself null if setActName never ran.
        int i = indexOfLottery();
        return i < 0 ? actName : MAIN_PAPER_NAME[i];
    }

    /**
     * Drawable id of the lottery's icon, 0 (none) when the id is unknown.
     */
    public int getIconId() {
        int i = indexOfLottery();
        return i < 0 ? 0 : NetConstant.MAIN_ICONS[i];
    }

    private int indexOfLottery() {
        // equals is called on the constant, so a null lotteryId does not throw and just finds no
        // match; the first equal code wins.
        for (int i = 0; i < NetConstant.MAIN_PAPER_CODE.length; i++) {
            if (NetConstant.MAIN_PAPER_CODE[i].equals(lotteryId)) {
                return i;
            }
        }
        return -1;
    }
}
