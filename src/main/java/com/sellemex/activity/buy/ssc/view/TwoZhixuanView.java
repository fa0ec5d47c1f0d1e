/*
 * A two-row page for the tens and units positions. The count is tens × units × multiple, and
 * sscCode(2) encodes the selection. isTouzhu adds a third rule on top of the empty-row and limit
 * checks: the two rows together may hold at most 12 highlighted balls.
 */
package com.sellemex.activity.buy.ssc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssc.sscCode;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

public class TwoZhixuanView extends BaseBallAreaView {

	public TwoZhixuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.ssc_erxing));
	}
	
	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		AreaNum areaNum = new AreaNum(10,7, 1, 11, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_shi_title), false,true);
		AreaNum areaNum2 = new AreaNum(10, 7, 1, 11, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_ge_title), false,true);
		areaNums.add(areaNum);
		areaNums.add(areaNum2);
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
		int iZhuShu = getZhuShu();
		int shi = areaNums.get(0).table.getHighlightBallNums();
		int ge = areaNums.get(1).table.getHighlightBallNums();
		// Either row being empty is enough to return the prompt.
		boolean no = (ge == 0)|(shi == 0);
		if (no) {
			isTouzhu = "请至少选择一注！";
		}else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}else if(shi+ge>12){
			isTouzhu = "二组分位，小球的个数最大为12个！";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		int shi = areaNums.get(0).table.getHighlightBallNums();
		int ge = areaNums.get(1).table.getHighlightBallNums() ;
		// For example, 3 tens and 4 units at multiple 2 give 24 notes.
		return shi * ge * iProgressBeishu;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new sscCode(2);
	}

}
