/*
 * 任选3 is RenX2View with a required count, and so a child type, of 3. Its constructor replaces the
 * 任选2 title.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;

/**
 * 11选5 任选3
 * 
 * 
 */
public class RenX3View extends RenX2View {

	public RenX3View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren3_title));
	}

	@Override
	public int getChoseNum() {
		return 3;
	}
}
