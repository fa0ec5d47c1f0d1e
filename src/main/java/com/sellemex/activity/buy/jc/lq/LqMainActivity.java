/*
 * Configures JcBaseActivity for basketball. It supplies the title, the help URL, an LqfList that
 * fills the given QQListView, and two play-type labels alongside two lottery ids.
 */
package com.sellemex.activity.buy.jc.lq;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.BaseTeamList;
import com.sellemex.activity.buy.jc.base.JcBaseActivity;
import com.sellemex.activity.buy.jc.lq.list.LqfList;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.qqList.QQListView;

/**
 * 竞彩篮球
 */
public class LqMainActivity extends JcBaseActivity {


	public String getTextTitle() {
		return getString(R.string.title_jcl);
	}

	public String getHelpUrl() {
		return HelpUrlConstants.jcLqUrl;
	}

	@Override
	public BaseTeamList getBaseTeamList(QQListView exList) {
		return new LqfList(this, exList);
	}

	@Override
	public String[] getTypeStrs() {
		String[] typeStrs = { getString(R.string.title_jclq_sf),
				getString(R.string.title_jclq_rq_sf) };
		return typeStrs;
	}

	/**
	 * 获取游戏id
	 * 
	 * @return
	 */
	public String[] getLotteryid() {
		// LqAdapter compares each row's lottery id against these same two strings to choose its
		// layout, so changing a value here means changing it there too.
		String[] typeId = { "216", "214" };
		return typeId;
	}
}
