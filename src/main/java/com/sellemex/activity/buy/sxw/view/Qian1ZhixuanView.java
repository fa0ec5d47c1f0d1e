/*
 * 前1直选 reuses the RenX2View flow with getChoseNum returning 1. Because of that, the count, the
 * submit check and the child type passed to Ren2ZiXuanCode all become 1. Only the title and the
 * miss key differ.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissTextView;
import com.sellemex.activity.buy.sxw.SxwActivity;

/**
 * 11选5 前1直选
 * 
 * 
 */
public class Qian1ZhixuanView extends RenX2View {

	public Qian1ZhixuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_qian1_title));
	}

	@Override
	public int getChoseNum() {
		return 1;
	}

	@Override
	public MissTextView initMissNum() {
		return new MissTextView(SxwActivity.MISS_Q3_1);
	}
}
