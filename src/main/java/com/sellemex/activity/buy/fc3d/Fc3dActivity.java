/*
 * Sets up the buy screen for a lottery with three play types. Besides the fixed lot code, title
 * and help URL, it builds a CustomViewPager with three tabs. Each tab pairs a title resource with
 * a ball-area view by index: Fc3dZiXuanView, Fc3dZu3View and Fc3dZu6View. The pager's current view
 * is what the base activity shows.
 */
package com.sellemex.activity.buy.fc3d;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.fc3d.view.Fc3dZiXuanView;
import com.sellemex.activity.buy.fc3d.view.Fc3dZu3View;
import com.sellemex.activity.buy.fc3d.view.Fc3dZu6View;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.CustomViewPager;
import com.sellemex.custom.base.BaseView;
import com.sellemex.uitl.PublicMethod;

/**
 * @描述 ：福彩3d选号界面
 */
public class Fc3dActivity extends BaseBuyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getLotno() {
		return "116";
	}

	@Override
	public String getTextTitle() {
		return this.getResources().getString(R.string.title_fc3d);
	}

	@Override
	public View getViewPagers() {
		setTen(false);
		CustomViewPager mCustomViewPager = new CustomViewPager(this);
		String[] newArray = { getString(R.string.buy_stye_fc3d_zixuan),
				getString(R.string.buy_stye_zu3),
				getString(R.string.buy_stye_zu6) };
		BaseView[] views = { new Fc3dZiXuanView(this), new Fc3dZu3View(this),
				new Fc3dZu6View(this) };

		// Titles and views are added in lockstep, so both arrays must keep the same length and
		// order.
		for (int i = 0; i < newArray.length; i++) {
			mCustomViewPager.addTitleStr(newArray[i]);
			mCustomViewPager.addViewPager(views[i]);
		}
		// The tab height comes from a 0.0F value converted by getPxInt. initView runs only after
		// every title and view has been added.
		mCustomViewPager.setTabH(PublicMethod.getPxInt(this, 0.0F));
		mCustomViewPager.initView();
		return mCustomViewPager.getCurrentView();
	}

	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.fc3dUrl;
	}

}
