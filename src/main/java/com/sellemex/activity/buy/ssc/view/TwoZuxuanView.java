/*
 * A single-row page where the note count comes from PublicMethod.zuhe(2, n), with n the number of
 * highlighted balls, scaled by the multiple. isTouzhu asks for at least two balls before it
 * applies getMAX_ZHU. The encoder is sscCode(2) with setDFtype(5, 6).
 */
package com.sellemex.activity.buy.ssc.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.ssc.sscCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

public class TwoZuxuanView extends BaseBallAreaView {

	public TwoZuxuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.ssc_erxing_zuxuan));
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		// This is the only row in these pages whose constructor's third argument is 2 and whose
		// last argument is false.
		AreaNum areaNum = new AreaNum(10, 7, 2, 7, redBallResId, 0,
				0, Color.RED,
				context.getString(R.string.buy_touzhu_dialog_title), false,false);
		areaNums.add(areaNum);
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
		int one =areaNums.get(0).table.getHighlightBallNums();
		// Fewer than two balls returns the prompt, even if the count is nonzero.
		if (one<2) {
			isTouzhu = "请至少选择一注！";
		}else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		int one = areaNums.get(0).table.getHighlightBallNums();
		// The combination count is multiplied by the multiple, so whatever zuhe returns for n is
		// scaled linearly.
		return PublicMethod.zuhe(2,one)*iProgressBeishu;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new sscCode(2);
		// The type setting is applied to the freshly created two-digit encoder; TwoZhixuanView
		// uses sscCode(2) without it.
		codeInterface.setDFtype(5,6);
	}

}
