/*
 * Models one match row: three MyButton fields record the user's choices, and match text fields are
 * filled through setters. isCheckNum and isCheck work out their answers from the buttons' pressed
 * state on every call, and clearBtnState resets that state. All three buttons must be assigned,
 * directly or through their setters, before any of these three methods runs, or the call throws
 * NullPointerException.
 */
package com.sellemex.net.newtransaction.pojo;

import android.graphics.Color;

import com.sellemex.custom.MyButton;

public class ZcTeamInfo {

    String ballid;
    /**
     * Cache of the last isCheck result; isCheck overwrites it from the buttons, so a value given
     * to setCheck lasts only until the next isCheck call.
     */
    boolean isCheck;
    String matchname;
    String mainname;
    String custname;
    String starttime;
    String mainballs;
    String custballs;
    String mainballvalue;
    String custballvalue;
    /**
     * Public, so callers may assign the buttons directly instead of using setSuccessBtn and its
     * siblings.
     */
    public MyButton successBtn;
    public MyButton levelBtn;
    public MyButton failBtn;

    /**
     * checkStr and checkNum are plain stored values with no link to the buttons; isCheckNum
     * neither reads nor updates checkNum.
     */
    String checkStr;
    int checkNum;

    /**
     * value1 to value4 are stored and returned unchanged; nothing in this class reads them.
     */
    String value1;
    String value2;
    String value3;
    String value4;


    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public String getCheckStr() {
        return checkStr;
    }

    public void setCheckStr(String checkStr) {
        this.checkStr = checkStr;
    }

    /**
     * Counts the pressed buttons and returns 0 to 3; with the first and third pressed it returns
     * 2.
     */
    public int isCheckNum() {
        int num = 0;
        if (successBtn.isOnClick()) {
            num++;
        }
        if (levelBtn.isOnClick()) {
            num++;
        }
        if (failBtn.isOnClick()) {
            num++;
        }

        return num;
    }

    /**
     * Clears each pressed flag and then resets the text color to black, so the next isCheckNum
     * returns 0 and isCheck returns false.
     */
    public void clearBtnState() {
        successBtn.setOnClick(false);
        levelBtn.setOnClick(false);
        failBtn.setOnClick(false);

        successBtn.setTextColor(Color.BLACK);
        levelBtn.setTextColor(Color.BLACK);
        failBtn.setTextColor(Color.BLACK);
    }

    public MyButton getSuccessBtn() {
        return successBtn;
    }

    public void setSuccessBtn(MyButton successBtn) {
        this.successBtn = successBtn;
    }

    public MyButton getLevelBtn() {
        return levelBtn;
    }

    public void setLevelBtn(MyButton levelBtn) {
        this.levelBtn = levelBtn;
    }

    public MyButton getFailBtn() {
        return failBtn;
    }

    public void setFailBtn(MyButton failBtn) {
        this.failBtn = failBtn;
    }

    public boolean isCheck() {
        // True when at least one of the three buttons is pressed.
        if (successBtn.isOnClick() || levelBtn.isOnClick() || failBtn.isOnClick()) {
            isCheck = true;
        } else {
            isCheck = false;
        }
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getBallid() {
        return ballid;
    }

    public void setBallid(String ballid) {
        this.ballid = ballid;
    }


    public String getMatchname() {
        return matchname;
    }


    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }


    public String getMainname() {
        return mainname;
    }


    public void setMainname(String mainname) {
        this.mainname = mainname;
    }


    public String getCustname() {
        return custname;
    }


    public void setCustname(String custname) {
        this.custname = custname;
    }


    public String getStarttime() {
        return starttime;
    }


    public void setStarttime(String starttime) {
        // Splits on single spaces and keeps the last piece, so "Sat 19:30" becomes "19:30" and a
        // string with no space is kept whole. Trailing empty pieces are dropped, so "Sat 19:30 "
        // still gives "19:30". An argument made only of spaces splits to an empty array and throws
        // ArrayIndexOutOfBoundsException, and null throws NullPointerException.
        String[] times = starttime.split(" ");
        this.starttime = times[times.length - 1];
    }


    public String getMainballs() {
        return mainballs;
    }


    public void setMainballs(String mainballs) {
        this.mainballs = mainballs;
    }


    public String getCustballs() {
        return custballs;
    }


    public void setCustballs(String custballs) {
        this.custballs = custballs;
    }


    public String getMainballvalue() {
        return mainballvalue;
    }


    public void setMainballvalue(String mainballvalue) {
        this.mainballvalue = mainballvalue;
    }


    public String getCustballvalue() {
        return custballvalue;
    }


    public void setCustballvalue(String custballvalue) {
        this.custballvalue = custballvalue;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }


}
