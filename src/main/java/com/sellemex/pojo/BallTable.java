/*
 * Builds the ball grid of one AreaNum and answers which balls are picked. The constructor clears
 * the area's tableLayout and lays the balls out row by row. It keeps every ball in ballViewVector,
 * so vector index i is number i + startNum and view id aIdStart + i. All later queries and changes
 * walk that vector, so its order is the only record of ball positions.
 */
package com.sellemex.pojo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.uitl.PublicMethod;

import java.util.Vector;

/**
 * 一个选号区的球桌：按每行个数排好 OneBallView，球的id从 aIdStart 起连续编号，
 * 按下球交给 onTouch（选号界面）处理。
 */
public class BallTable {
	public Vector<OneBallView> ballViewVector = new Vector<OneBallView>();
	private AreaNum areaNum;
	private boolean isTen;
	// 大小单双的球上显示的字
	private final String[] DX_STR = { "大", "小", "单", "双" };

	public BallTable(AreaNum areaNum, int screenWidth, Context context,
			View.OnTouchListener onTouch, boolean isTen) {
		this.areaNum = areaNum;
		this.isTen = isTen;
		// Spacing is converted from dip to px first, so the width formula works in pixels
		// throughout; lineNum must be above 0, or the division throws.
		int space = PublicMethod.getPxInt(context, areaNum.space);
		// 每行 lineNum 个球，左右和球之间都留 space，例如 480 宽每行 8 个、间距 4 得 (480-36)/8=55
		int width = (screenWidth - space * (areaNum.lineNum + 1)) / areaNum.lineNum;
		areaNum.width = width;
		LinearLayout layout = areaNum.tableLayout;
		layout.removeAllViews();
		LinearLayout line = null;
		for (int i = 0; i < areaNum.areaNum; i++) {
			if (i % areaNum.lineNum == 0) {
				line = new LinearLayout(context);
				line.setOrientation(LinearLayout.HORIZONTAL);
				layout.addView(line);
			}
			LinearLayout oneLayout = new LinearLayout(context);
			oneLayout.setOrientation(LinearLayout.VERTICAL);
			oneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			OneBallView ball = new OneBallView(context, width, getShowStr(i),
					areaNum.ballResId, areaNum.isRed);
			ball.setId(areaNum.aIdStart + i);
			ball.setOnTouchListener(onTouch);
			ballViewVector.add(ball);
			oneLayout.addView(ball);
			if (areaNum.isMiss) {
				TextView missText = new TextView(context);
				missText.setTextSize(12);
				missText.setTextColor(Color.GRAY);
				missText.setGravity(Gravity.CENTER);
				missText.setText("-");
				oneLayout.addView(missText, new LinearLayout.LayoutParams(width,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// Miss labels are appended in ball order, so listText index i lines up with ball
				// i.
				areaNum.missNum.listText.add(missText);
			}
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only a left margin is used, so each row holds lineNum spaces before and between its
			// balls, and the extra space counted in the width formula is left over at the right
			// edge.
			param.setMargins(space, space / 2, 0, space / 2);
			line.addView(oneLayout, param);
		}
	}

	/**
	 * 第 index 个球上显示的号码
	 */
	private String getShowStr(int index) {
		if (areaNum.isDX) {
			// For a 大小单双 area the index goes straight into the four-entry DX_STR, so such an area
			// must have at most four balls.
			return DX_STR[index];
		}
		int num = index + areaNum.startNum;
		if (isTen) {
			return PublicMethod.toTwoDigits(num);
		}
		return "" + num;
	}

	/**
	 * 选中的个数
	 */
	public int getHighlightBallNums() {
		int num = 0;
		for (OneBallView ball : ballViewVector) {
			if (ball.isHighlight()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 选中球的号码（序号加起始号码），从小到大
	 */
	public int[] getHighlightBallNOs() {
		int[] nos = new int[getHighlightBallNums()];
		int j = 0;
		for (int i = 0; i < ballViewVector.size(); i++) {
			if (ballViewVector.get(i).isHighlight()) {
				// The number comes from the position, not from the shown text; with startNum 1,
				// picking the first and third balls gives {1, 3}.
				nos[j++] = i + areaNum.startNum;
			}
		}
		return nos;
	}

	/**
	 * 选中球上显示的字，从小到大
	 */
	public String[] getHighlightStr() {
		String[] strs = new String[getHighlightBallNums()];
		int j = 0;
		for (OneBallView ball : ballViewVector) {
			if (ball.isHighlight()) {
				strs[j++] = ball.getiShowString();
			}
		}
		return strs;
	}

	public void clearAllHighlights() {
		for (OneBallView ball : ballViewVector) {
			ball.setHighlight(false);
		}
	}

	/**
	 * 改变第 localId 个球的状态，已选中的取消；未选中的在不超过 max 个时选中
	 */
	public void changeBallState(int max, int localId) {
		// Deselecting is always allowed, but selecting needs fewer than max balls already picked;
		// with max 1 and one ball picked, tapping another ball does nothing.
		OneBallView ball = ballViewVector.get(localId);
		if (ball.isHighlight()) {
			ball.setHighlight(false);
		} else if (getHighlightBallNums() < max) {
			ball.setHighlight(true);
		}
	}

	/**
	 * 清空本区后随机选 n 个球，返回它们的id（aIdStart+序号），
	 * 由选号界面的 isBallTable 按id找回本区的球并选中
	 */
	public int[] randomChooseId(int n) {
		clearAllHighlights();
		// Indices run from 0 to areaNum - 1 and come back sorted; asking for more balls than
		// areaNum yields only areaNum ids.
		int[] index = PublicMethod.getRandomsWithoutCollision(n, 0,
				areaNum.areaNum - 1);
		int[] ids = new int[index.length];
		for (int i = 0; i < index.length; i++) {
			ids[i] = areaNum.aIdStart + index[i];
		}
		return ids;
	}
}
