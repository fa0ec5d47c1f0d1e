/*
 * Holds the paging state of one sorted list: the current and highest page numbers, both starting
 * at MIN_INDEX, the sort-mode code passed in at construction, and the loaded PlanRepInfo entries,
 * which start as an empty list.
 */
package com.sellemex.activity.join.pojo;

import com.sellemex.net.newtransaction.pojo.PlanRepInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要跟单推荐专家列表的数据
 *
 */
public class JoinListInfo {
	public static final int MIN_INDEX = 1;
	int pageIndex = MIN_INDEX;// 页码数
	int maxPageIndex = MIN_INDEX;// 最大页码数
	int sortMode = 121;//排序模式
	List<PlanRepInfo> listInfo;
	
	public JoinListInfo(int sortMode) {
		this.sortMode = sortMode;
		listInfo = new ArrayList<PlanRepInfo>();
	}

	public int getMaxPageIndex() {
		return maxPageIndex;
	}

	public void setMaxPageIndex(int maxPageIndex) {
		this.maxPageIndex = maxPageIndex;
	}

	public int getSortMode() {
		return sortMode;
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	public List<PlanRepInfo> getListInfo() {
		return listInfo;
	}

	public void setListInfo(List<PlanRepInfo> listInfo) {
		this.listInfo = listInfo;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * True only while no entries are held; with a null list set through setListInfo this throws a
	 * NullPointerException.
	 */
	public boolean isJointNet() {
		return getListInfo().size() == 0;
	}
	
	
}
