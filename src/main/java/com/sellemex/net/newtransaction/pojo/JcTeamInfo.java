package com.sellemex.net.newtransaction.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩对阵信息,由JsonParser解析40003(在售)和40005(赛果)得到
 */
public class JcTeamInfo {

	String lotteryid;// 彩种id
	String lotteryissue;// 期号
	String lotttime;// 销售日期
	String lottweek;// 星期
	String starttime;// 销售开始时间
	String endtime;// 销售结束时间
	String ballid;// 对阵编号
	String gamename;// 赛事
	String gamestarttime;// 比赛时间
	String gameendtime;// 比赛结束时间
	String hteam;// 主队
	String isconcede;// 让球
	String vteam;// 客队
	String flag;// "1"为五大联赛
	String score;// 比分
	String gameresult;// 赛果 3胜 1平 0负
	boolean isDan = false;// 是否设胆

	/** 胜平负三个选项,getBtnPojo()返回的也是这个集合 */
	public List<MyBtnPojo> btnPojo = new ArrayList<MyBtnPojo>();

	public List<MyBtnPojo> getBtnPojo() {
		return btnPojo;
	}

	/**
	 * 已选选项的个数
	 */
	public int itemCheckNum() {
		int num = 0;
		for (int i = 0; i < btnPojo.size(); i++) {
			if (btnPojo.get(i).btnState) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 已选选项的名称,以空格分隔,如"胜 平"(投注表格中使用,不能含","和"|")
	 */
	public String getCheckStr() {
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
	 * 一个投注选项:名称(胜/平/负)、投注编码(3/1/0)、赔率
	 */
	public class MyBtnPojo {
		public String btnName;
		public String btnCode;
		public String btnSp;
		public boolean btnState = false;// 是否选中

		public MyBtnPojo(String btnName, String btnCode, String btnSp) {
			this.btnName = btnName;
			this.btnCode = btnCode;
			this.btnSp = btnSp;
		}
	}
}
