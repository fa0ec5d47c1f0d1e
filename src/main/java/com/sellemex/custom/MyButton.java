/*
 * A Button with a selected flag and a two-entry background array. Every state or background change
 * goes through changeBg, so the flag and the drawable stay in step. btnStr and amt are plain
 * values kept for callers.
 */
package com.sellemex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.sellemex.R;

/**
 * 两种状态的按钮：未选中/选中各用一张背景（initBg 传入 {未选中, 选中}）。
 * 点击本身不切换状态，由调用处的监听里调用 onAction 或 setOnClick。
 */
public class MyButton extends Button {

	/** 没有调用 initBg 时用的背景 */
	private static final int[] DEFAULT_BG = { R.drawable.select_01_u, R.drawable.select_01_n };

	/**
	 * Index 0 is the unselected background and index 1 the selected one, so arrays passed to
	 * initBg need at least two entries.
	 */
	private int[] bgId = DEFAULT_BG;
	private boolean isOnClick = false;
	private String btnStr;
	private int amt;

	/**
	 * Constructors never apply bgId: the background stays whatever the layout set until initBg or
	 * setOnClick runs.
	 */
	public MyButton(Context context) {
		super(context);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置背景 {未选中, 选中}
	 */
	public void initBg(int[] bg) {
		bgId = bg;
		changeBg();
	}

	/**
	 * 设置选中状态，不触发点击事件
	 */
	public void setOnClick(boolean isOnClick) {
		this.isOnClick = isOnClick;
		changeBg();
	}

	public boolean isOnClick() {
		return isOnClick;
	}

	/**
	 * 切换选中状态
	 */
	public void onAction() {
		setOnClick(!isOnClick);
	}

	public void setBtnText(String text) {
		setText(text);
	}

	public String getBtnStr() {
		return btnStr;
	}

	public void setBtnStr(String btnStr) {
		this.btnStr = btnStr;
	}

	public int getAmt() {
		return amt;
	}

	public void setAmt(int amt) {
		this.amt = amt;
	}

	private void changeBg() {
		// Called after every state change and after initBg, so a new array or state shows at once.
		setBackgroundResource(isOnClick ? bgId[1] : bgId[0]);
	}
}
