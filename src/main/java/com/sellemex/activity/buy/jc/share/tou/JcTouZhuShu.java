/*
 * Works out the bet count (注数) for the pass type chosen on the football betting screen. The
 * constructor takes a snapshot of each match's number of checked options and its dan flag. It
 * keeps them in two parallel lists that every count method reads. getCheckZhu matches the selected
 * radio text against string resources. It returns one PublicJcMethod result, or the sum of
 * several, for the matching pass type.
 */
package com.sellemex.activity.buy.jc.share.tou;

import android.content.Context;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.util.PublicJcMethod;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;

import java.util.ArrayList;
import java.util.List;

public class JcTouZhuShu {
	/**
	 * Holds one entry per match, in the order of the list passed to initListInfo; the value comes
	 * from itemCheckNum().
	 */
	List<Integer> betcodes;// 每场赛事投注的组数
	/**
	 * Parallel to betcodes: index i holds the dan flag of the same match.
	 */
	List<Boolean> isDanList;
	Context context;

	public JcTouZhuShu(Context context,List<JcTeamInfo> listInfos) {
		this.context=context;
		initListInfo(listInfos);
	}

	/**
	 * Rebuilds both lists from scratch, so calling it again drops the previous snapshot rather
	 * than appending to it. Later changes to the JcTeamInfo objects are not seen until this runs
	 * again.
	 */
	public void initListInfo(List<JcTeamInfo> listInfos) {
		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo jcTeamInfo = listInfos.get(i);
			// Both lists get exactly one entry per match, which keeps their indexes aligned for
			// PublicJcMethod.
			int checkNum = jcTeamInfo.itemCheckNum();
			isDanList.add(jcTeamInfo.isDan());
			betcodes.add(checkNum);
		}
	}
	
	/**
	 * 获取所选过关方式的注数
	 * @param radioText
	 */
	public int getCheckZhu(String radioText) {
		// Stays 0 when the text matches none of the resources below, so an unknown pass type
		// yields zero bets.
		int zhuShu=0;
		// A null label is the only path to getDanZhushu; it is checked first so the equals calls
		// below never run on null.
		if(radioText==null){
			zhuShu=getDanZhushu();
		}else if (radioText.equals(context.getString(R.string.jc_touzhu_check1))) {
			zhuShu=getZhushu(2);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_check2))) {
			zhuShu=getZhushu(3);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_check3))) {
			zhuShu=getZhushu(4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_check4))) {
			zhuShu=getZhushu(5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_check5))) {
			zhuShu=getZhushu(6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_check6))) {
			zhuShu=getZhushu(7);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_check7))) {
			zhuShu=getZhushu(8);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio3_3))) {
			// For the multi-pass options the first argument is the match count and the second is
			// the group size; getDuoZhushu(3, 2) asks for groups of 2 within 3 matches.
			zhuShu=getDuoZhushu(3, 2);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio3_4))) {
			// Combined options add the counts of each group size; this one adds groups of 2 and of
			// 3 over 3 matches.
			zhuShu=getDuoZhushu(3, 2) + getDuoZhushu(3, 3);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio4_4))) {
			zhuShu=getDuoZhushu(4, 3);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio4_5))) {
			zhuShu=getDuoZhushu(4, 3) + getDuoZhushu(4, 4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio4_6))) {
			zhuShu=getDuoZhushu(4, 2);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio4_11))) {
			zhuShu=getDuoZhushu(4, 2) + getDuoZhushu(4, 3) + getDuoZhushu(4, 4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio5_5))) {
			zhuShu=getDuoZhushu(5, 4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio5_6))) {
			zhuShu=getDuoZhushu(5, 4) + getDuoZhushu(5, 5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio5_10))) {
			zhuShu=getDuoZhushu(5, 2);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio5_16))) {
			zhuShu=getDuoZhushu(5, 3) + getDuoZhushu(5, 4) + getDuoZhushu(5, 5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio5_20))) {
			zhuShu=getDuoZhushu(5, 2) + getDuoZhushu(5, 3);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio5_26))) {
			zhuShu=getDuoZhushu(5, 2) + getDuoZhushu(5, 3) + getDuoZhushu(5, 4) + getDuoZhushu(5, 5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_6))) {
			zhuShu=getDuoZhushu(6, 5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_7))) {
			zhuShu=getDuoZhushu(6, 5) + getDuoZhushu(6, 6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_15))) {
			zhuShu=getDuoZhushu(6, 2);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_20))) {
			zhuShu=getDuoZhushu(6, 3);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_22))) {
			zhuShu=getDuoZhushu(6, 4) + getDuoZhushu(6, 5) + getDuoZhushu(6, 6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_35))) {
			zhuShu=getDuoZhushu(6, 2) + getDuoZhushu(6, 3);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_42))) {
			zhuShu=getDuoZhushu(6, 3) + getDuoZhushu(6, 4) + getDuoZhushu(6, 5) + getDuoZhushu(6, 6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_50))) {
			zhuShu=getDuoZhushu(6, 2) + getDuoZhushu(6, 3) + getDuoZhushu(6, 4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio6_57))) {
			// Adds five calls with teamNum 6 and select 2, 3, 4, 5 and 6 in turn.
			zhuShu=getDuoZhushu(6, 2) + getDuoZhushu(6, 3) + getDuoZhushu(6, 4) + getDuoZhushu(6, 5) + getDuoZhushu(6, 6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio7_7))) {
			zhuShu=getDuoZhushu(7, 6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio7_8))) {
			zhuShu=getDuoZhushu(7, 6) + getDuoZhushu(7, 7);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio7_21))) {
			zhuShu=getDuoZhushu(7, 5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio7_35))) {
			zhuShu=getDuoZhushu(7, 4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio7_120))) {
			zhuShu=getDuoZhushu(7, 2) + getDuoZhushu(7, 3) + getDuoZhushu(7, 4) + getDuoZhushu(7, 5) + getDuoZhushu(7, 6) + getDuoZhushu(7, 7);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio8_8))) {
			zhuShu=getDuoZhushu(8, 7);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio8_9))) {
			zhuShu=getDuoZhushu(8, 7) + getDuoZhushu(8, 8);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio8_28))) {
			zhuShu=getDuoZhushu(8, 6);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio8_56))) {
			zhuShu=getDuoZhushu(8, 5);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio8_70))) {
			zhuShu=getDuoZhushu(8, 4);
		} else if (radioText.equals(context.getString(R.string.jc_touzhu_radio8_247))) {
			// The widest option adds seven calls with teamNum 8 and select 2 through 8.
			zhuShu=getDuoZhushu(8, 2) + getDuoZhushu(8, 3) + getDuoZhushu(8, 4) + getDuoZhushu(8, 5) + getDuoZhushu(8, 6) + getDuoZhushu(8, 7)+ getDuoZhushu(8, 8);
		}
		
		return zhuShu;
	}

	/**
	 * 获取串数注数,如几串1
	 * 
	 * @param select
	 * @return
	 */
	public int getZhushu(int select) {
		// Counts dan flags again on every call, so the count always matches the current isDanList.
		int isDanNum = getIsDanNum(isDanList);
		return PublicJcMethod.getAllAmt(betcodes, select, isDanList, isDanNum);
	}
	
	
	/**
	 * 获取多关复试的方法如3*1
	 * 
	 * @param teamNum 场次
	 * @param select
	 * @return
	 */
	public int getDuoZhushu(int teamNum, int select) {
		// Takes the same dan count as getZhushu but also passes teamNum for the multi-pass
		// calculation.
		int isDanNum = getIsDanNum(isDanList);
		return PublicJcMethod.getDouZhushu(teamNum, betcodes, select, isDanList, isDanNum);
	}
	
	/**
	 * 获得胆的注数
	 * 
	 * @return
	 */
	public int getDanZhushu() {
		// Only betcodes is passed; dan flags play no part in this count.
		return PublicJcMethod.getDanAAmt(betcodes);
	}

	/**
	 * 获取是否设胆的个数
	 * 
	 * @param isDanList
	 * @return
	 */
	public int getIsDanNum(List<Boolean> isDanList) {
		// Counts the true entries; with flags [true, false, true] the result is 2.
		int num = 0;
		for (int i = 0; i < isDanList.size(); i++) {
			if (isDanList.get(i)) {
				num++;
			}
		}
		return num;
	}
}
