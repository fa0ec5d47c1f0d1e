/*
 * 任选6 is RenX2View with a required count, and so a child type, of 6. Its constructor replaces the
 * 任选2 title.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;

/**
 * 十一选五任选6
 * 
 * 
 */
public class RenX6View extends RenX2View {

	public RenX6View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren6_title));
	}

	@Override
	public int getChoseNum() {
		return 6;
	}
}
