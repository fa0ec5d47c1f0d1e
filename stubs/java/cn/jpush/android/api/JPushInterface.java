package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which is not available
 * here. It has only the members the app calls; each accepts the call and does nothing else: no
 * push service is started or stopped.
 */
public class JPushInterface {

	/**
	 * Real JPush restarts stopped push here.
	 */
	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}
}
