/*
 * A ProgressDialog preset to a spinner that taps outside it don't dismiss; callers may still
 * replace the message.
 */
package com.sellemex.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 联网时的等待框：转圈样式，不设文字时显示“请稍候...”。
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage("请稍候...");
		setCanceledOnTouchOutside(false);
	}
}
