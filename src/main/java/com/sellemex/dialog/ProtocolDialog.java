/*
 * Opens a dialog that shows an asset file in a WebView under the given title; both hooks are
 * empty, so its buttons only cancel the dialog.
 */
package com.sellemex.dialog;

import android.app.Activity;
import android.webkit.WebView;

public class ProtocolDialog {
	private Activity context;

	public ProtocolDialog(Activity context, String title, String iFileName) {
		this.context = context;
		protocolDialog(title, iFileName);
	}

	private void protocolDialog(String tile, String iFileName) {
		BaseDialog dialog = new BaseDialog(context, tile, "") {
			@Override
			public void onOkButton() {
			}

			@Override
			public void onCancelButton() {
			}
		};
		// The dialog is shown before its content is replaced, the same order the other dialogs
		// use.
		dialog.showDialog();
		dialog.createFillDialog(getView(iFileName));
	}

	public WebView getView(String iFileName) {
		WebView webView = new WebView(context);
		String url = "file:///android_asset/" + iFileName; // 设置WebView加载页面资源
		webView.loadUrl(url);
		return webView;
	}
}
