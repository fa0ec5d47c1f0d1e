/*
 * Holds one football match row as received from the server: its sale window, teams, handicap and
 * result, all as strings, plus the bettor's choices on it. The choices live in btnPojo as
 * MyBtnPojo entries, and their btnState flags are the only selection state. itemCheckNum and
 * getCheckStr both scan that list in its stored order, so they always agree with each other. The
 * banker flag isDan is kept apart from the picks, and no method here clears or checks it.
 */
package com.sellemex.net.newtransaction.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * One JC match, as JsonParser reads it from 40003 (matches on sale) and 40005 (results).
 */
public class JcTeamInfo {

    /**
     * Fields are package-private strings kept as received; lotteryissue, starttime, endtime and
     * gameendtime have setters but no getters here.
     */
    String lotteryid;// lottery id
    String lotteryissue;// issue
    String lotttime;// sale day
    String lottweek;// weekday
    String starttime;// sale start
    String endtime;// sale end
    String ballid;// match number
    String gamename;// league
    String gamestarttime;// kick-off
    String gameendtime;// match end
    String hteam;// home team
    String isconcede;// handicap
    String vteam;// away team
    String flag;// "1" for the five major leagues
    String score;// score
    String gameresult;// result: 3 win, 1 draw, 0 loss
    boolean isDan = false;// set as a banker (胆)

    /** The outcome options (win, draw, loss); getBtnPojo() returns this same list. */
    public List<MyBtnPojo> btnPojo = new ArrayList<MyBtnPojo>();

    /**
     * Returns the live list, not a copy, so adding options or toggling btnState through it changes
     * what itemCheckNum and getCheckStr report.
     */
    public List<MyBtnPojo> getBtnPojo() {
        return btnPojo;
    }

    /**
     * The number of options picked.
     */
    public int itemCheckNum() {
        // Counts every entry whose btnState is true; an empty list or no picks gives 0, and
        // picking win and loss out of three options gives 2.
        int num = 0;
        for (int i = 0; i < btnPojo.size(); i++) {
            if (btnPojo.get(i).btnState) {
                num++;
            }
        }
        return num;
    }

    /**
     * The names of the options picked, separated by spaces, e.g. "胜 平" (shown in the bet table, so
     * it must not contain "," or "|").
     */
    public String getCheckStr() {
        // Builds the text in list order and puts a single space only before the second and later
        // names, so one pick gives just its name and no picks give an empty string.
        String checkStr = "";
        for (int i = 0; i < btnPojo.size(); i++) {
            if (btnPojo.get(i).btnState) {
                if (!checkStr.equals("")) {
                    checkStr += " ";
                }
                checkStr += btnPojo.get(i).btnName;
            }
        }
        return checkStr;
    }

    public boolean isDan() {
        return isDan;
    }

    public void setDan(boolean isDan) {
        this.isDan = isDan;
    }

    public String getLotteryid() {
        return lotteryid;
    }

    public void setLotteryid(String lotteryid) {
        this.lotteryid = lotteryid;
    }

    public void setLotteryissue(String lotteryissue) {
        this.lotteryissue = lotteryissue;
    }

    public String getLotttime() {
        return lotttime;
    }

    public void setLotttime(String lotttime) {
        this.lotttime = lotttime;
    }

    public String getLottweek() {
        return lottweek;
    }

    public void setLottweek(String lottweek) {
        this.lottweek = lottweek;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBallid() {
        return ballid;
    }

    public void setBallid(String ballid) {
        this.ballid = ballid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGamestarttime() {
        return gamestarttime;
    }

    public void setGamestarttime(String gamestarttime) {
        this.gamestarttime = gamestarttime;
    }

    public void setGameendtime(String gameendtime) {
        this.gameendtime = gameendtime;
    }

    public String getHteam() {
        return hteam;
    }

    public void setHteam(String hteam) {
        this.hteam = hteam;
    }

    public String getIsconcede() {
        return isconcede;
    }

    public void setIsconcede(String isconcede) {
        this.isconcede = isconcede;
    }

    public String getVteam() {
        return vteam;
    }

    public void setVteam(String vteam) {
        this.vteam = vteam;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGameresult() {
        return gameresult;
    }

    public void setGameresult(String gameresult) {
        this.gameresult = gameresult;
    }

    /**
     * One outcome option: its name (胜/平/负), its bet code (3/1/0) and its odds.
     */
    public class MyBtnPojo {
        public String btnName;
        public String btnCode;
        public String btnSp;
        public boolean btnState = false;// picked

        /**
         * MyBtnPojo is an inner, non-static class, so it can only be built through a JcTeamInfo
         * instance, as team.new MyBtnPojo(name, code, sp); btnState always starts false.
         */
        public MyBtnPojo(String btnName, String btnCode, String btnSp) {
            this.btnName = btnName;
            this.btnCode = btnCode;
            this.btnSp = btnSp;
        }
    }
}
