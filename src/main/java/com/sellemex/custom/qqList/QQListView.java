/*
 * An ExpandableListView that listens to its own scrolling and, on each scroll, decides whether the
 * floating header should show the group at the top. The header appears only after setHeaderClick
 * supplies it, and only with a QQListAdapter to fill it. headerGroup caches the group on show (-1
 * for none), so the header is refilled only when the group changes, and setAdapter resets it.
 */
package com.sellemex.custom.qqList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * 仿QQ好友列表的ExpandableListView:滚动时当前展开的组名悬浮在列表顶部,点击悬浮组头收起该组
 */
public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** 悬浮的组头布局 */
	private LinearLayout headerView;
	/** 悬浮组头当前显示的组 */
	private int headerGroup = -1;

	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/**
	 * 设置悬浮组头,点击时收起当前组
	 */
	public void setHeaderClick(LinearLayout header) {
		headerView = header;
		// The header starts hidden until updateHeader finds an expanded group scrolled past the
		// top.
		headerView.setVisibility(View.GONE);
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headerGroup >= 0) {
					collapseGroup(headerGroup);
					// Selecting the collapsed group scrolls its row to the top, so the user stays
					// where the header was; updateHeader then hides the header because the group
					// is now collapsed.
					setSelectedGroup(headerGroup);
				}
				updateHeader();
			}
		});
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Forgets the old group so the new adapter's data is written into the header even if the
		// group index is the same.
		headerGroup = -1;
		updateHeader();
	}

	/**
	 * 第一个可见项属于展开的组且该组的组行已滚出顶部时显示悬浮组头,否则隐藏
	 */
	private void updateHeader() {
		if (headerView == null) {
			return;
		}
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (!(adapter instanceof QQListAdapter) || getChildCount() == 0) {
			hideHeader();
			return;
		}
		// The first visible flat position is converted to a packed group/child position to find
		// which group is at the top.
		long position = getExpandableListPosition(getFirstVisiblePosition());
		int type = getPackedPositionType(position);
		int group = getPackedPositionGroup(position);
		// Hidden when the top row belongs to no group or to a collapsed group, or is the group row
		// itself still fully on screen (top >= 0); it shows once that row starts to scroll off or
		// a child row is at the top.
		if (type == PACKED_POSITION_TYPE_NULL || !isGroupExpanded(group)
				|| (type == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0)) {
			hideHeader();
			return;
		}
		// The header is refilled only on a group change; the same group keeps its filled views.
		if (group != headerGroup) {
			((QQListAdapter) adapter).setHeaderInfo(headerView, group);
			headerGroup = group;
		}
		headerView.setVisibility(View.VISIBLE);
	}

	private void hideHeader() {
		// Clearing headerGroup on hide makes the next show refill the header.
		headerGroup = -1;
		headerView.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
