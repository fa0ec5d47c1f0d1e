/*
 * Supplies GiveTicket with the settings for lottery "118": child type "0", sale type 0, and two
 * number areas whose codes are joined with | in each ticket.
 */
package com.sellemex.activity.user.give.code;

import com.sellemex.activity.user.give.code.base.GiveAreaNum;
import com.sellemex.activity.user.give.code.base.GiveTicket;

import java.util.ArrayList;

public class GiveSsq extends GiveTicket {

	private final String CHILTYPE = "0";
	protected final int SALETYPE = 0;

	public GiveSsq(int planNum) {
		super(planNum);
	}

	/**
	 * 完成两个区域的初始化
	 * 
	 */
	public ArrayList<GiveAreaNum> initAreaNums() {
		ArrayList<GiveAreaNum>areaNums=new ArrayList<GiveAreaNum>();

		// List order sets code order. The first area draws 6 numbers from 33 starting at 1 and the
		// second draws 1 from 16, so each code has the form six numbers, then |, then one number.
		GiveAreaNum areaRed = new GiveAreaNum(1, 33, 6, true);
		GiveAreaNum areaBule = new GiveAreaNum(1, 16, 1, true);
		areaNums.add(areaRed);
		areaNums.add(areaBule);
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
		return "118";
	}

}
