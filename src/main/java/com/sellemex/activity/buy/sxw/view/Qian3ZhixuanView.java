/*
 * 前3直选 view with three ordered positions, each a separate ball area. A bet takes one number per
 * position, with all three different. getZhuShu counts these with getzhushuQ3 times the
 * multiplier. isTouzhu and textSumMoney build their answer from that count and the per-position
 * selections.
 */
package com.sellemex.activity.buy.sxw.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.eleven.Qian2ZiXuanCode;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 11选5前3直选
 * 
 * 
 */
public class Qian3ZhixuanView extends BaseBallAreaView {

	public Qian3ZhixuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_qian3_title));
	}


	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();

		// Areas are added first, second, third position, matching the indexes 0, 1 and 2 read
		// below.
		AreaNum areaNum1 = new AreaNum(11, 7, 1, 11, redBallResId,
				0, 1, Color.RED, context
						.getString(R.string.ssc_table_wan), false, true, true);
		AreaNum areaNum2 = new AreaNum(11, 7, 1, 11, redBallResId,
				0, 1, Color.RED, context
						.getString(R.string.ssc_table_qian), false, true, true);
		AreaNum areaNum3 = new AreaNum(11, 7, 1, 11, redBallResId,
				0, 1, Color.RED, context
						.getString(R.string.ssc_table_bai), false, true, true);
		areaNums.add(areaNum1);
		areaNums.add(areaNum2);
		areaNums.add(areaNum3);
		createView(areaNums);
	}


	@Override
	public String isTouzhu() {
		int oneNum = areaNums.get(0).table.getHighlightBallNums();
		int twoNum = areaNums.get(1).table.getHighlightBallNums();
		int thirdNum = areaNums.get(2).table.getHighlightBallNums();
		int iZhuShu = getZhuShu();

		String isTouzhu = "true";

		// Zero covers an empty position and also picks that cannot form three distinct numbers,
		// such as {01},{01},{02}. The next branch fires when more than three balls give one bet,
		// e.g. {01,02},{02},{03} at multiplier 1.
		if (iZhuShu == 0) {
			isTouzhu = "请在第一位、第二位和第三位至少选择一个球，再进行投注！";
		}
		else if (oneNum + twoNum + thirdNum > 3 && iZhuShu == 1) {
			isTouzhu = "请至少再选择1个小球";
		}
		else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		String[] wan = areaNums.get(0).table.getHighlightStr();
		String[] qian = areaNums.get(1).table.getHighlightStr();
		String[] bai = areaNums.get(2).table.getHighlightStr();
		return getzhushuQ3(wan, qian, bai) * iProgressBeishu;
	}


	/**
	 * 11选5/时时乐 前三注数计算
	 * 
	 * @param wan
	 *            万位选择数组
	 * @param qian
	 *            千位选择的数组
	 * @param bai
	 *            百位选择的数组
	 * @return 返回注数
	 */
	public int getzhushuQ3(String[] wan, String[] qian, String[] bai) {
		// A triple is kept only when the first differs from the second and the third differs from
		// both. For example, {01,02},{02,03},{03} keeps only 01-02-03: 02-02 fails the first test,
		// and a third of 03 after a second of 03 fails the second, so the result is 1.
		int zhushu = 0;
		for (int i = 0; i < wan.length; i++) {
			for (int j = 0; j < qian.length; j++) {
				if (!wan[i].equals(qian[j])) {
					for (int k = 0; k < bai.length; k++) {
						if (!bai[k].equals(qian[j])) {
							if (!bai[k].equals(wan[i])) {
								zhushu++;
							}
						}
					}
				}
			}
		}
		return zhushu;
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNums, int iProgressBeishu) {
		int iZhuShu = getZhuShu();

		int oneNum = areaNums.get(0).table.getHighlightBallNums();
		int twoNum = areaNums.get(1).table.getHighlightBallNums();
		int thirdNum = areaNums.get(2).table.getHighlightBallNums();
		String iTempString;
		// Missing positions are reported in order, and the fourth branch mirrors the second check
		// in isTouzhu.
		if (oneNum == 0) {
			iTempString = "第一位还需要1个小球";
		}
		else if (twoNum == 0) {
			iTempString = "第二位还需要1个小球";
		}
		else if (thirdNum == 0) {
			iTempString = "第三位还需要1个小球";
		}
		else if (oneNum + twoNum + thirdNum > 3 && iZhuShu == 1) {
			iTempString = "请再选择1个小球";
		}
		else {
			iTempString = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu + "元";
		}
		return iTempString;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Qian2ZiXuanCode(10);
	}
}
