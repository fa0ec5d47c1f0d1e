/*
 * Sets up the 排列五 purchase screen with a single five-position ball area instead of a pager. It
 * also supplies the lottery number, title and help link that BaseBuyActivity asks for.
 */
package com.sellemex.activity.buy.pl5;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.pl5.view.Pl5BallAreaView;
import com.sellemex.constant.HelpUrlConstants;

/**
 * 排列五
 * 
 */
public class Pl5Activity extends BaseBuyActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View getViewPagers() {
		setTen(false);
		Pl5BallAreaView ballView = new Pl5BallAreaView(this);
		// The area's view is built first, and currentViewUpdate runs before that view is handed to
		// the base activity.
		View view = ballView.getView();
		ballView.currentViewUpdate();
		return view;
	}

	@Override
	public String getLotno() {
		return "102";
	}

	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_pl5);
	}

	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.pl5Url;
	}
}
