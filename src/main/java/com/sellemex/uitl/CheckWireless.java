/*
 * Reports whether WIFI or mobile data is connected, using the ConnectivityManager fetched once at
 * construction.
 */
package com.sellemex.uitl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查 WIFI 和手机网络是否已连接
 */
public class CheckWireless {

	private ConnectivityManager manager;

	public CheckWireless(Context context) {
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * WIFI 是否已连接
	 */
	public boolean getConnectWIFI() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * 手机网络是否已连接
	 */
	public boolean getConnectGPRS() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	private boolean isConnected(int type) {
		if (manager == null) {
			return false;
		}
		// getNetworkInfo gives null when the device has no network of that type, and that counts
		// as not connected, just like a missing manager.
		NetworkInfo info = manager.getNetworkInfo(type);
		return info != null && info.isConnected();
	}
}
