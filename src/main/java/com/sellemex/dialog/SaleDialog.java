/*
 * Vibrates for vibrateTime, then shows a wrap-layout dialog with only OK visible; either button
 * finishes the calling activity.
 */
package com.sellemex.dialog;

import android.app.Activity;

import com.sellemex.uitl.PublicMethod;

public class SaleDialog {
	private Activity context;

	public SaleDialog(Activity context) {
		this.context = context;
	}

	public void saleDialog(String tile, String content, long vibrateTime) {
		PublicMethod.onVibrator(context, vibrateTime);

		BaseDialog dialog = new BaseDialog(context, tile, content) {
			@Override
			public void onOkButton() {
				context.finish();
			}

			@Override
			public void onCancelButton() {
				context.finish();
			}
		};
		dialog.showDialog();
		dialog.createWrapDialog();
		// Must follow createWrapDialog, which assigns the cancel button hidden here.
		dialog.setCancelVisable(false);
	}
}
