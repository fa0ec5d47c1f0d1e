/*
 * Callback that MyHandler runs when a posted result carries error code zero.
 */
package com.sellemex.custom.handler;

public interface HandlerMsg {
	public void errorCode_0000();
}
