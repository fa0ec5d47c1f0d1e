/*
 * Sets up the football main screen on top of JcBaseActivity by supplying its title, help URL, list
 * builder, play-type labels and lottery ids. The base class's onCreate runs first, and then the
 * top level text is replaced.
 */
package com.sellemex.activity.buy.jc.zq;

import android.os.Bundle;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.BaseTeamList;
import com.sellemex.activity.buy.jc.base.JcBaseActivity;
import com.sellemex.activity.buy.jc.zq.list.ZqfList;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.qqList.QQListView;

/**
 * 竞彩足球主页面
 */
public class ZqMainActivity extends JcBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is looked up only after super.onCreate, which has to set the layout for
		// findViewById to find it.
		TextView textLevel = (TextView) findViewById(R.id.jc_top_text_level);
		textLevel.setText("平");
	}
	
	@Override
	public String getTextTitle() {
		return getString(R.string.title_jcz);
	}
	
	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.jcZqUrl;
	}

	@Override
	public BaseTeamList getBaseTeamList(QQListView exList) {
		// Builds a new ZqfList each call, bound to this activity and the given list view.
		return new ZqfList(this,exList);
	}

	@Override
	public String[] getTypeStrs() {
		// Supplies two play-type labels.
		String[] typeStrs = { getString(R.string.title_jczq_spf), getString(R.string.title_jczq_rq_spf) };
		return typeStrs;
	}
	
	@Override
	public String[] getLotteryid() {
		// Supplies two lottery ids; ZqAdapter compares a row's id against "218".
		String[] typeId = { "218", "210" };
		return typeId;
	}
	
}
