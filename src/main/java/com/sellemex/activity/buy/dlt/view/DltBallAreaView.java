/*
 * A two-area ball picker, front and rear, that checks a selection and prices it for the buy
 * screen. initAreaView hands two AreaNum entries to createView, and every other method reads their
 * tables back by index: 0 is red/front and 1 is blue/rear, so that order must not change.
 * getZhuShu and textSumMoney both count bets through getDltNormalZhuShu. isTouzhu compares the
 * count with getMAX_ZHU, and initCodeInerface plugs in the matching code builder.
 */
package com.sellemex.activity.buy.dlt.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.dlt.DltZiZhiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

/**
 * @描述 ：大乐透普通投注view（前区+后区）
 */
public class DltBallAreaView extends BaseBallAreaView {

	/**
	 * 传一个Activty过来 ，
	 * 
	 * @param zixuan
	 *            Activity
	 */
	public DltBallAreaView(BaseBuyActivity zixuan) {
		super(zixuan);
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String redTitle = context.getString(R.string.front_field);
		String blueTitle = context.getString(R.string.rear_field);
		AreaNum areaNum1 = new AreaNum(35, 8, 5,
				18, redBallResId, 0, 1, Color.RED, redTitle,
				true, true);
		AreaNum areaNum2 = new AreaNum(12, 8, 2,
				12, blueBallResId, 0, 1, Color.BLUE,
				blueTitle, true, true);
		areaNums.add(areaNum1);
		areaNums.add(areaNum2);
		createView(areaNums);
	}

	@Override
	public String isTouzhu() {
		// The checks run in order: both areas short, red short, blue short, then the bet limit.
		// The literal strings "true" and "false" are results for the caller to test; any other
		// string is a message to show.
		BallTable red_ball_table = areaNums.get(0).table;
		BallTable blue_ball_table = areaNums.get(1).table;
		int iZhuShu = getZhuShu();
		String isTouzhu;
		if (red_ball_table.getHighlightBallNums() < 5
				&& blue_ball_table.getHighlightBallNums() < 2) {
			isTouzhu = "请至少选择5个红球和2个蓝球\t";
		} else if (red_ball_table.getHighlightBallNums() < 5) {
			isTouzhu = "请选择至少5个红球";
		} else if (blue_ball_table.getHighlightBallNums() < 2) {
			isTouzhu = "请选择2个蓝球";
		} else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		} else {
			isTouzhu = "true";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		int iRedHighlights = areaNums.get(0).table.getHighlightBallNums();
		int iBlueHighlights = areaNums.get(1).table.getHighlightBallNums();
		// This uses the iProgressBeishu field, so the returned count already includes the
		// multiple.
		return (int) getDltNormalZhuShu(iRedHighlights, iBlueHighlights,
				iProgressBeishu);
	}

	/**
	 * @描述 ：获取普通投注的注数（含倍数）
	 * @param aRedBalls
	 * @param aBlueBalls
	 * @return
	 */
	private long getDltNormalZhuShu(int aRedBalls, int aBlueBalls,
			int iProgressBeishu) {
		// Returns 0 unless both areas have a pick. If zuhe counts k-element choices, 6 red and 3
		// blue at multiple 2 give 6 × 3 × 2 = 36.
		long dltZhuShu = 0;
		if (aRedBalls > 0 && aBlueBalls > 0) {
			dltZhuShu += PublicMethod.zuhe(5, aRedBalls)
					* PublicMethod.zuhe(2, aBlueBalls) * iProgressBeishu;
		}
		return dltZhuShu;
	}

	public String getZhuma() {
		/* 现在要把红球和篮球分开 */
		BallTable red_ball_table = areaNums.get(0).table;
		BallTable blue_ball_table = areaNums.get(1).table;
		// Each half starts with a single space and joins its numbers with commas, with none after
		// the last. The two halves are split by " | ".
		String red_zhuma_string = " ";
		int[] red_zhuma = red_ball_table.getHighlightBallNOs();
		for (int i = 0; i < red_ball_table.getHighlightBallNOs().length; i++) {
			red_zhuma_string += PublicMethod.getZhuMa(red_zhuma[i]);
			if (i != red_ball_table.getHighlightBallNOs().length - 1)
				red_zhuma_string += ",";
		}

		String blue_zhuma_string = " ";
		int[] blue_zhuma = blue_ball_table.getHighlightBallNOs();
		for (int i = 0; i < blue_ball_table.getHighlightBallNOs().length; i++) {
			blue_zhuma_string += PublicMethod.getZhuMa(blue_zhuma[i]);
			if (i != blue_ball_table.getHighlightBallNOs().length - 1)
				blue_zhuma_string += ",";
		}
		return "注码：\n" + red_zhuma_string + " | "
				+ blue_zhuma_string;
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNum, int iProgressBeishu) {

		int iRedHighlights = areaNum.get(0).table.getHighlightBallNums();
		int iBlueHighlights = areaNum.get(1).table.getHighlightBallNums();
		String iTempString = "";
		// A red shortfall is reported before any blue one: 3 red give a need of 2 more red,
		// whatever the blue count. Only when both minimums are met is the total ONE_AMT times the
		// count, and that count uses the multiple passed in, not the field.
		if (iRedHighlights < 5) {
			int num = 5 - iRedHighlights;
			iTempString = "至少还需" + num + "个红球";
		} else if (iRedHighlights >= 5) {
			if (iBlueHighlights < 2) {
				int bluenum = 2 - iBlueHighlights;
				iTempString = "至少还需" + bluenum + "个蓝球";
			} else {
				int iZhuShu = (int) getDltNormalZhuShu(iRedHighlights,
						iBlueHighlights, iProgressBeishu);
				iTempString = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu
						+ "元";
			}
		}
		return iTempString;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new DltZiZhiXuanCode();
	}

}
