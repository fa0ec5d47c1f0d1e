/*
 * Drives the top bar of the join screen: a NextWindow picker chooses an index into the parallel
 * lotteryIds and titleStrs arrays, and two OrderLayout toggles, amount and progress, each choose
 * between two sort modes. Each OrderLayout owns one JoinListInfo per direction, so paging and
 * loaded items are kept when the sort is switched. On each toggle click, the activity's current
 * JoinListInfo is first stored back into the slot with the same sort mode. updateMainInfo then
 * passes the chosen lottery id and the list for the active sort to the activity. Picking a new
 * type resets both toggles and clears their lists.
 */
package com.sellemex.activity.join.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.join.JoinMainActivity;
import com.sellemex.activity.join.pojo.JoinListInfo;
import com.sellemex.custom.NextWindow;

/**
 * 处理 UI
 *
 */
public class TopView {
	private TextView textTitle;
	private RelativeLayout layoutTop;
	private LinearLayout layoutUp;
	NextWindow nextWindow;
	OrderLayout amtOrder;
	OrderLayout progressOrder;
	/**
	 * Parallel to titleStrs: both are indexed by nIndex, so they must keep the same length and
	 * order.
	 */
	private String[] lotteryIds = {"", "118", "116", "117", "106", "103", "100", "102", "110", "111", "109", "108"};
	private String[] titleStrs = {"全部", "双色球", "福彩3D", "七乐彩", "大乐透", "七星彩", "排列三", "排列五", "六场半全", "进球彩", "任9场", "胜负彩"};
	/**
	 * Consumed in pairs by initOrderLayout: entries 0 and 1 go to the amount toggle and entries 2
	 * and 3 to the progress toggle, with the first of each pair filling slot 0 and the second
	 * filling slot 1.
	 */
	private int[] sortModes = {121, 120, 131, 130};
	/**
	 * Selected type index, 0 at start and replaced from NextWindow on each pick.
	 */
	private int nIndex = 0;
	private JoinMainActivity joinActivity;
	private View view;

	public TopView(JoinMainActivity joinActivity, View view) {
		this.joinActivity = joinActivity;
		this.view = view;
		initTopView();
	}
	
	/**
	 * 初始化 页面
	 */
	private void initTopView() {
		textTitle = (TextView) view.findViewById(R.id.join_top_text_type);
		layoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
		LinearLayout layoutType = (LinearLayout) view.findViewById(R.id.join_layout_type);
		layoutUp = (LinearLayout) view.findViewById(R.id.base_list_up_layout);
		
		// Both steps use the views found above, and the window's click action resets amtOrder and
		// progressOrder, so the order layouts are built first.
		initOrderLayout();
		initWindow();
		
		layoutType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens or closes the dropdown, keeping NextWindow's isVisable flag in step with
				// layoutUp's visibility and the top bar background.
				if (!nextWindow.isVisable) {
					nextWindow.isVisable = true;
					layoutUp.setVisibility(View.VISIBLE);
					layoutTop.setBackgroundResource(R.drawable.activity_top_cut);
				} else {
					nextWindow.isVisable = false;
					layoutUp.setVisibility(View.GONE);
					layoutTop.setBackgroundResource(R.drawable.activity_top);
				}
			}
		});

		// Tapping the dropdown area closes it without changing the selection.
		layoutUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextWindow.isVisable = false;
				layoutUp.setVisibility(View.GONE);
				layoutTop.setBackgroundResource(R.drawable.activity_top);
			}
		});
	}
	public void initWindow() {
		nextWindow = new NextWindow(layoutUp, titleStrs, joinActivity) {
			@Override
			public void onClickAction() {
				layoutTop.setBackgroundResource(R.drawable.activity_top);
				// Reads the chosen index back from the window and retitles the bar. It then resets
				// both toggles before requesting data, so the new type starts on the first page.
				nIndex = nextWindow.getnIndex();
				textTitle.setText(titleStrs[nIndex] + "方案");
				layoutUp.setVisibility(View.GONE);
				defaultLatyout();
				updateMainInfo();
			}
		};
		// Initial title for index 0.
		textTitle.setText(titleStrs[nIndex] + "方案");
	}
	
	/**
	 * Restores the start state: amount sorting active, progress inactive, both direction flags off
	 * and all four lists cleared back to the first page.
	 */
	public void defaultLatyout() {
		amtOrder.defaultState(true);
		progressOrder.defaultState(false);
	}
	
	/**
	 * 按钮事件
	 */
	private void initOrderLayout() {
		LinearLayout amtLayout = (LinearLayout) view.findViewById(R.id.join_amt_layout);
		LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.join_progress_layout);
		Button amtBtn = (Button) view.findViewById(R.id.join_amt_btn_order);
		Button progressBtn = (Button) view.findViewById(R.id.join_progress_btn_order);
		
		amtOrder = new OrderLayout(amtLayout, amtBtn, sortModes[0], sortModes[1]);
		progressOrder = new OrderLayout(progressLayout, progressBtn, sortModes[2], sortModes[3]);
		
		amtLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A second tap on the already active toggle flips its direction. A first tap makes
				// it active and the other toggle inactive, keeping its current direction.
				if (amtOrder.isOnclick) {
					amtOrder.orderBtnAction();
				} else {
					amtOrder.isOnclick = true;
					progressOrder.isOnclick = false;
					
					amtOrder.layoutBg();
					progressOrder.layoutBg();
				}
				
				// The activity's current list is saved into its slot before the list for the new
				// sort is requested, so its pages are not lost.
				updateLayoutInfo();
				updateMainInfo();
			}
		});
		
		// Same steps as the amount handler, with the roles of the two toggles swapped.
		progressLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (progressOrder.isOnclick) {
					progressOrder.orderBtnAction();
				} else {
					progressOrder.isOnclick = true;
					amtOrder.isOnclick = false;
					
					amtOrder.layoutBg();
					progressOrder.layoutBg();
				}

				updateLayoutInfo();
				updateMainInfo();
			}
		});
	}
	
	/**
	 * Finds the slot whose sort mode equals the activity list's mode and stores the list there;
	 * for example, mode 121 replaces amount slot 0. A mode matching none of the four slots changes
	 * nothing, and a null list is skipped.
	 */
	private void updateLayoutInfo() {
		JoinListInfo listInfo = joinActivity.getJoinListInfo();
		if (listInfo != null) {
			int sortMode = listInfo.getSortMode();
			int amtDown = amtOrder.getListInfo()[0].getSortMode();
			int amtUp = amtOrder.getListInfo()[1].getSortMode();
			int pDown =  progressOrder.getListInfo()[0].getSortMode();
			int pUp = progressOrder.getListInfo()[1].getSortMode();
			if (sortMode == amtDown) {
				amtOrder.getListInfo()[0] = listInfo;
			} else if (sortMode == amtUp) {
				amtOrder.getListInfo()[1] = listInfo;
			} else if (sortMode == pDown) {
				progressOrder.getListInfo()[0] = listInfo;
			} else if (sortMode == pUp) {
				progressOrder.getListInfo()[1] = listInfo;
			}
		}
	}
	
	/**
	 *  更新数据
	 */
	public void updateMainInfo() {
		joinActivity.updateListInfo(lotteryIds[nIndex], getListInfo());
	}
	
	/**
	 * 得到当前排序对应的列表数据
	 * @return
	 */
	public JoinListInfo getListInfo() {
		// The amount toggle is used when active; otherwise progress is used, even if neither is
		// active. isOrder true selects slot 1 and false selects slot 0, so amount active with
		// isOrder false returns the list with mode 121.
		if (amtOrder.isOnclick()) {
			if (amtOrder.isOrder()) {
				return amtOrder.getListInfo()[1];
			} else {
				return amtOrder.getListInfo()[0];
			}
		}
		
		if (progressOrder.isOrder()) {
			return progressOrder.getListInfo()[1];
		}
		
		return progressOrder.getListInfo()[0];
	}
	
	/**
	 * One sort button: isOnclick marks it as the active sort, isOrder picks its direction, and
	 * listInfo holds one JoinListInfo per direction.
	 */
	class OrderLayout {
		private boolean isOnclick = false;
		private boolean isOrder = false;
		private int[] bgId = {R.drawable.jc_btn, R.drawable.jc_btn_b};
		private JoinListInfo[] listInfo;
		LinearLayout layout;
		private Button orderBtn;
		public OrderLayout(LinearLayout layout, Button orderBtn, int downInt, int upInt) {
			this.layout = layout;
			this.orderBtn = orderBtn;
			listInfo = new JoinListInfo[2];
			listInfo[0] = new JoinListInfo(downInt);
			listInfo[1] = new JoinListInfo(upInt);
		}
		
		public void defaultState(boolean isOnclick) {
			this.isOnclick = isOnclick;
			this.isOrder = false;
			layoutBg();
			orderBg();
			clearList();
		}
		
		public JoinListInfo[] getListInfo() {
			return listInfo;
		}
		public void setListInfo(JoinListInfo[] listInfo) {
			this.listInfo = listInfo;
		}
		public boolean isOnclick() {
			return isOnclick;
		}
		public void setOnclick(boolean isOnclick) {
			this.isOnclick = isOnclick;
		}
		public boolean isOrder() {
			return isOrder;
		}
		public void setOrder(boolean isOrder) {
			this.isOrder = isOrder;
		}
		/**
		 * The active button gets the second background and shows its direction button. The
		 * inactive one hides it with INVISIBLE, so it still takes up its space.
		 */
		public void layoutBg() {
			if (isOnclick) {
				layout.setBackgroundResource(bgId[1]);
				orderBtn.setVisibility(View.VISIBLE);
			} else {
				layout.setBackgroundResource(bgId[0]);
				orderBtn.setVisibility(View.INVISIBLE);
			}
		}
		
		public void orderBg() {
			if (isOrder) {
				orderBtn.setBackgroundResource(R.drawable.join_info_chek_b);
			} else {
				orderBtn.setBackgroundResource(R.drawable.join_info_chek);
			}
		}
		
		public void orderBtnAction() {
			isOrder = !isOrder;
			
			orderBg();
		}
		
		/**
		 * Rewinds both directions to MIN_INDEX and empties their items in place, so references
		 * already handed to the activity see the change.
		 */
		public void clearList() {
			listInfo[0].setPageIndex(JoinListInfo.MIN_INDEX);
			listInfo[1].setPageIndex(JoinListInfo.MIN_INDEX);
			listInfo[0].getListInfo().clear();
			listInfo[1].getListInfo().clear();
		}
	}
}
