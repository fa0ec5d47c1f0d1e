/*
 * 前3组选 inherits RenX3View, so three balls are picked from one area and counted the same way. It
 * replaces RenX3View's title, sets the miss key to MISS_Q3Z, and sets the child type to 12 for
 * Ren2ZiXuanCode.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissTextView;
import com.sellemex.activity.buy.sxw.SxwActivity;

/**
 * 11选5 前3组选
 * 
 * 
 */
public class Qian3ZuxuanView extends RenX3View{

	public Qian3ZuxuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_qian3_zu_title));
	}

	@Override
	public MissTextView initMissNum() {
		return new MissTextView(SxwActivity.MISS_Q3Z);
	}

	@Override
	public int getChildtype() {
		return 12;
	}
}
