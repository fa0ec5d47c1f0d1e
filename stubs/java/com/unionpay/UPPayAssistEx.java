package com.unionpay;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the UnionPay payment plugin helper (com.unionpay.UPPayAssistEx), which is not
 * available here. It has only the members the app calls. No payment plugin exists on this device:
 * startPay starts nothing and answers PLUGIN_NOT_FOUND, so no payment result (and never a
 * success) comes back to the caller's onActivityResult, and the order stays unpaid.
 * installUPPayPlugin cannot install anything and reports false.
 */
public class UPPayAssistEx {

	/** startPay: the payment plugin is not installed */
	public static final int PLUGIN_NOT_FOUND = -1;

	/**
	 * All arguments are ignored; the real helper launches the installed plugin with them.
	 */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return PLUGIN_NOT_FOUND;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
