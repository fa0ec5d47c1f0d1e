/*
 * A single-row page. The note count is the number of highlighted balls times the multiple,
 * textSumMoney and isTouzhu report and gate on that count, and sscCode(1) encodes the selection.
 */
package com.sellemex.activity.buy.ssc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssc.sscCode;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

public class OneZhixuanView extends BaseBallAreaView {

	public OneZhixuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.ssc_yixing));
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		AreaNum areaNum = new AreaNum(10,7, 1, 11, redBallResId, 0, 0, Color.RED, context.getString(R.string.buy_touzhu_dialog_title), false,true);
		areaNums.add(areaNum);
		createView(areaNums);
	}

	@Override
	public String isTouzhu() {
		String isTouzhu = "true";
		int ge =areaNums.get(0).table.getHighlightBallNums();
		int iZhuShu = getZhuShu();
		// With no balls selected the result is a prompt. Otherwise a count over getMAX_ZHU gives
		// "false", and anything else gives "true".
		if (ge==0) {
			isTouzhu = "请至少选择一注！";
		}else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}


	@Override
	public int getZhuShu() {
		int ge =areaNums.get(0).table.getHighlightBallNums();
		// For example, 4 balls at multiple 3 give 12 notes.
		return ge*iProgressBeishu;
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
	public void initCodeInerface() {
		// The digit count passed here matches the one row built in initAreaView.
		codeInterface = new sscCode(1);
	}


}
