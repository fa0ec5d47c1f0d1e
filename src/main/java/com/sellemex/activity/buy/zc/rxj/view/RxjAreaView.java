/*
 * Pick-nine variant of the win/draw/loss view. It reuses the rows and buttons of SfcAreaView,
 * needs only nine chosen matches, counts bets over nine-match groupings of the chosen matches, and
 * writes "#" for each unchosen match.
 */
package com.sellemex.activity.buy.zc.rxj.view;

import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.activity.buy.zc.sfc.view.SfcAreaView;
import com.sellemex.net.newtransaction.pojo.ZcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

public class RxjAreaView extends SfcAreaView{
	int betNums;
	
	public RxjAreaView(ZcBaseActivity activity, int index)
	{
		super(activity, index);
		// This is set after super(), which starts the timer but does not read minCheckNum.
		minCheckNum = 9;
	}
	
	@Override
	public int isZhushu() 
	{
		betNums = 0;
		if (zcTeamList == null || zcTeamList.size() == 0)
			return betNums;
		// Only matches with at least one pick are added, as their pick counts; PublicMethod does
		// the grouping with 9 as the group size and then totals the bets.
		List<Integer> notDanGamesList = new ArrayList<Integer>();
		for (int i = 0; i < zcTeamList.size(); i++) 
		{
			ZcTeamInfo info = zcTeamList.get(i);
			int num = info.isCheckNum();
			if (num > 0)
				notDanGamesList.add(num);
		}
		int[][] zuhe = PublicMethod.getGamesZhuHe(listToInts(notDanGamesList), 9);
		betNums = PublicMethod.caculateZhuShu(null, zuhe);
		return betNums;
	}
	
	private int[] listToInts(List<Integer> list) 
	{
		int[] result = new int[list.size()];
		for (int i = 0; i < list.size(); i++)
			result[i] = list.get(i);
		return result;
	}
	
	@Override
	public String getBottomStr() 
	{
		return "至少选择9场比赛";
	}
	
	@Override
	public String getCode() 
	{
		betNums = isZhushu();
		String code = "";
		for (int i = 0; i < zcTeamList.size(); i++) 
		{
			ZcTeamInfo info = zcTeamList.get(i);
			// The sale type follows the bet count. With more than one bet it is multiple (1) and
			// matches are joined by "*"; otherwise it is single (0) with no separator. For
			// example, win and loss on the first match and nothing on the second give "30*#*...".
			if (betNums > 1) {
				/** 复式 */
				setSaleType(1);
				code = getTeamCode(code, info);
				if (i != zcTeamList.size() - 1) {
					code += "*";
				}
			} else {
				/** 单式 */
				setSaleType(0);
				code = getTeamCode(code, info);
			}
		}
		return code;
	}
	
	/**
	 * 处理#
	 * */
	private String getTeamCode(String code, ZcTeamInfo info) 
	{
		if (info.isCheckNum() == 0)
			code += "#";
		else
			code += initCheckStr(info, "");
		return code;
	}
}
