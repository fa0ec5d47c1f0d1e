/*
 * Callbacks a countdown uses each second and when it ends.
 */
package com.sellemex.activity.buy.base.thread;

public interface TimeInterface {
	public void updateTimeText(String newTime, int timeSecond);

	public void nextIssue();
}
