/*
 * Sets up the shared buy screen for one lottery. It gives the base activity a fixed lot code, a
 * title and a help URL from resources, and a single ball-area page built by DltBallAreaView. Its
 * isZhuiVisble returns true, and the base class decides what that shows.
 */
package com.sellemex.activity.buy.dlt;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.dlt.view.DltBallAreaView;
import com.sellemex.constant.HelpUrlConstants;

/**
 * @描述 ：大乐透选号界面
 */
public class DltActivity extends BaseBuyActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isZhuiVisble() {
		return true;
	}

	@Override
	public String getLotno() {
		return "106";
	}

	@Override
	public String getTextTitle() {
		return this.getResources().getString(R.string.title_dlt);
	}

	@Override
	public View getViewPagers() {
		// The area view is refreshed with currentViewUpdate after its layout is taken and before
		// that layout goes back to the base activity.
		DltBallAreaView dltBallAreaView = new DltBallAreaView(this);
		View mView = dltBallAreaView.getView();
		dltBallAreaView.currentViewUpdate();
		return mView;
	}

	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.dltUrl;
	}

}
