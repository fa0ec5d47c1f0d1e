/*
 * A single-area group-3 picker that needs at least two balls. getZhuShu counts the two-number
 * choices, doubles them and multiplies by the iProgressBeishu field. textSumMoney and isTouzhu
 * both rely on that count, and isTouzhu turns a count above getMAX_ZHU into the literal "false".
 */
package com.sellemex.activity.buy.fc3d.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.fc3d.Fc3dZu3Code;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

/**
 * @描述 ：3D组选3view
 */
public class Fc3dZu3View extends BaseBallAreaView {

	/**
	 * 传一个Activty过来 ，
	 * 
	 * @param zixuan
	 */
	public Fc3dZu3View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.buy_stye_zu3));
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String title = context.getString(R.string.fc3d_text_hezhi_title);
		AreaNum areaNum = new AreaNum(10, 7,
				2, 10, redBallResId, 0,
				0, Color.RED, title, false, true);
		areaNums.add(areaNum);
		createView(areaNums);
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNums, int iProgressBeishu) {
		// This parameter shadows the areaNums field, so the method reads whatever list the caller
		// passes in.
		BallTable one_ball_table = areaNums.get(0).table;
		String mTextSumMoney;
		// With fewer than two picks the message gives the shortfall, so one pick gives a need of 1
		// more.
		if (one_ball_table.getHighlightBallNums() > 1) {
			int iZhuShu = getZhuShu();
			mTextSumMoney = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu + "元";
		} else {
			int num = 2 - one_ball_table.getHighlightBallNums();
			mTextSumMoney = "还需要" + num + "个球";
		}
		return mTextSumMoney;
	}

	@Override
	public String isTouzhu() {
		BallTable one_ball_table = areaNums.get(0).table;
		if (one_ball_table.getHighlightBallNums() >= 2) {
			int[] fushiNums = one_ball_table.getHighlightBallNOs();
			String fushiStr = "";
			for (int i = 0; i < fushiNums.length; i++) {
				fushiStr += fushiNums[i] + ",";
				if (i == fushiNums.length - 1) {
					fushiStr = fushiStr.substring(0, fushiStr.length() - 1);// 去掉最后的那个逗号
				}
			}
			int iZhuShu = getZhuShu();
			// A count over the limit returns "false" rather than a message, and the caller handles
			// it.
			if (iZhuShu > getMAX_ZHU()) {
				return "false";
			} else {
				return "true";
			}
		} else {
			return "请至少选择2个小球后再投注";
		}
	}

	@Override
	public int getZhuShu() {
		int iZu3Balls = areaNums.get(0).table.getHighlightBallNums();
		int zhushu = (int) getFc3dZu3FushiZhushu(iZu3Balls);
		return iProgressBeishu * zhushu;
	}

	/**
	 * @描述 ：获取组3复式的注数
	 * @param iZu3balls
	 * @return
	 */
	private long getFc3dZu3FushiZhushu(int iZu3balls) {
		long tempzhushu = 0;
		if (iZu3balls > 0) {
			// If zuhe counts k-of-n choices, 4 balls give 6 pairs and 6 × 2 = 12 bets before the
			// multiple. Zero balls return 0 without calling zuhe.
			tempzhushu += PublicMethod.zuhe(2, iZu3balls) * 2;
		}
		return tempzhushu;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Fc3dZu3Code();
	}

}
