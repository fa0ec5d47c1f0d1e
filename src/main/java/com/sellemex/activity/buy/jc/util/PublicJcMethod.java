/*
 * Counts bets for Jc parlays from two parallel lists: the number of options picked on each match
 * and whether that match is a banker (dan). getAllAmt multiplies the bankers' option counts and
 * combines them with every choice among the other matches through getZuheAmt. getDouZhushu scales
 * that count for multi-leg types, and getNum says how many parlay types can be offered for a given
 * number of matches.
 */
package com.sellemex.activity.buy.jc.util;

import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩公共方法:过关注数计算等
 * betcodes为每场比赛选中的选项个数,isDanList为每场比赛是否设胆,两者下标一一对应
 */
public class PublicJcMethod {

	/** 最多8串 */
	private static final int MAX_TEAM = 8;
	/** 每个串数(3串到8串)的多串过关方式个数,与ChildType中的顺序一致 */
	private static final int[] DUO_NUM = { 2, 4, 6, 9, 5, 6 };

	/**
	 * 单关注数:每个选项单独一注
	 */
	public static int getDanAAmt(List<Integer> betcodes) {
		// Each picked option is one bet, so [2, 1, 3] gives 6 and an empty list gives 0.
		int zhushu = 0;
		for (int i = 0; i < betcodes.size(); i++) {
			zhushu += betcodes.get(i);
		}
		return zhushu;
	}

	/**
	 * 几串1的注数:所选比赛中每个包含全部胆码的select场组合,各场选项数相乘后求和
	 * 
	 * @param select 串数,如2串1为2
	 * @param isDanNum 胆码个数
	 */
	public static int getAllAmt(List<Integer> betcodes, int select, List<Boolean> isDanList, int isDanNum) {
		// More bankers than legs cannot form a bet, so the count is 0.
		if (isDanNum > select) {
			return 0;
		}
		int danAmt = 1;
		List<Integer> tuoList = new ArrayList<Integer>();
		for (int i = 0; i < betcodes.size(); i++) {
			if (isDanList.get(i)) {
				danAmt *= betcodes.get(i);
			} else {
				tuoList.add(betcodes.get(i));
			}
		}
		// Example: options [2, 1, 3] with the first match as banker and select 2 give danAmt 2 and
		// tuoList [1, 3]; choosing one of those gives 1 + 3 = 4, so the total is 8.
		return danAmt * getZuheAmt(tuoList, select - isDanNum);
	}

	/**
	 * 多串过关中select场组合部分的注数:所选比赛中每个teamNum场组合里,再取每个select场组合求和。
	 * 同一个select场组合被C(n-select, teamNum-select)个teamNum场组合包含
	 * 
	 * @param teamNum 几串几中的场数
	 * @param select 组合的场数
	 */
	public static int getDouZhushu(int teamNum, List<Integer> betcodes, int select, List<Boolean> isDanList, int isDanNum) {
		int n = betcodes.size();
		// Returns 0 when fewer matches are picked than the type needs, or when the combination
		// size is larger than the type.
		if (teamNum > n || select > teamNum) {
			return 0;
		}
		return PublicMethod.zuhe(teamNum - select, n - select) * getAllAmt(betcodes, select, isDanList, isDanNum);
	}

	/**
	 * 选了teamNum场比赛时可显示的过关方式个数
	 * 
	 * @param isDuo false为几串1的个数,true为多串过关的个数
	 */
	public static int getNum(int teamNum, boolean isDuo) {
		// Caps the count at 8 matches. With 5 matches there are 4 M-by-1 types (2 to 5) and 2 + 4
		// + 6 = 12 multi types. 10 matches are treated as 8, giving 7 and 32. Fewer than 2 matches
		// give 0 in both cases.
		int maxNum = teamNum > MAX_TEAM ? MAX_TEAM : teamNum;
		if (!isDuo) {
			return maxNum > 1 ? maxNum - 1 : 0;
		}
		int num = 0;
		for (int m = 3; m <= maxNum; m++) {
			num += DUO_NUM[m - 3];
		}
		return num;
	}

	/**
	 * 足球投注编码中的日期:销售日期去掉"-",如2013-04-12变为20130412
	 */
	public static String getSLotttime(String lotttime) {
		String dateStr = lotttime.trim();
		// Cuts off any time part after the date, so "2013-04-12 10:00" becomes "20130412".
		int index = dateStr.indexOf(" ");
		if (index > 0) {
			dateStr = dateStr.substring(0, index);
		}
		return dateStr.replace("-", "");
	}

	/**
	 * 从amts中任取num个相乘后求和
	 */
	private static int getZuheAmt(List<Integer> amts, int num) {
		// num 0 gives 1, the empty product; a num larger than the list gives 0.
		if (num < 0 || num > amts.size()) {
			return 0;
		}
		// sums[k]为前i个中任取k个相乘之和
		int[] sums = new int[num + 1];
		sums[0] = 1;
		for (int i = 0; i < amts.size(); i++) {
			// k counts down so that each element enters a product at most once. For [2, 3, 4] and
			// num 2, sums goes [1,2,0], then [1,5,6], then [1,9,26], giving 2*3 + 2*4 + 3*4 = 26.
			for (int k = num; k > 0; k--) {
				sums[k] += sums[k - 1] * amts.get(i);
			}
		}
		return sums[num];
	}
}
