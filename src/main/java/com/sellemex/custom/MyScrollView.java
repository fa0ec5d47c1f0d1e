/*
 * Uses isDispatch to tell a framework-driven touch from a direct onTouchEvent call: only the
 * direct call scrolls.
 */
package com.sellemex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 选号区的滚动框。触摸由选号界面统一处理：界面把事件交给 onTouchEvent 来滚动。
 * 正常分发时它不拦截、也不消费自己的触摸，好让按下球的事件回到界面的 onTouchEvent；
 * 里面能点击的按钮照常收到点击。
 */
public class MyScrollView extends ScrollView {

	private boolean isDispatch = false;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The flag is true only while super.dispatchTouchEvent runs; finally clears it even if
		// dispatch throws.
		isDispatch = true;
		try {
			return super.dispatchTouchEvent(ev);
		} finally {
			isDispatch = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// During dispatch the event is declined, so it falls back to the parent.
		if (isDispatch) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
