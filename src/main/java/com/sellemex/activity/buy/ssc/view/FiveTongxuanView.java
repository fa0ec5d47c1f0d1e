/*
 * A five-row selection page running from ten-thousands down to units. Its note count is the
 * product of the highlighted balls in each row, times the multiple. textSumMoney turns the count
 * into the notes-and-amount line. isTouzhu returns a prompt when any row is empty, "false" when
 * twice the count exceeds getMAX_ZHU, and otherwise "true". Compared with FiveZhixuanView, it
 * differs in the constructor's fourth argument, the title, and the extra setDFtype(3, 3) on its
 * sscCode(5) encoder.
 */
package com.sellemex.activity.buy.ssc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssc.sscCode;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

public class FiveTongxuanView extends BaseBallAreaView {

	public FiveTongxuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.ssc_wuxing));
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		AreaNum areaNum = new AreaNum(10, 10, 1,9, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_wan_title), false,true);
		AreaNum areaNum2 = new AreaNum(10, 10, 1, 9, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_qian_title), false,true);
		AreaNum areaNum3 = new AreaNum(10, 10, 1, 9, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_bai_title), false,true);
		AreaNum areaNum4 = new AreaNum(10, 10, 1, 9, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_shi_title), false,true);
		AreaNum areaNum5 = new AreaNum(10, 10, 1, 9, redBallResId, 0, 0, Color.RED, context.getString(R.string.fc3d_text_ge_title), false,true);
		// All five rows get the same spacing value before createView, which lays them out in the
		// order they are added below.
		areaNum.setSpase(1);
		areaNum2.setSpase(1);
		areaNum3.setSpase(1);
		areaNum4.setSpase(1);
		areaNum5.setSpase(1);
		areaNums.add(areaNum);
		areaNums.add(areaNum2);
		areaNums.add(areaNum3);
		areaNums.add(areaNum4);
		areaNums.add(areaNum5);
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
		int wan = areaNums.get(0).table.getHighlightBallNums();
		int qian = areaNums.get(1).table.getHighlightBallNums();
		int bai = areaNums.get(2).table.getHighlightBallNums();
		int shi = areaNums.get(3).table.getHighlightBallNums();
		int ge = areaNums.get(4).table.getHighlightBallNums();
		// The bitwise | evaluates every comparison; the result is true when any row has nothing
		// highlighted.
		boolean no = (ge==0)|(wan==0)|(qian==0)|(bai==0)|(shi==0);
		if (no) {
			isTouzhu = "请至少选择一注！";
		} else if (iZhuShu*2 > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		int wan = areaNums.get(0).table.getHighlightBallNums();
		int qian = areaNums.get(1).table.getHighlightBallNums();
		int bai = areaNums.get(2).table.getHighlightBallNums();
		int shi = areaNums.get(3).table.getHighlightBallNums();
		int ge = areaNums.get(4).table.getHighlightBallNums();
		// Indices 0 to 4 match the order the rows were added in initAreaView. A single empty row
		// makes the whole product 0, which textSumMoney shows as the choose-number prompt.
		return wan * qian * bai * shi * ge * iProgressBeishu;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new sscCode(5);
		// setDFtype is called on the newly created encoder; FiveZhixuanView uses the same
		// sscCode(5) without this call.
		codeInterface.setDFtype(3, 3);
	}

}
