/*
 * Carries one row of a match table as strings: an identifier, the two side names, content, a
 * result and a few flags, each read and written through a plain getter and setter pair.
 */
package com.sellemex.net.newtransaction.pojo;

public class TableItemInfo {

    /**
     * Fields have package access, so classes in the same package can read them without the
     * getters.
     */
    String ballid;
    String mainname;
    String custname;
    String content;
    /**
     * Starts as the empty string, so getResult returns "" rather than null until setResult is
     * given another value; every other field starts as null.
     */
    String result = "";
    String dan;
    String isconcede;
    String score;
    public String getBallid() {
        return ballid;
    }
    public void setBallid(String ballid) {
        this.ballid = ballid;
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


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
    public String getDan() {
        return dan;
    }
    public void setDan(String dan) {
        this.dan = dan;
    }
    public String getIsconcede() {
        return isconcede;
    }
    public void setIsconcede(String isconcede) {
        this.isconcede = isconcede;
    }
    public String getScore() {
        return score;
    }
    public void setScore(String score) {
        this.score = score;
    }
   

}
