/*
 * Retry callback that the NetProgressView button invokes to repeat a request.
 */
package com.sellemex.custom.progress;

public interface ProgressAgain {
	public void againNet();
}
