/*
 * A RenX2View variant with its own title and a pick count of 8. It overrides initAreaView to build
 * one AreaNum area of 11 with a missed-number label and hands that single area to createView.
 */
package com.sellemex.activity.buy.sxw.view;

import android.graphics.Color;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissTextView;
import com.sellemex.activity.buy.sxw.SxwActivity;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 任选8
 *
 */
public class RenX8View extends RenX2View {
	
	public RenX8View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren8_title));
	}
	
	public int getChoseNum() {
		return  8;
	}
	
	
	public void initAreaView() {
		int choseNum = getChoseNum();
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		// getChoseNum is read once, so the count of 8 goes into this one area. The other
		// constructor arguments are passed as they stand.
		AreaNum areaNum = new AreaNum(11, 7, choseNum, 8, redBallResId, 0, 1, Color.RED, context.getString(R.string.buy_touzhu_dialog_title), false,true);
		areaNum.setMissNum(new MissTextView(SxwActivity.MISS_R2));
		areaNums.add(areaNum);
		
		createView(areaNums);
	}
	
}
