/*
 * Feeds campaign bitmaps to a Gallery as an endless loop. The count is reported as
 * Integer.MAX_VALUE, every position is mapped back onto the real list by modulo, and getImageSize
 * gives the true number of images.
 */
package com.sellemex.activity.buy.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sellemex.net.newtransaction.pojo.CampaignRepEntity;

import java.util.List;

/**
 * 活动图片的适配器。图片循环显示，所以个数给得很大，第 position 个显示第 position % 图片数 张。
 */
public class ImageAdapter extends BaseAdapter {

	private List<CampaignRepEntity> list;
	private Context context;

	public ImageAdapter(List<CampaignRepEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * 实际的图片数
	 */
	public int getImageSize() {
		return list.size();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 images, position 7 gives image 7 % 3 = 1. The list must hold at least one image,
		// since modulo by zero throws.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		// Returns the raw position rather than the wrapped index, so ids stay distinct across
		// loops.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only an ImageView is reused; anything else is replaced by a new view stretched to fill
		// the gallery cell.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		imageView.setImageBitmap(list.get(position % list.size()).getBm());
		return imageView;
	}
}
