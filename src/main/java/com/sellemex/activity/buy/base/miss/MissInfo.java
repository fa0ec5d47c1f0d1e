/*
 * Holds one lottery code and its miss values, which MissNet reads as a comma-separated string
 * matched to that code.
 */
package com.sellemex.activity.buy.base.miss;

public class MissInfo {
	String lotterycode;
	String losevalue;

	public String getLotterycode() {
		return lotterycode;
	}

	public void setLotterycode(String lotterycode) {
		this.lotterycode = lotterycode;
	}

	public String getLosevalue() {
		return losevalue;
	}

	public void setLosevalue(String losevalue) {
		this.losevalue = losevalue;
	}

}
