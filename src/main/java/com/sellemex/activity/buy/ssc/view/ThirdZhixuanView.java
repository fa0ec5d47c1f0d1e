/*
 * A three-row page for the hundreds, tens and units positions. The count is the product of the
 * per-row highlighted balls times the multiple, and sscCode(3) encodes the selection. textSumMoney
 * shows the notes and amount, or the choose-number prompt at zero. isTouzhu blocks submission when
 * any row is empty and returns "false" past getMAX_ZHU.
 */
package com.sellemex.activity.buy.ssc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssc.sscCode;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

public class ThirdZhixuanView extends BaseBallAreaView {

	public ThirdZhixuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.ssc_sanxing));
	}
	
	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		AreaNum areaNum = new AreaNum(10,7, 1, 11, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_bai_title), false,true);
		AreaNum areaNum2 = new AreaNum(10, 7, 1, 11, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_shi_title), false,true);
		AreaNum areaNum3 = new AreaNum(10, 7, 1, 11, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_ge_title), false,true);
		// Insertion order fixes the row indices that isTouzhu and getZhuShu read: 0 is hundreds, 1
		// is tens, 2 is units.
		areaNums.add(areaNum);
		areaNums.add(areaNum2);
		areaNums.add(areaNum3);
		createView(areaNums);
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNums, int iProgressBeishu) {
		String iTempString = "";
		int iZhuShu = getZhuShu();
		if (iZhuShu != 0) {
			iTempString = "共" + iZhuShu + "注，共" + iZhuShu*getONE_AMT()+ "元";

		} else {
			iTempString = context.getString(R.string.please_choose_number);
		}
		return iTempString;
	}

	@Override
	public String isTouzhu() {
		String isTouzhu = "true";
		int bai = areaNums.get(0).table.getHighlightBallNums();
		int shi = areaNums.get(1).table.getHighlightBallNums();
		int ge = areaNums.get(2).table.getHighlightBallNums();
		int iZhuShu = getZhuShu();
		// Unlike the five-row pages, the limit check below uses the count without doubling it.
		boolean no = (ge ==0)|(bai == 0)|(shi == 0);
		if (no) {
			isTouzhu = "请至少选择一注！";
		}else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		int bai = areaNums.get(0).table.getHighlightBallNums();
		int shi = areaNums.get(1).table.getHighlightBallNums();
		int ge = areaNums.get(2).table.getHighlightBallNums();
		// For example, 2, 3 and 1 balls at multiple 1 give 6 notes; any empty row gives 0.
		return bai * shi * ge * iProgressBeishu;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new sscCode(3);
		
	}

}
