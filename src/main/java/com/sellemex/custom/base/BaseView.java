/*
 * Holds one page's root layout and title; subclasses must implement currentViewUpdate, and
 * isEndToast does nothing unless overridden.
 */
package com.sellemex.custom.base;

import android.content.Context;
import android.widget.LinearLayout;

import com.sellemex.activity.buy.base.thread.TimeThread;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

public abstract class BaseView {
	/**
	 * Starts as an empty string, so getTitle returns null only after setTitle(null).
	 */
	private String Title="";
	protected LinearLayout layout;
	public TimeThread timeThread;
	public ArrayList<AreaNum> areaNums;

	public LinearLayout getView() {
		return layout;
	}

	public void setView(LinearLayout view) {
		this.layout = view;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public abstract void currentViewUpdate();

	public void isEndToast(Context context) {
	}
}
