/*
 * A single-area group-6 picker that needs at least three balls. getZhuShu counts the three-number
 * choices through getFc3dZu6FushiZhushu and multiplies by the iProgressBeishu field. textSumMoney
 * prices that count at ONE_AMT per bet, and isTouzhu returns "false" when the count exceeds
 * getMAX_ZHU.
 */
package com.sellemex.activity.buy.fc3d.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.fc3d.Fc3dZu6Code;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

/**
 * @描述 ：3D组选6view
 */
public class Fc3dZu6View extends BaseBallAreaView {

	/**
	 * 传一个Activty过来 ，
	 * 
	 * @param zixuan
	 */
	public Fc3dZu6View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.buy_stye_zu6));
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String title = context.getString(R.string.fc3d_text_hezhi_title);
		AreaNum areaNum = new AreaNum(10, 7,
				3, 9, redBallResId, 0,
				0, Color.RED, title, false, true);
		areaNums.add(areaNum);
		createView(areaNums);
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNum, int iProgressBeishu) {
		BallTable one_ball_table = areaNums.get(0).table;
		// The count is computed before the minimum is checked, so the shortfall branch never uses
		// it. This method reads the areaNums field, not the areaNum parameter.
		int iZhuShu = getZhuShu();
		String mTextSumMoney;
		// Three or more picks give a price: 4 picks at multiple 1 give 4 bets at ONE_AMT each.
		// Fewer give the shortfall, so 1 pick gives a need of 2 more.
		if (one_ball_table.getHighlightBallNums() > 2) {
			mTextSumMoney = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu + "元";
		} else {
			int num = 3 - one_ball_table.getHighlightBallNums();
			mTextSumMoney = "还需要" + num + "个球";
		}
		return mTextSumMoney;
	}

	@Override
	public int getZhuShu() {
		int iZu6Balls = areaNums.get(0).table.getHighlightBallNums();
		int iReturnValue = (int) getFc3dZu6FushiZhushu(iZu6Balls);
		// The multiple comes from the field, so the count returned here, and the limit check that
		// uses it, already include it.
		return iProgressBeishu * iReturnValue;
	}

	/**
	 * @描述 ：获取组6复式的注数
	 * @param iZu6balls
	 * @return
	 */
	private long getFc3dZu6FushiZhushu(int iZu6balls) {
		/* 三星组6复式投注：3个数字1注 ：1 4个数字4注	:4 5个数字10注	:10 */
		long tempzhushu = 0;
		// Zero picks return 0 without calling zuhe.
		if (iZu6balls > 0) {
			tempzhushu += PublicMethod.zuhe(3, iZu6balls);
		}
		return tempzhushu;
	}

	@Override
	public String isTouzhu() {
		BallTable one_ball_table = areaNums.get(0).table;
		if (one_ball_table.getHighlightBallNums() >= 3) {
			int[] fushiNums = one_ball_table.getHighlightBallNOs();
			String fushiStr = "";
			for (int i = 0; i < fushiNums.length; i++) {
				fushiStr += fushiNums[i] + ",";
				if (i == fushiNums.length - 1) {
					fushiStr = fushiStr.substring(0, fushiStr.length() - 1);// 去掉最后的那个逗号
				}
			}
			int iZhuShu = getZhuShu();
			// A count over the limit gives the literal "false" instead of a message for the user.
			if (iZhuShu > getMAX_ZHU()) {
				return "false";
			} else {
				return "true";
			}
		} else {
			return "请至少选择3个小球后再投注";
		}
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Fc3dZu6Code();
	}

}
