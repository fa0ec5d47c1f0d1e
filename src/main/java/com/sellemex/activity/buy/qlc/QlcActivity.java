/*
 * Sets up the Qlc purchase screen with one QlcBallAreaView instead of a pager. It also supplies
 * the lottery number, title and help link that BaseBuyActivity asks for.
 */
package com.sellemex.activity.buy.qlc;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.qlc.view.QlcBallAreaView;
import com.sellemex.constant.HelpUrlConstants;

public class QlcActivity extends BaseBuyActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View getViewPagers() {
		QlcBallAreaView ballView = new QlcBallAreaView(this);
		// The area's view is taken first, and currentViewUpdate runs before the view goes to the
		// base activity.
		View view = ballView.getView();
		ballView.currentViewUpdate();
		return view;
	}

	@Override
	public String getLotno() {
		return "117";
	}

	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_qlc);
	}

	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.qlcUrl;
	}
}
