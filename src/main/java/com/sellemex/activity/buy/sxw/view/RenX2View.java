/*
 * 任选 play with one ball area, where the required ball count comes from getChoseNum. Subclasses
 * change only that count, the title, the miss key or the child type. getZhuShu, isTouzhu and
 * textSumMoney all compare the highlighted count with getChoseNum. initCodeInerface passes
 * getChildtype, which defaults to that same count, to Ren2ZiXuanCode.
 */
package com.sellemex.activity.buy.sxw.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissTextView;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.activity.buy.sxw.SxwActivity;
import com.sellemex.code.eleven.Ren2ZiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

/**
 * 这是11选5 任选2的所有数据填充
 * 
 * 
 */
public class RenX2View extends BaseBallAreaView{

	public RenX2View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren2_title));
	}

	@Override
	public void initAreaView() {
		// getChoseNum is overridable, so each subclass's count sets this area's requirement.
		int choseNum = getChoseNum();
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		
		AreaNum areaNum = new AreaNum(11, 7, choseNum, 11, redBallResId,
				0, 1, Color.RED, context
						.getString(R.string.buy_touzhu_dialog_title), false,
				true);
		// initMissNum is overridable, so each subclass can attach its own MISS_ key here.
		areaNum.setMissNum(initMissNum());
		areaNums.add(areaNum);
		createView(areaNums);
	}

	public MissTextView initMissNum() {
		return new MissTextView(SxwActivity.MISS_R2);
	}

	/**
	 * 获取选择的个数，子类重写此函数
	 * 
	 * @return 选择的个数
	 */
	public int getChoseNum() {
		return 2;
	}

	public int getChildtype() {
		return getChoseNum();
	}

	@Override
	public String isTouzhu() {
		int iZhuShu = getZhuShu();

		int ballNums = areaNums.get(0).table.getHighlightBallNums();

		// oneNum is the shortfall. For example, RenX5View with 3 balls gives 2 and the prompt
		// 请再选择2个小球，再进行投注！. Zero or below passes on to the getMAX_ZHU check.
		int oneNum = getChoseNum() - ballNums;
		String isTouzhu = "true";
		if (oneNum > 0) {
			isTouzhu  = "请再选择" + oneNum + "个小球，再进行投注！";
		}
		else if (iZhuShu > getMAX_ZHU()) {
			isTouzhu = "false";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		int ballNums = areaNums.get(0).table.getHighlightBallNums();
		// The count is PublicMethod.zuhe of the required and selected counts, scaled by the
		// iProgressBeishu field.
		return PublicMethod.zuhe(getChoseNum(), ballNums) * iProgressBeishu;
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNums, int iProgressBeishu) {
		int iZhuShu = getZhuShu();
		int ballNums = areaNums.get(0).table.getHighlightBallNums();
		int oneNum = getChoseNum() - ballNums;
		String iTempString;
		if (oneNum > 0) {
			iTempString = "还需要" + oneNum + "个小球";
		}
		else {
			iTempString = "共" + iZhuShu + "注，共" + getONE_AMT() * iZhuShu + "元";
		}
		return iTempString;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Ren2ZiXuanCode(getChildtype());
	}
}
