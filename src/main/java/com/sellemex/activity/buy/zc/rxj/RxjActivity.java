/*
 * Pick-nine lottery screen that reports lottery number "109", its title string and its help URL.
 * It builds a pager with one RxjAreaView per entry in listIssue, selects the first one and returns
 * that view.
 */
package com.sellemex.activity.buy.zc.rxj;

import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.activity.buy.zc.rxj.view.RxjAreaView;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.CustomViewPager;

/** 任选九 页面
 */
public class RxjActivity  extends ZcBaseActivity
{
	/**
	 * 获得彩种 lotno
	 * */
	@Override
	public String getLotno() 
	{
		return "109";
	}
	
	@Override
	public String getTextTitle() 
	{
		return getResources().getString(R.string.title_ct_rxj);
	}

	@Override
	public String getHelpUrl() 
	{
		return HelpUrlConstants.rxjUrl;
	}

	@Override
	public View getViewPagers() 
	{
		viewPager = new CustomViewPager(this);
		
		// 动态添加多个view
		for (int i = 0; i < listIssue.size(); i++) 
		{
			// Views are added in listIssue order, so each view's index points at its own issue
			// entry.
			RxjAreaView view = new RxjAreaView(this,i);
			viewPager.addViewPager(view);
		}
		
		viewPager.initViewPager();
		
		viewPager.select(0);
		
		return viewPager.getCurrentView();
	}
}
