/*
 * Lays out one MyButton per title in rows of lineNum inside the given layout and keeps one of them
 * marked as selected. A button click clears isVisable, runs the button's onAction, stores its
 * index in nIndex, restyles all buttons, then calls the abstract onClickAction a subclass
 * supplies. Rows are built once, in the constructor, and titleStrs must not be empty because
 * button 0 is selected at once.
 */
package com.sellemex.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellemex.uitl.PublicMethod;

public abstract class NextWindow {

	private Context context;

	public LinearLayout layoutUp;
	public RelativeLayout JcLayoutTop;
	private String[] titleStrs;

	// 一行显示几个
	private int lineNum = 3;

	// 当前值
	private int nIndex = 0;

	private MyButton[] myBtns;

	// 是否可见
	public boolean isVisable = false;

	public NextWindow(LinearLayout layoutUp,RelativeLayout layoutTop,String[] titleStrs, Context context) {

		this.titleStrs = titleStrs;
		this.context = context;
		this.layoutUp = layoutUp;
		this.JcLayoutTop=layoutTop;
		layoutUp.setBackgroundColor(Color.argb(200, 255, 255, 255));
		initMyBtn(layoutUp);
	}
	
	
	/**
	 * Leaves JcLayoutTop null; only the other constructor sets it.
	 */
	public NextWindow(LinearLayout layoutUp,String[] titleStrs, Context context) {
		
		this.titleStrs = titleStrs;
		this.context = context;
		this.layoutUp = layoutUp;
		layoutUp.setBackgroundColor(Color.argb(200, 255, 255, 255));
		initMyBtn(layoutUp);
	}

	

	/**
	 * Read only while the constructor builds rows, so calling this afterwards changes no layout.
	 */
	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public int getnIndex() {
		return nIndex;
	}


	
	/**
	 * Does not restyle buttons; call setMyButtonState to show the new index.
	 */
	public void setnIndex(int nIndex) {
		this.nIndex = nIndex;
	}

	private void initMyBtn(LinearLayout layoutUp) {

		myBtns = new MyButton[titleStrs.length];
		addLayout(layoutUp, myBtns);
		setMyButtonState(nIndex);
	}

	/**
	 * 改变按钮可见
	 * 
	 * @param index
	 */
	public void setMyButtonState(int index) {
		// 全部按钮为misclick
		for (int i = 0; i < myBtns.length; i++) {
			myBtns[i].setOnClick(false);
		}

		myBtns[index].setOnClick(true);
	}

	/**
	 * action
	 */
	public abstract void onClickAction();

	private void addLayout(LinearLayout layoutMain, MyButton[] myBtns) {

		int length = titleStrs.length;
		// Example: 7 titles with lineNum 3 give 7/3 = 2 full rows and a last row of 7%3 = 1
		// button.
		int lastNum = length % lineNum;

		if (length >= lineNum) {
			int line = length / lineNum;
			for (int i = 0; i < line; i++) {
				LinearLayout layoutOne = addLine(lineNum, i, myBtns, lineNum);
				layoutMain.addView(layoutOne);
			}

			if (lastNum > 0) {
				LinearLayout layoutOne = addLine(lastNum, line, myBtns, lineNum);
				layoutMain.addView(layoutOne);
			}

		} else {
			LinearLayout layoutOne = addLine(length, 0, myBtns, lineNum);
			layoutMain.addView(layoutOne);
		}
	}

	/**
	 * 画出一行
	 */
	private LinearLayout addLine(int btnNum, int line, MyButton[] myBtns,
			int lineNum) {

		final int space = PublicMethod.getPxInt(context, 10);
		int btnHeight = PublicMethod.getPxInt(context, 35);

		int spaceAll = (lineNum + 1) * space;
		int iFieldWidth = PublicMethod.getDisplayWidth(context);
		// Each button has a left margin of space, leaving one spare gap on the right; e.g. width
		// 720 and space 20 with 3 per row give (720-80)/3 = 213.
		int iBallViewWidth = (iFieldWidth - spaceAll) / lineNum;

		LinearLayout layoutOne = new LinearLayout(context);

		for (int j = 0; j < btnNum; j++) {
			final MyButton btn = new MyButton(context);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					iBallViewWidth, btnHeight);
			params.setMargins(space, space, 0, 0);

			btn.setLayoutParams(params);

			// Flat index across rows, e.g. row 2 with lineNum 3 starts at 6, matching positions in
			// titleStrs and myBtns.
			final int index = line * lineNum + j;
			myBtns[index] = btn;
			
			btn.setBtnText(titleStrs[index]);

			btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					isVisable=false;
					btn.onAction();
					nIndex = index;
					setMyButtonState(nIndex);
					onClickAction();
				}
			});
			layoutOne.addView(btn);

		}

		return layoutOne;
	}

}
