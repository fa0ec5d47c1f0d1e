/*
 * Describes one number-picking area and links it to its views. The calls must come in this order:
 * construct; call initView so that tableLayout exists; optionally call setMissNum; build the
 * BallTable, which reads tableLayout, isMiss and the ball settings and writes width back; finally
 * call init to show the title and the area. BallTable reads and writes these fields directly,
 * which is why tableLayout and isMiss are package-private.
 */
package com.sellemex.pojo;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.activity.buy.base.miss.MissTextView;
import com.sellemex.activity.buy.base.view.JiXuanBtn;

/**
 * 一个选号区：球的个数、每行个数、最少与最多选择个数、球的图片、起始id、起始号码、
 * 标题颜色与标题。界面由 initView 找到，BallTable 建好球后由 init 显示。
 */
public class AreaNum {
	public int areaNum; // 球的个数
	public int lineNum; // 每行球的个数
	public int areaMin; // 最少选择个数
	public int chosenBallSum; // 最多选择个数
	public int[] ballResId; // {未选中, 选中}
	/**
	 * For example, an area of 33 balls with aIdStart 0 uses ids 0 to 32, so the next area must
	 * start at 33 to keep ids unique.
	 */
	public int aIdStart; // 第一个球的id，后面的区接着前面的区编号
	public int startNum; // 第一个球上的号码，0或1
	public int textColor;
	public String title;
	public boolean isJxBtn; // 是否显示机选按钮
	public boolean isSensor; // 是否摇一摇机选
	public boolean isAgain = false; // 每区一个球，号码不能重复(前二、前三直选)
	public boolean isRed;
	public boolean isDX = false; // 大小单双
	public int space = 4; // 球之间的间距(dip)
	public int width; // 球的宽度(px)，由 BallTable 设置
	public BallTable table;
	public JiXuanBtn jixuanBtn;
	// 遗漏值，没有设置时为空列表
	public MissTextView missNum = new MissTextView("");
	boolean isMiss = false;

	LinearLayout tableLayout;
	TextView textTitle;
	LinearLayout linearLayout;

	public AreaNum(int areaNum, int lineNum, int areaMin, int chosenBallSum,
			int[] ballResId, int aIdStart, int startNum, int textColor,
			String title, boolean isJxBtn, boolean isSensor) {
		this.areaNum = areaNum;
		this.lineNum = lineNum;
		this.areaMin = areaMin;
		this.chosenBallSum = chosenBallSum;
		this.ballResId = ballResId;
		this.aIdStart = aIdStart;
		this.startNum = startNum;
		this.textColor = textColor;
		this.title = title;
		this.isJxBtn = isJxBtn;
		this.isSensor = isSensor;
		// 只有蓝球区用蓝色标题
		this.isRed = textColor != Color.BLUE;
	}

	public AreaNum(int areaNum, int lineNum, int areaMin, int chosenBallSum,
			int[] ballResId, int aIdStart, int startNum, int textColor,
			String title, boolean isJxBtn, boolean isSensor, boolean isAgain) {
		this(areaNum, lineNum, areaMin, chosenBallSum, ballResId, aIdStart,
				startNum, textColor, title, isJxBtn, isSensor);
		// Set after the delegation, so only this constructor overrides the false default.
		this.isAgain = isAgain;
	}

	/**
	 * 找到本区的球桌、标题和整块布局
	 */
	public void initView(int tableLayoutId, int textId, int linearId,
			LinearLayout layout) {
		tableLayout = (LinearLayout) layout.findViewById(tableLayoutId);
		textTitle = (TextView) layout.findViewById(textId);
		linearLayout = (LinearLayout) layout.findViewById(linearId);
	}

	/**
	 * 球桌建好后显示标题和本区
	 */
	public void init() {
		// Throws NullPointerException if initView has not run first, because textTitle and
		// linearLayout are still null.
		textTitle.setText(title);
		textTitle.setTextColor(textColor);
		linearLayout.setVisibility(View.VISIBLE);
	}

	public void setSpase(int space) {
		this.space = space;
	}

	/**
	 * 要在 createView 之前设置，BallTable 才会在每个球下面加遗漏值
	 */
	public void setMissNum(MissTextView missNum) {
		this.missNum = missNum;
		this.isMiss = true;
	}
}
