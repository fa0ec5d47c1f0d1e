/*
 * Basketball version of the grouped match list. It keeps the activity typed as JcBaseActivity so
 * it can call updateTextBottom after each rebuild, and it supplies an LqAdapter built on the
 * shared group and child layouts.
 */
package com.sellemex.activity.buy.jc.lq.list;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.BaseTeamList;
import com.sellemex.activity.buy.jc.base.JcBaseActivity;
import com.sellemex.custom.qqList.QQListAdapter;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;

import java.util.List;
import java.util.Map;

/**
 * 竞彩篮球比赛列表
 */
public class LqfList extends BaseTeamList {

	JcBaseActivity baseActivity;

	public LqfList(JcBaseActivity baseActivity, QQListView exList) {
		super(baseActivity, exList);
		this.baseActivity = baseActivity;
	}

	@Override
	public void initListView() {
		super.initListView();
		// 换玩法或筛选后列表重建,底部已选场数跟着刷新
		baseActivity.updateTextBottom();
	}

	/**
	 * Each rebuild creates a new LqAdapter, which the base class stores in adapter before setting
	 * it on the list.
	 */
	@Override
	public QQListAdapter getAdapter(List<Map<String, String>> groupData, List<List<Map<String, String>>> childData, List<List<JcTeamInfo>> groupInfos) {
		return new LqAdapter(baseActivity, exList, groupData, R.layout.group, groupFrom, groupTo, childData, R.layout.child, childFrom, childTo, groupInfos);
	}
}
