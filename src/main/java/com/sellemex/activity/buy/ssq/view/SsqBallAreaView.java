/*
 * Selection area for 双色球 with two ball areas, red then blue, built in initAreaView. The count,
 * summary and submit checks read those areas back by index 0 and 1. getZhuShu and textSumMoney
 * pass the highlighted counts and the two minimums to the inherited getZXZhuShu. isTouzhu answers
 * with "true", "false" or a prompt.
 */
package com.sellemex.activity.buy.ssq.view;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssq.SsqZiZhiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;

import java.util.ArrayList;

/**
 * 双色球
 * 
 * 
 */
public class SsqBallAreaView extends BaseBallAreaView {

	// 红球最少个数
	private final int ONE_NUM = 6;
	// 蓝球最少个数
	private final int TWO_NUM = 1;

	public SsqBallAreaView(BaseBuyActivity zixuan) {
		super(zixuan);
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String redTitle = context.getString(R.string.ssq_zhixuan_text_red_title);
		String blueTitle = context.getString(R.string.ssq_zhixuan_text_blue_title);
		// The red area is added first and the blue second. Every other method reads get(0) as red
		// and get(1) as blue, so swapping the adds would swap the checks.
		AreaNum areaRed = new AreaNum(33, 8, ONE_NUM, 16, redBallResId,
				0, 1, Color.RED, redTitle, true, true);
		AreaNum areaBule = new AreaNum(16, 8, TWO_NUM, 16, blueBallResId,
				0, 1, Color.BLUE, blueTitle, true, true);
		areaNums.add(areaRed);
		areaNums.add(areaBule);
		createView(areaNums);
	}


	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNums, int iProgressBeishu) {
		int iRedHighlights = areaNums.get(0).table.getHighlightBallNums();
		int iBlueHighlights = areaNums.get(1).table.getHighlightBallNums();
		String iTempString = null;
		// Red is checked before blue. For example, 4 red and no blue gives 至少还需2个红球. Blue is
		// looked at only once 6 red are chosen, and since TWO_NUM is 1 the blue prompt always asks
		// for 1.
		if (iRedHighlights < ONE_NUM) {
			int num = ONE_NUM - iRedHighlights;
			iTempString = "至少还需" + num + "个红球";
		}
		else if (iBlueHighlights < TWO_NUM) {
			iTempString = "至少还需" + (TWO_NUM) + "个蓝球";
		}
		else {
			// This uses the iProgressBeishu parameter, not the field. The money shown is
			// getONE_AMT() times that count.
			int iZhuShu = (int) getZXZhuShu(iRedHighlights, iBlueHighlights,
					iProgressBeishu, ONE_NUM, TWO_NUM);
			iTempString = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu + "元";
		}
		return iTempString;
	}


	@Override
	public String isTouzhu() {
		int iZhuShu = getZhuShu();
		BallTable redBallTable = areaNums.get(0).table;
		BallTable blueBallTable = areaNums.get(1).table;
		String isTouzhu = "true";

		// Both short gives one combined prompt, then red alone, then blue alone. The getMAX_ZHU
		// check runs only when both minimums are met and yields the string "false" rather than a
		// message.
		if (redBallTable.getHighlightBallNums() < ONE_NUM
				&& blueBallTable.getHighlightBallNums() < TWO_NUM) {
			isTouzhu = "请至少选择" + ONE_NUM + "个红球和" + TWO_NUM + "个蓝球";
		}
		else if (redBallTable.getHighlightBallNums() < ONE_NUM) {
			isTouzhu = "请选择至少" + ONE_NUM + "个红球";
		}
		else if (blueBallTable.getHighlightBallNums() < TWO_NUM) {
			isTouzhu = "请选择" + TWO_NUM + "个蓝球";
		}
		else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}

	/**
	 * 获取注数
	 * 
	 * @return 注数
	 */
	@Override
	public int getZhuShu() {
		// Same inputs as textSumMoney, but this reads the iProgressBeishu field.
		int iRedHighlights = areaNums.get(0).table.getHighlightBallNums();
		int iBlueHighlights = areaNums.get(1).table.getHighlightBallNums();
		return (int) getZXZhuShu(iRedHighlights, iBlueHighlights,
				iProgressBeishu, ONE_NUM, TWO_NUM);
	}

	@Override
	public LinearLayout getView() {
		return layout;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new SsqZiZhiXuanCode();
	}
}
