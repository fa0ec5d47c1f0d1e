/*
 * Result list for Jc matches. It reuses the base class's date grouping unchanged and only swaps in
 * JcNoticeAdapter with the jc_notice_child row layout. Unlike the betting lists, it does not
 * override initListView, so no bottom bar is refreshed.
 */
package com.sellemex.activity.notice.jc;

import android.app.Activity;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.BaseTeamList;
import com.sellemex.custom.qqList.QQListAdapter;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;

import java.util.List;
import java.util.Map;

/**
 * 竞彩开奖(赛果)列表
 */
public class JcNoticeList extends BaseTeamList {

	public JcNoticeList(Activity activity, QQListView exList) {
		super(activity, exList);
	}

	@Override
	public QQListAdapter getAdapter(List<Map<String, String>> groupData, List<List<Map<String, String>>> childData, List<List<JcTeamInfo>> groupInfos) {
		return new JcNoticeAdapter(activity, exList, groupData, R.layout.group, groupFrom, groupTo, childData, R.layout.jc_notice_child, childFrom, childTo, groupInfos);
	}
}
