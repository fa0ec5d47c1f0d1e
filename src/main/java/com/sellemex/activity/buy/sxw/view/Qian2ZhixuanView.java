/*
 * 前2直选 view with two ordered positions, each its own ball area. A bet is any pair of different
 * numbers, one from each position. getZhuShu counts such pairs with getzhushuQ2 and scales by the
 * multiplier. isTouzhu and textSumMoney turn that count into a submit answer or a summary line.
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
 * 11选5前2直选
 * 
 * 
 */
public class Qian2ZhixuanView extends BaseBallAreaView {

	// 选择的个数
	private int choseNum = 2;

	public Qian2ZhixuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_qian2_title));
	}


	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();

		// Index 0 is the first position and index 1 the second, and getZhuShu reads them in that
		// order.
		AreaNum areaNum1 = new AreaNum(11, 7, 1, 11, redBallResId,
				0, 1, Color.RED, context
						.getString(R.string.ssc_table_wan), false, true, true);
		AreaNum areaNum2 = new AreaNum(11, 7, 1, 11, redBallResId,
				0, 1, Color.RED, context
						.getString(R.string.ssc_table_qian), false, true, true);

		areaNums.add(areaNum1);
		areaNums.add(areaNum2);
		createView(areaNums);
	}

	public int getChoseNum() {
		return choseNum;
	}


	public void setChoseNum(int choseNum) {
		this.choseNum = choseNum;
	}

	@Override
	public String isTouzhu() {
		int iZhuShu = getZhuShu();

		int oneNum = areaNums.get(0).table.getHighlightBallNums();
		int twoNum = areaNums.get(1).table.getHighlightBallNums();
		String isTouzhu = "true";
		// A zero count covers an empty position and also both positions holding only the same
		// number, such as 05 and 05. Over getMAX_ZHU gives the string "false".
		if (iZhuShu == 0) {
			isTouzhu = "请在第一位和第二位至少选择一个球，再进行投注！";
		}
		else if (oneNum + twoNum >= 2 && iZhuShu == 0) {
			isTouzhu = "请再选择1个小球";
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
		return getzhushuQ2(wan, qian) * iProgressBeishu;
	}


	/**
	 * 11选5/时时乐 前二注数计算
	 * 
	 * 
	 * @param wan
	 *            万位选择数组
	 * @param qian
	 *            千位选择的数组
	 * @return 返回注数
	 */
	public int getzhushuQ2(String[] wan, String[] qian) {
		// Counts ordered pairs whose numbers differ. For example, {01,02} and {02,03} give 01-02,
		// 01-03 and 02-03, skip 02-02, and so return 3. Either array being empty gives 0.
		int zhushu = 0;
		for (int i = 0; i < wan.length; i++) {
			for (int j = 0; j < qian.length; j++) {
				if (!wan[i].equals(qian[j])) {
					zhushu++;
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
		String iTempString;
		// Empty positions are reported first position first. With both filled, a zero count means
		// the only choices form same-number pairs.
		if (oneNum == 0) {
			iTempString = "第一位还需要1个小球";
		}
		else if (twoNum == 0) {
			iTempString = "第二位还需要1个小球";
		}
		else if (oneNum + twoNum >= 2 && iZhuShu == 0) {
			iTempString = "请至少再选择1个小球";
		}
		else {
			iTempString = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu + "元";
		}
		return iTempString;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Qian2ZiXuanCode(9);
	}
}
