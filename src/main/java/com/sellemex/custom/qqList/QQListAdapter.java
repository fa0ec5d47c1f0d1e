/*
 * Keeps its own references to the group data and the from/to mappings, so setHeaderInfo can fill
 * the floating header the same way group rows are filled. QQListView calls setHeaderInfo whenever
 * the header's group changes.
 */
package com.sellemex.custom.qqList;

import android.content.Context;
import android.view.View;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.sellemex.net.newtransaction.pojo.JcTeamInfo;

import java.util.List;
import java.util.Map;

/**
 * QQListView的适配器基类:组和子项按SimpleExpandableListAdapter绑定,
 * listInfos与childData一一对应,子类在getChildView中按listInfos设置子项
 */
public class QQListAdapter extends SimpleExpandableListAdapter {

	protected Context context;
	/** 按组分好的比赛 */
	protected List<List<JcTeamInfo>> listInfos;
	/**
	 * The same group list handed to the superclass, kept so header rows can be read by index.
	 */
	private List<? extends Map<String, ?>> groupData;
	private String[] groupFrom;
	private int[] groupTo;

	public QQListAdapter(Context context, QQListView listView, List<? extends Map<String, ?>> groupData, int expandedGroupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo, List<List<JcTeamInfo>> listInfos) {
		super(context, groupData, expandedGroupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
		this.context = context;
		this.groupData = groupData;
		this.groupFrom = groupFrom;
		this.groupTo = groupTo;
		this.listInfos = listInfos;
	}

	/**
	 * 把第groupPosition组的信息填到悬浮的组头布局中
	 */
	public void setHeaderInfo(View header, int groupPosition) {
		// groupTo and groupFrom are walked in parallel: the view with id groupTo[i] gets the value
		// stored under key groupFrom[i].
		Map<String, ?> data = groupData.get(groupPosition);
		for (int i = 0; i < groupTo.length; i++) {
			View view = header.findViewById(groupTo[i]);
			// Views missing from the header, or that are not TextViews, are skipped; the value
			// must be a String or null for the cast.
			if (view instanceof TextView) {
				((TextView) view).setText((String) data.get(groupFrom[i]));
			}
		}
	}
}
