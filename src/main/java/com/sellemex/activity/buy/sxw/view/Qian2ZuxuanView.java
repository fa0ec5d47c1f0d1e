package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissTextView;
import com.sellemex.activity.buy.sxw.SxwActivity;

/**
 * 11选5前2组选
 * 
 * 
 */
public class Qian2ZuxuanView extends RenX2View {

	public Qian2ZuxuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_qian2_zu_title));
	}

	/**
	 * RenX2View's two-pick count is kept. Child type 11 replaces getChoseNum() when building
	 * Ren2ZiXuanCode.
	 */
	@Override
	public int getChildtype() {
		return 11;
	}

	@Override
	public MissTextView initMissNum() {
		return new MissTextView(SxwActivity.MISS_Q2Z);
	}
}
