package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not
 * available here. It has only the members the app calls; each accepts the call and does nothing
 * else: no data is recorded or sent.
 */
public class MobclickAgent {

	/**
	 * Real Umeng records session start here; this does nothing.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
