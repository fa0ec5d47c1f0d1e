/*
 * 任选4 is RenX2View with a required count, and so a child type, of 4. Its constructor replaces the
 * 任选2 title.
 */
package com.sellemex.activity.buy.sxw.view;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;

/**
 * 11选5任选4 继承类 用来获取选择球数
 * 
 * 
 */
public class RenX4View extends RenX2View {

	public RenX4View(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.sxw_ren4_title));
	}

	@Override
	public int getChoseNum() {
		return 4;
	}
}
