/*
 * Holds the match list for a Jc screen and turns it into grouped rows for a QQListView.
 * initListInfo stores the data, then initListView groups the matches by sale date, builds the
 * string maps and asks the subclass for an adapter. Selection state lives on the JcTeamInfo
 * objects themselves, so clearList and checkTeamNum work on the full listInfos even while a filter
 * is active. initListView must run before clearList, because clearList notifies the adapter that
 * initListView created.
 */
package com.sellemex.activity.buy.jc.base;

import android.app.Activity;

import com.sellemex.R;
import com.sellemex.custom.qqList.QQListAdapter;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞彩比赛列表的总控制类:保存比赛数据,按销售日期分组后交给QQListView显示
 */
public abstract class BaseTeamList {

	public Activity activity;
	public QQListView exList;
	/** 服务器返回的全部比赛 */
	public List<JcTeamInfo> listInfos;
	/** 筛选赛事后的比赛,为null时显示全部 */
	public List<JcTeamInfo> listInfosCheck;
	public QQListAdapter adapter;

	/**
	 * The key arrays pair each map key with the view id that shows it, and every subclass passes
	 * them unchanged to its adapter.
	 */
	protected final String GROUP_KEY = "group";
	protected final String CHILD_KEY = "child";
	protected final String[] groupFrom = { GROUP_KEY };
	protected final int[] groupTo = { R.id.groupto };
	protected final String[] childFrom = { CHILD_KEY };
	protected final int[] childTo = { R.id.childto };

	public BaseTeamList(Activity activity, QQListView exList) {
		this.activity = activity;
		this.exList = exList;
	}

	/**
	 * 保存新数据,之前的筛选结果作废
	 */
	public void initListInfo(List<JcTeamInfo> listInfos) {
		this.listInfos = listInfos;
		this.listInfosCheck = null;
	}

	/**
	 * 按销售日期分组显示比赛(有筛选结果时显示筛选结果),全部展开
	 */
	public void initListView() {
		// initListInfo must already have been called with a non-null list, or showInfos is null
		// here.
		List<JcTeamInfo> showInfos = listInfosCheck != null ? listInfosCheck : listInfos;
		List<List<JcTeamInfo>> groupInfos = new ArrayList<List<JcTeamInfo>>();
		List<String> groupTimes = new ArrayList<String>();
		for (int i = 0; i < showInfos.size(); i++) {
			JcTeamInfo info = showInfos.get(i);
			// groupTimes and groupInfos grow together, so the same index means the same group in
			// both. Groups keep the order in which their date first appears: dates A, B, A give [A
			// with 2 matches, B with 1].
			int index = groupTimes.indexOf(info.getLotttime());
			if (index < 0) {
				groupTimes.add(info.getLotttime());
				groupInfos.add(new ArrayList<JcTeamInfo>());
				index = groupInfos.size() - 1;
			}
			groupInfos.get(index).add(info);
		}

		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < groupInfos.size(); i++) {
			List<JcTeamInfo> infos = groupInfos.get(i);
			Map<String, String> groupMap = new HashMap<String, String>();
			groupMap.put(GROUP_KEY, getGroupStr(infos));
			groupData.add(groupMap);
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			for (int j = 0; j < infos.size(); j++) {
				Map<String, String> childMap = new HashMap<String, String>();
				childMap.put(CHILD_KEY, getChildStr(infos.get(j)));
				children.add(childMap);
			}
			childData.add(children);
		}

		// groupInfos is passed along with the string maps so the adapter can reach each match
		// object by the same group and child positions.
		adapter = getAdapter(groupData, childData, groupInfos);
		exList.setAdapter(adapter);
		// Every group is expanded once the adapter is set, so no date starts collapsed.
		for (int i = 0; i < groupInfos.size(); i++) {
			exList.expandGroup(i);
		}
	}

	/**
	 * 组名:如"2013-04-12 周五 共5场比赛"
	 */
	public String getGroupStr(List<JcTeamInfo> infos) {
		// A group is created only when a match is added to it, so it is never empty and get(0) is
		// always in range.
		JcTeamInfo info = infos.get(0);
		return info.getLotttime() + " " + info.getLottweek() + " 共" + infos.size() + "场比赛";
	}

	/**
	 * 子项第一列:赛事、编号和比赛时间
	 */
	public String getChildStr(JcTeamInfo info) {
		return info.getGamename() + "\n" + info.getBallid() + "\n" + getTimeStr(info.getGamestarttime());
	}

	/**
	 * 取时间中的时分,如2013-04-12 19:30:00变为19:30
	 */
	private String getTimeStr(String time) {
		String timeStr = time.trim();
		// Takes the text after the last space and keeps at most five characters. "19:30" passes
		// through unchanged; with no space, the whole trimmed string is cut to its first five
		// characters.
		int index = timeStr.lastIndexOf(" ");
		if (index >= 0) {
			timeStr = timeStr.substring(index + 1);
		}
		if (timeStr.length() > 5) {
			timeStr = timeStr.substring(0, 5);
		}
		return timeStr;
	}

	/**
	 * 清空所有选择和胆码
	 */
	public void clearList() {
		if (listInfos == null) {
			return;
		}
		// Walks listInfos rather than listInfosCheck, so choices on matches hidden by the filter
		// are cleared as well.
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo info = listInfos.get(i);
			for (int j = 0; j < info.getBtnPojo().size(); j++) {
				info.getBtnPojo().get(j).btnState = false;
			}
			info.setDan(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 已选比赛场数(含被筛选隐藏的比赛,与投注时提交的一致)
	 */
	public int checkTeamNum() {
		int num = 0;
		if (listInfos == null) {
			return num;
		}
		for (int i = 0; i < listInfos.size(); i++) {
			// A match counts once however many options are picked on it: 3 options on one match
			// and 1 on another give 2.
			if (listInfos.get(i).itemCheckNum() > 0) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 子类创建各自的适配器
	 */
	public abstract QQListAdapter getAdapter(List<Map<String, String>> groupData, List<List<Map<String, String>>> childData, List<List<JcTeamInfo>> groupInfos);
}
