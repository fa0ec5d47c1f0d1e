/*
 * Extends ViewPager so touch handling can be switched: onTouchEvent always lets ViewPager process
 * the event, then reports it as consumed only while isTouch, initially true, holds. The public
 * titles field is assigned by CustomViewPager.
 */
package com.sellemex.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class NewViewPage extends ViewPager{
	public ArrayList<String> titles;
	private boolean isTouch=true;
	public NewViewPage(Context context) {
		super(context);
	}
	
	public NewViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public boolean isTouch() {
		return isTouch;
	}

	
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return isTouch;
	}
}
