/*
 * Drives ball picking for a five-place game, with one row of balls each for the ten-thousands,
 * thousands, hundreds, tens and ones places. isTouzhu checks that every place has a pick.
 * textSumMoney reports either the bet count and cost or the first empty place, and getZhuShu
 * multiplies the per-place pick counts by the multiplier field. All three read the rows from the
 * areaNums list by fixed index 0 to 4, so they rely on the order in which initAreaView adds them.
 */
package com.sellemex.activity.buy.pl5.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.pl5.Pl5ZiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;

import java.util.ArrayList;

public class Pl5BallAreaView extends BaseBallAreaView {

	public Pl5BallAreaView(BaseBuyActivity zixuan) {
		super(zixuan);
	}

	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String[] ballTitle = new String[] { context.getString(R.string.ssc_table_wan), context.getString(R.string.ssc_table_qian), context.getString(R.string.ssc_table_bai), context.getString(R.string.ssc_table_shi), context.getString(R.string.ssc_table_ge) };
		// Five rows are built in the same order as ballTitle, so index 0 is the ten-thousands
		// place and index 4 the ones place.
		for (int i = 0; i < 5; i++) {
			AreaNum areaNum = new AreaNum(10, 10, 1, 10, redBallResId, 0, 0, Color.RED, ballTitle[i],false,true);
			areaNum.setSpase(1);
			areaNums.add(areaNum);
		}
		createView(areaNums);
	}

	@Override
	public String isTouzhu() {
		BallTable wanBallTable = areaNums.get(0).table;
		BallTable qianBallTable = areaNums.get(1).table;
		BallTable baiBallTable = areaNums.get(2).table;
		BallTable shiBallTable = areaNums.get(3).table;
		BallTable geBallTable = areaNums.get(4).table;

		int wanweiNums = wanBallTable.getHighlightBallNums();
		int qianweiNums = qianBallTable.getHighlightBallNums();
		int baiweiNums = baiBallTable.getHighlightBallNums();
		int shiweiNums = shiBallTable.getHighlightBallNums();
		int geweiNums = geBallTable.getHighlightBallNums();

		int[] wanweis = wanBallTable.getHighlightBallNOs();
		int[] qianweis = qianBallTable.getHighlightBallNOs();
		int[] baiweis = baiBallTable.getHighlightBallNOs();
		int[] shiweis = shiBallTable.getHighlightBallNOs();
		int[] geweis = geBallTable.getHighlightBallNOs();

		String wanweistr = "";
		String qianweistr = "";
		String baiweistr = "";
		String shiweistr = "";
		String geweistr = "";

		// Each place is joined into a comma list, and the trailing comma is cut at the last pick:
		// picks 1 and 3 give "1,3", and no picks leave an empty string.
		for (int i = 0; i < wanweiNums; i++) {
			wanweistr += wanweis[i] + ",";
			if (i == (wanweiNums - 1))
				wanweistr = wanweistr.substring(0, wanweistr.length() - 1);
		}
		for (int i = 0; i < qianweiNums; i++) {
			qianweistr += qianweis[i] + ",";
			if (i == (qianweiNums - 1))
				qianweistr = qianweistr.substring(0, qianweistr.length() - 1);
		}

		for (int i = 0; i < baiweiNums; i++) {
			baiweistr += baiweis[i] + ",";
			if (i == (baiweiNums - 1))
				baiweistr = baiweistr.substring(0, baiweistr.length() - 1);
		}
		for (int i = 0; i < shiweiNums; i++) {
			shiweistr += shiweis[i] + ",";
			if (i == (shiweiNums - 1))
				shiweistr = shiweistr.substring(0, shiweistr.length() - 1);
		}
		for (int i = 0; i < geweiNums; i++) {
			geweistr += geweis[i] + ",";
			if (i == (geweiNums - 1))
				geweistr = geweistr.substring(0, geweistr.length() - 1);
		}

		String isTouzhu	;

		// Returns the literal string "true" only when all five places have at least one pick;
		// otherwise it returns a message asking for at least one ball in each place.
		if (wanweiNums >= 1 && qianweiNums >= 1 && baiweiNums >= 1 && shiweiNums >= 1 && geweiNums >= 1) {
			isTouzhu = "true";
		} else {
			isTouzhu = "请您每位至少要选择一个小球";
		}

		return isTouzhu;
	}

	public String textSumMoney(ArrayList<AreaNum> areaNum, int iProgressBeishu) {
		BallTable wanBallTable = areaNums.get(0).table;
		BallTable qianBallTable = areaNums.get(1).table;
		BallTable baiBallTable = areaNums.get(2).table;
		BallTable shiBallTable = areaNums.get(3).table;
		BallTable geBallTable = areaNums.get(4).table;

		String mTextSumMoney = "";
		// The bet is priced only when every place has a pick; otherwise the checks below name the
		// first empty place, going from ten-thousands down to ones.
		if ((wanBallTable.getHighlightBallNums() > 0) && (qianBallTable.getHighlightBallNums() > 0) && (baiBallTable.getHighlightBallNums() > 0) && (shiBallTable.getHighlightBallNums() > 0) && (geBallTable.getHighlightBallNums() > 0)) {
			int iZhuShu = getZhuShu();
			// With picks 2, 1, 1, 1, 3 and a multiplier of 1, getZhuShu gives 6, so the text
			// reports 6 bets and 6 times getONE_AMT() yuan.
			mTextSumMoney = "共" + iZhuShu + "注，共" + (getONE_AMT() * iZhuShu) + "元";
		} else {
			if (wanBallTable.getHighlightBallNums() == 0)
				mTextSumMoney = "万位的小球为空";
			else if (qianBallTable.getHighlightBallNums() == 0)
				mTextSumMoney = "千位的小球为空";
			else if (baiBallTable.getHighlightBallNums() == 0)
				mTextSumMoney = "百位的小球为空";
			else if (shiBallTable.getHighlightBallNums() == 0)
				mTextSumMoney = "十位的小球为空";
			else if (geBallTable.getHighlightBallNums() == 0)
				mTextSumMoney = "个位的小球为空";
		}
		return mTextSumMoney;
	}

	public int getZhuShu() {
		BallTable wanBallTable = areaNums.get(0).table;
		BallTable qianBallTable = areaNums.get(1).table;
		BallTable baiBallTable = areaNums.get(2).table;
		BallTable shiBallTable = areaNums.get(3).table;
		BallTable geBallTable = areaNums.get(4).table;

		// Every combination of one pick per place is a bet, so the count is the product of the
		// five counts, and any empty place makes it 0.
		int iReturnValue = wanBallTable.getHighlightBallNums() * qianBallTable.getHighlightBallNums() * baiBallTable.getHighlightBallNums() * shiBallTable.getHighlightBallNums() * geBallTable.getHighlightBallNums();
		// Scaled by the multiplier field: for example, a product of 6 with iProgressBeishu 2
		// returns 12.
		return iReturnValue * iProgressBeishu;
	}

	@Override
	public void initCodeInerface() {
		codeInterface	=	 new Pl5ZiXuanCode();
	}

}
