/*
 * Lottery screen that gives the base buy activity its lottery number "103", a title string, a help
 * URL and a seven-position ball picker built by QxcBallAreaView.
 */
package com.sellemex.activity.buy.qxc;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.qxc.view.QxcBallAreaView;
import com.sellemex.constant.HelpUrlConstants;

/**
 * 七星彩界面
 *
 */
public class QxcActivity extends BaseBuyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化七星彩
	 */
	@Override
	public View getViewPagers() {
		//初始化七星彩的选号界面
		setTen(false);
		QxcBallAreaView ballView = new QxcBallAreaView(this);
		View view = ballView.getView();
		// The update runs on the picker before its view is handed back to the base activity.
		ballView.currentViewUpdate();
		return view;
	}
	
	@Override
	public String getLotno() {
		return "103";
	}

	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_qxc);
	}
	
	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.qxcUrl;
	}
}
