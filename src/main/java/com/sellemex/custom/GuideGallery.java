/*
 * A Gallery that forwards every newly selected image to the buy hall so the hall's indicator dots
 * follow. Nothing is forwarded until setImageActivity has been called, or while the adapter is not
 * an ImageAdapter.
 */
package com.sellemex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.sellemex.activity.buy.BuyMainActivity;
import com.sellemex.activity.buy.reward.ImageAdapter;

/**
 * 购彩大厅的活动图片栏。图片换到哪一张，就让大厅把对应的小圆点点亮。
 */
public class GuideGallery extends Gallery {

	private BuyMainActivity imageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (imageActivity != null && getAdapter() instanceof ImageAdapter) {
					int size = ((ImageAdapter) getAdapter()).getImageSize();
					// Guards the modulo below against division by zero when the adapter holds no
					// images.
					if (size > 0) {
						// The position is reduced modulo the image count, so positions past the
						// end map back; e.g. position 7 with 3 images lights dot 1.
						imageActivity.changePointView(position % size);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setImageActivity(BuyMainActivity imageActivity) {
		this.imageActivity = imageActivity;
	}
}
