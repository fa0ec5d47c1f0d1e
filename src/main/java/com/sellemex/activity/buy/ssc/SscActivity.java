/*
 * Sets up the ssc buying screen on top of BaseBuyActivity. getViewPagers builds a tabbed pager
 * with one page per play type from seven BaseView subclasses. The other overrides give the base
 * class the lottery number, the screen title, the help link and the countdown label text. The base
 * class calls these hooks, and this class only fills them in.
 */
package com.sellemex.activity.buy.ssc;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.ssc.view.DxView;
import com.sellemex.activity.buy.ssc.view.FiveTongxuanView;
import com.sellemex.activity.buy.ssc.view.FiveZhixuanView;
import com.sellemex.activity.buy.ssc.view.OneZhixuanView;
import com.sellemex.activity.buy.ssc.view.ThirdZhixuanView;
import com.sellemex.activity.buy.ssc.view.TwoZhixuanView;
import com.sellemex.activity.buy.ssc.view.TwoZuxuanView;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.CustomViewPager;
import com.sellemex.custom.base.BaseView;
import com.sellemex.uitl.PublicMethod;

public class SscActivity extends BaseBuyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base activity's own setup is done before the buy page
		// is flagged for updating.
		buyPage.setUpdate(true);
	}

	/**
	 * 创建各玩法的分页视图
	 */
	@Override
	public View getViewPagers() {
		setTen(false);
		CustomViewPager viewPager = new CustomViewPager(this);
		// Array order fixes tab order: each view's title and page are added at the same index, so
		// moving an entry here moves both its tab and its page.
		BaseView[] views = {
				new OneZhixuanView(this),//1星
				new TwoZhixuanView(this),//2星直选
				new TwoZuxuanView(this), // 二星组选
				new ThirdZhixuanView(this),
				new FiveZhixuanView(this),
				new FiveTongxuanView(this), 
				new DxView(this)
				};


		for (int i = 0; i < views.length; i++) {
			viewPager.addTitleStr(views[i].getTitle());
			viewPager.addViewPager(views[i]);
		}

		viewPager.setTabH(PublicMethod.getPxInt(this, 0));
		viewPager.setTitleMinWidth(PublicMethod.getPxInt(this, 80));
		// initView comes after all titles and pages are added and the tab sizes are set, so the
		// pager is built from the complete lists; the returned view comes from that build.
		viewPager.initView();

		return viewPager.getCurrentView();

	}


	@Override
	public String getLotno() {
		return "114";
	}


	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_ssc);
	}
	
	

	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.sscUrl;
	}



	@Override
	public void updateTimeText(String time, int timeSecond) {
		StringBuilder str = new StringBuilder(getString(R.string.buy_time_tile));
		str.append(time);
		// The timeSecond argument is not used; the label is the prefix resource followed by the
		// time string exactly as given.
		textTime.setText(str.toString());
	}
	
	
	
	
}
