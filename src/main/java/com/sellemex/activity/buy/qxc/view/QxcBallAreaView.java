/*
 * Builds a ball picker with seven areas, one per position, and checks and prices selections across
 * them. initAreaView passes the seven AreaNum objects to createView. After that, isTouzhu,
 * textSumMoney and getZhuShu read each area's BallTable from areaNums by index 0 to 6. The bet
 * count is the product of the seven highlighted counts times the multiplier field iProgressBeishu.
 * isTouzhu and textSumMoney both build on getZhuShu.
 */
package com.sellemex.activity.buy.qxc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.qxc.QxcZiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;

import java.util.ArrayList;

public class QxcBallAreaView extends BaseBallAreaView {

	public QxcBallAreaView(BaseBuyActivity zixuan) {
		super(zixuan);
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		// Title order fixes area order: index 0 is the first position and index 6 the seventh.
		// This matches the areaNums.get(0) to get(6) reads in the other methods.
		String[] ballTitle = { context.getString(R.string.qxc_first),
				context.getString(R.string.qxc_second), context.getString(R.string.qxc_third),
				context.getString(R.string.qxc_fourth), context.getString(R.string.qxc_fifth),
				context.getString(R.string.qxc_sixth), context.getString(R.string.qxc_seventh), };
		for (int i = 0; i < 7; i++) {
			// All seven areas get the same AreaNum settings plus setSpase(1); only the title
			// differs.
			AreaNum areaNum = new AreaNum(10, 10, 1, 10, redBallResId, 0, 0,
					Color.RED, ballTitle[i], false, true);
			areaNum.setSpase(1);
			areaNums.add(areaNum);
		}

		createView(areaNums);
	}

	@Override
	public String isTouzhu() {
		// Reading positions by fixed index needs at least seven entries in areaNums, which the
		// loop in initAreaView provides.
		BallTable firstlineBallTable = areaNums.get(0).table;
		BallTable secondlineBallTable = areaNums.get(1).table;
		BallTable thirdlineBallTable = areaNums.get(2).table;
		BallTable fourthlineBallTable = areaNums.get(3).table;
		BallTable fifthlineBallTable = areaNums.get(4).table;
		BallTable sixthlineBallTable = areaNums.get(5).table;
		BallTable seventhlineBallTable = areaNums.get(6).table;

		int firstweiNums = firstlineBallTable.getHighlightBallNums();
		int secondweiNums = secondlineBallTable.getHighlightBallNums();
		int thirdweiNums = thirdlineBallTable.getHighlightBallNums();
		int fourthweiNums = fourthlineBallTable.getHighlightBallNums();
		int fifthweiNums = fifthlineBallTable.getHighlightBallNums();
		int sixthweiNums = sixthlineBallTable.getHighlightBallNums();
		int seventhweiNums = seventhlineBallTable.getHighlightBallNums();
		int firstweis[] = firstlineBallTable.getHighlightBallNOs();
		int secondweis[] = secondlineBallTable.getHighlightBallNOs();
		int thirdweis[] = thirdlineBallTable.getHighlightBallNOs();
		int fourthweis[] = fourthlineBallTable.getHighlightBallNOs();
		int fifthweis[] = fifthlineBallTable.getHighlightBallNOs();
		int sixthweis[] = sixthlineBallTable.getHighlightBallNOs();
		int seventhweis[] = seventhlineBallTable.getHighlightBallNOs();
		String firstweistr = "";
		String secondweistr = "";
		String thirdweistr = "";
		String fourthweistr = "";
		String fifthweistr = "";
		String sixthweistr = "";
		String seventhweistr = "";
		for (int i = 0; i < firstweiNums; i++) {
			firstweistr += firstweis[i] + ",";
			if (i == firstweiNums - 1) {
				firstweistr = firstweistr.substring(0,
						firstweistr.length() - 1);
			}
		}
		for (int i = 0; i < secondweiNums; i++) {
			secondweistr += secondweis[i] + ",";
			if (i == secondweiNums - 1) {
				secondweistr = secondweistr.substring(0,
						secondweistr.length() - 1);
			}
		}
		for (int i = 0; i < thirdweiNums; i++) {
			thirdweistr += thirdweis[i] + ",";
			if (i == thirdweiNums - 1) {
				thirdweistr = thirdweistr.substring(0, thirdweistr.length() - 1);
			}
		}
		for (int i = 0; i < fourthweiNums; i++) {
			fourthweistr += fourthweis[i] + ",";
			if (i == fourthweiNums - 1) {
				fourthweistr = fourthweistr.substring(0,
						fourthweistr.length() - 1);
			}
		}
		for (int i = 0; i < fifthweiNums; i++) {
			fifthweistr += fifthweis[i] + ",";
			if (i == fifthweiNums - 1) {
				fifthweistr = fifthweistr.substring(0, fifthweistr.length() - 1);
			}
		}
		for (int i = 0; i < sixthweiNums; i++) {
			sixthweistr += sixthweis[i] + ",";
			if (i == sixthweiNums - 1) {
				sixthweistr = sixthweistr.substring(0, sixthweistr.length() - 1);
			}
		}
		for (int i = 0; i < seventhweiNums; i++) {
			seventhweistr += seventhweis[i] + ",";
			if (i == seventhweiNums - 1) {
				seventhweistr = seventhweistr.substring(0,
						seventhweistr.length() - 1);
			}
		}

		String isTouzhu;
		// A bet needs at least one ball in every one of the seven positions. "false" means more
		// than getMAX_ZHU() bets; anything else other than "true" is a message for the user.
		if (firstweiNums >= 1 && secondweiNums >= 1 && thirdweiNums >= 1
				&& fourthweiNums >= 1 && fifthweiNums >= 1
				&& sixthweiNums >= 1 && seventhweiNums >= 1) {
			// getZhuShu already includes the multiplier, so a selection that fits at one multiple
			// can return "false" at a higher one.
			if (getZhuShu() > getMAX_ZHU()) {
				isTouzhu = "false";
			} else {
				isTouzhu = "true";
			}
		} else {
			isTouzhu = "请您每位至少要选择一个小球";
		}
		return isTouzhu;
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNum, int iProgressBeishu) {
		BallTable firstlineBallTable = areaNums.get(0).table;
		BallTable secondlineBallTable = areaNums.get(1).table;
		BallTable thirdlineBallTable = areaNums.get(2).table;
		BallTable fourthlineBallTable = areaNums.get(3).table;
		BallTable fifthlineBallTable = areaNums.get(4).table;
		BallTable sixthlineBallTable = areaNums.get(5).table;
		BallTable seventhlineBallTable = areaNums.get(6).table;
		
		String mTextSumMoney = "";
			// The counts come from the field areaNums, not from the areaNum parameter. The bet
			// count and its price, getONE_AMT() per bet, are shown only when all seven positions
			// hold a ball.
			if (firstlineBallTable.getHighlightBallNums() > 0
					&& secondlineBallTable.getHighlightBallNums() > 0 && thirdlineBallTable.getHighlightBallNums() > 0
					&& fourthlineBallTable.getHighlightBallNums() > 0 && fifthlineBallTable.getHighlightBallNums() > 0 
					&& sixthlineBallTable.getHighlightBallNums() > 0 && seventhlineBallTable.getHighlightBallNums() > 0) {
				int iZhuShu = getZhuShu();
				mTextSumMoney = "共"
						+ iZhuShu + "注，共" + getONE_AMT()
						* iZhuShu + "元";

			} else if (firstlineBallTable.getHighlightBallNums() == 0) {
				// The chain reports only the first empty position in order. With the second and
				// fifth positions empty, the text names the second.
				mTextSumMoney = "第一位的小球为空";
			} else if (secondlineBallTable.getHighlightBallNums() == 0) {
				mTextSumMoney = "第二位的小球为空";
			} else if (thirdlineBallTable.getHighlightBallNums() == 0) {
				mTextSumMoney = "第三位的小球为空";
			} else if (fourthlineBallTable.getHighlightBallNums() == 0) {
				mTextSumMoney = "第四位的小球为空";
			} else if (fifthlineBallTable.getHighlightBallNums() == 0) {
				mTextSumMoney = "第五位的小球为空";
			} else if (sixthlineBallTable.getHighlightBallNums() == 0) {
				mTextSumMoney = "第六位的小球为空";
			} else if (seventhlineBallTable.getHighlightBallNums() == 0) {
				mTextSumMoney = "第七位的小球为空";
			}
		return mTextSumMoney;
	}
	
	@Override
	public int getZhuShu() {
		BallTable firstlineBallTable = areaNums.get(0).table;
		BallTable secondlineBallTable = areaNums.get(1).table;
		BallTable thirdlineBallTable = areaNums.get(2).table;
		BallTable fourthlineBallTable = areaNums.get(3).table;
		BallTable fifthlineBallTable = areaNums.get(4).table;
		BallTable sixthlineBallTable = areaNums.get(5).table;
		BallTable seventhlineBallTable = areaNums.get(6).table;
		
		// Each position's picks combine with every other position's, so the count is the product
		// of the seven counts, and one empty position makes it zero. For example, 2 balls in the
		// first position and 1 in each of the others gives 2.
		int iReturnValue = firstlineBallTable.getHighlightBallNums()
		    			* secondlineBallTable.getHighlightBallNums()
			    		* thirdlineBallTable.getHighlightBallNums()
			    		* fourthlineBallTable.getHighlightBallNums()
			    		* fifthlineBallTable.getHighlightBallNums()
			    		* sixthlineBallTable.getHighlightBallNums()
			    		* seventhlineBallTable.getHighlightBallNums();
		// The multiplier field scales the result, so 2 combinations at multiplier 3 report 6.
		return iProgressBeishu * iReturnValue;
	}
	
	@Override
	public void initCodeInerface() {
		// Installs QxcZiXuanCode as the codeInterface for this seven-position picker.
		codeInterface = new QxcZiXuanCode();
	}
}
