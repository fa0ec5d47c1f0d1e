/*
 * Supplies GiveTicket with the settings for lottery "113": child type "2", sale type 0, and a
 * single number area that each generated ticket fills with random numbers.
 */
package com.sellemex.activity.user.give.code;

import com.sellemex.activity.user.give.code.base.GiveAreaNum;
import com.sellemex.activity.user.give.code.base.GiveTicket;

import java.util.ArrayList;

public class Give11x5 extends GiveTicket {

	private final String CHILTYPE = "2";
	protected final int SALETYPE = 0;
	public Give11x5(int planNum) {
		super(planNum);
	}

	/**
	 * 完成一个区域初始化
	 * 
	 */
	public ArrayList<GiveAreaNum> initAreaNums() {
		// GiveAreaNum(1, 11, 2, true) means numbers start at 1, span 11 values, and 2 are drawn
		// for each ticket entry.
		ArrayList<GiveAreaNum>areaNums=new ArrayList<GiveAreaNum>();
		GiveAreaNum areaRed = new GiveAreaNum(1, 11, 2, true);
		areaNums.add(areaRed);
		return areaNums;
	}

	@Override
	public String getChilType() {
		return CHILTYPE;
	}

	@Override
	public int getSaleType() {
		return SALETYPE;
	}

	@Override
	public String getLotno() {
		return "113";
	}
}
