/*
 * Sets up one red ball area and checks and prices a selection made in it. initAreaView hands that
 * single AreaNum to createView. isTouzhu, textSumMoney and getZhuShu then read the
 * highlighted-ball count from the table of areaNums.get(0), and each gets the bet count through
 * getQLCFSZhuShu.
 */
package com.sellemex.activity.buy.qlc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssq.SsqZiZhiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

public class QlcBallAreaView extends BaseBallAreaView {

	public QlcBallAreaView(BaseBuyActivity zixuan) {
		super(zixuan);
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String redTitle = context.getString(R.string.xuanhaoqu);
		AreaNum areaNum = new AreaNum(30, 8, 7, 15, redBallResId, 0, 1, Color.RED,
				redTitle, true, true);
		areaNums.add(areaNum);
		createView(areaNums);

	}

	@Override
	public String isTouzhu() {
		BallTable ballTable = areaNums.get(0).table;
		int iZhuShu = getZhuShu();
		String isTouzhu;
		// Only 7 to 16 highlighted balls are accepted. Inside that range "false" means the bet
		// count is above getMAX_ZHU(), and "true" means the bet may go ahead.
		if (ballTable.getHighlightBallNums() >= 7
				&& ballTable.getHighlightBallNums() <= 16) {
			if (iZhuShu > getMAX_ZHU()) {
				isTouzhu = "false";
			} else {
				isTouzhu = "true";
			}
		} else {
			isTouzhu = "请至少选择7~16个球";
		}
		return isTouzhu;
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNum, int iProgressBeishu) {
		int iRedHighlights = areaNum.get(0).table.getHighlightBallNums();
		String s;
		// With 5 balls picked, the text asks for 2 more. From 7 up, it shows the bet count and the
		// price at getONE_AMT() per bet.
		if (iRedHighlights < 7) {
			int num = 7 - iRedHighlights;
			s = "至少还需要" + num + "个小球";
		} else {
			int iZhuShu = (int) getQLCFSZhuShu(iRedHighlights);
			s = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu
					+ "元";
		}
		return s;
	}
	
	@Override
	public int getZhuShu() {
		BallTable ballTable = areaNums.get(0).table;
		int iRedHighlights = ballTable.getHighlightBallNums();
		return (int) getQLCFSZhuShu(iRedHighlights);
	}
	
	private long getQLCFSZhuShu(int aRedBalls) {
		long qlcZhuShu = 0;
		// No balls gives zero bets. Otherwise PublicMethod.zuhe(7, count) is scaled by the field
		// iProgressBeishu, not by textSumMoney's parameter of the same name.
		if (aRedBalls > 0) {
			qlcZhuShu += PublicMethod.zuhe(7, aRedBalls)
					* iProgressBeishu;
		}
		return qlcZhuShu;
	}
	
	@Override
	public void initCodeInerface() {
		codeInterface = new SsqZiZhiXuanCode();
	}
}
