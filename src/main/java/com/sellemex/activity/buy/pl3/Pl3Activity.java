/*
 * Sets up the purchase screen for the 排列三 game on top of BaseBuyActivity. It builds three
 * play-type pages (zixuan, zu3, zu6) in a swipeable pager and supplies the lottery number, title
 * and help link that the base class asks for.
 */
package com.sellemex.activity.buy.pl3;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.pl3.view.Pl3ZiXuanView;
import com.sellemex.activity.buy.pl3.view.Pl3Zu3View;
import com.sellemex.activity.buy.pl3.view.Pl3Zu6View;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.CustomViewPager;
import com.sellemex.custom.base.BaseView;
import com.sellemex.uitl.PublicMethod;

/**
 * 排列三
 * 
 */
public class Pl3Activity extends BaseBuyActivity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};
	
	@Override
	public View getViewPagers() {
		setTen(false);
		
		CustomViewPager viewPager = new CustomViewPager(this);
		// Tab titles here and the views in the array below are paired by index, so both must keep
		// the same order and length.
		String[] newArray = {getString(R.string.buy_stye_zixuan),getString(R.string.buy_stye_zu3),getString(R.string.buy_stye_zu6)};
		Pl3ZiXuanView ballView1 	= new Pl3ZiXuanView(this);
		Pl3Zu3View ballView2 		= new Pl3Zu3View(this);
		Pl3Zu6View ballView3 		= new Pl3Zu6View(this);
		BaseView views[] = new BaseView[]{ballView1,ballView2,ballView3};
		for (int i = 0; i < newArray.length; i++) {
			viewPager.addTitleStr(newArray[i]);
			viewPager.addViewPager(views[i]);
		}
		viewPager.setTabH(PublicMethod.getPxInt(this, 0));
		// Called only after every title and page has been added, so the pager is built from the
		// full set.
		viewPager.initView();
		
		return viewPager.getCurrentView();
	}

	@Override
	public String getLotno() {
		return "100";
	}
	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_pl3);
	}
	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.pl3Url;
	}
}
