/*
 * 任选5 is RenX2View with a required count, and so a child type, of 5. Its constructor replaces the
 * 任选2 title.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;

/**
 * 11选5 任选5
 * 
 * 
 */
public class RenX5View extends RenX2View {

	public RenX5View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren5_title));
	}

	@Override
	public int getChoseNum() {
		return 5;
	}
}
