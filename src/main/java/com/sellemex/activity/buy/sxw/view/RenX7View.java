/*
 * A RenX2View variant that sets its own title and reports 7 as its pick count.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;

public class RenX7View extends RenX2View {
	
	public RenX7View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren7_title));
	}
	
	public int getChoseNum() {
		return  7;
	}
	
}
