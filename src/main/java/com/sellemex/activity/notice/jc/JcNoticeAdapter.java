/*
 * Draws the child rows of the match result list, one JcTeamInfo per row, taken from listInfos by
 * group and child position. Each row is sized from the screen width split into 13 units and filled
 * with the getIsconcede value, the home team, the result with the score, and the away team, and
 * super.getChildView then finishes the row.
 */
package com.sellemex.activity.notice.jc;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.custom.qqList.QQListAdapter;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.List;
import java.util.Map;

/**
 * 竞彩开奖 Adapter
 * 
 */
public class JcNoticeAdapter extends QQListAdapter {

	public JcNoticeAdapter(Activity baseActivity, QQListView listView,
			List<? extends Map<String, ?>> groupData, int expandedGroupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo,
			List<List<JcTeamInfo>> listInfos) {
		super(baseActivity, listView, groupData, expandedGroupLayout,
				groupFrom, groupTo, childData, childLayout, childFrom, childTo,
				listInfos);
		context = baseActivity;
		jcactivity = baseActivity;
	}

	Activity jcactivity;

	/*
	 * 单行 信息
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is given; the child views are looked up again on
		// every call because no holder is cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jc_notice_child, null);

		}
		TextView button1 = (TextView) convertView
				.findViewById(R.id.childto);
		TextView button3 = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn3);

		TextView button4 = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn4);

		TextView htext = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn2);
		TextView rScoreText = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn2_text);

		RelativeLayout hLayout = (RelativeLayout) convertView
				.findViewById(R.id.buy_zc_item_btn2_layout);

		// 数据
		JcTeamInfo info = listInfos.get(groupPosition).get(childPosition);
		// Width is split into 13 units: 3 for the first cell, 4 for the home block, 2 for the
		// result and 4 for the away team, with height 2.5 units. On a 1080 px screen the unit is
		// 83, giving 249, 332, 166 and 332 px wide cells, 207 px high.
		int allWidth = PublicMethod.getDisplayWidth(context);
		int width = allWidth / 13;
		int btnW = width * 3;
		int height = (int) (width * 2.5);

		button1.setLayoutParams(new LinearLayout.LayoutParams(btnW, height));

		hLayout.getLayoutParams().height = height;
		hLayout.getLayoutParams().width = width * 4;
		hLayout.requestLayout();
		rScoreText.setText(info.getIsconcede());
		htext.setText(info.getHteam());
		initTextView(button3, width * 2, height, info, 1, "");
		initTextView(button4, width * 4, height, info, 2, info.getVteam());

		// The filled row is passed to QQListAdapter.getChildView, and whatever it returns becomes
		// the row.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);

	}

	/**
	 * index 1 fills the result cell from the match info; any other index shows textStr cut by
	 * maxStrLength to TEAM_MAX.
	 */
	private void initTextView(TextView myBtn, int width, int height,
			JcTeamInfo info, int index, String textStr) {
		myBtn.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		if (index == 1) {
			String score = info.getScore();
			String gameresult = gameresultStr(info.getGameresult());
			String textContent = gameresult + "\n" + score;
			// Only the result word, the first gameresult.length() characters, is colored: blue for
			// a win, red for a loss, black otherwise.
			if (gameresult.equals("胜")) {
				PublicMethod.setTextColor(myBtn, textContent, 0,
						gameresult.length(), Color.BLUE);
			} else if (gameresult.equals("负")) {
				PublicMethod.setTextColor(myBtn, textContent, 0,
						gameresult.length(), Color.RED);
			} else {
				PublicMethod.setTextColor(myBtn, textContent, 0,
						gameresult.length(), Color.BLACK);
			}

		} else {
			myBtn.setText(PublicMethod.maxStrLength(textStr, TEAM_MAX));
		}
	}

	/**
	 * Maps "3", "1" and "0" to win, draw and loss; any other code gives "", so the cell shows only
	 * a newline and the score.
	 */
	private String gameresultStr(String gameresult) {
		String resultStr = "";
		if (gameresult.equals("3")) {
			resultStr = "胜";

		} else if (gameresult.equals("1")) {
			resultStr = "平";
		} else if (gameresult.equals("0")) {
			resultStr = "负";
		}
		return resultStr;
	}

	/**
	 * Limit passed to PublicMethod.maxStrLength for away team names.
	 */
	private final int TEAM_MAX = 7;
}
