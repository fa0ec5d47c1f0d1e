/*
 * Win/draw/loss lottery screen that reports lottery number "108", its title string and its help
 * URL. It builds a pager with one SfcAreaView per entry in listIssue, in order, selects the first
 * one and returns that view.
 */
package com.sellemex.activity.buy.zc.sfc;

import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.activity.buy.zc.sfc.view.SfcAreaView;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.CustomViewPager;

/**
 * 胜负彩 页面
 * */
public class SfcActivity extends ZcBaseActivity {
	/**
	 * 获得彩种 lotno
	 * */
	@Override
	public String getLotno() {
		return "108";
	}

	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_ct_sf);
	}

	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.sfcUrl;
	}

	@Override
	public View getViewPagers() {
		viewPager = new CustomViewPager(this);

		// 动态添加多个view
		for (int i = 0; i < listIssue.size(); i++) {
			SfcAreaView view = new SfcAreaView(this, i);

			viewPager.addViewPager(view);
		}

		viewPager.initViewPager();

		viewPager.select(0);

		return viewPager.getCurrentView();
	}
}
