/*
 * Purchase screen for 11选5 that puts twelve play views into one CustomViewPager, one tab per play.
 * It also wires a MissNet for the lot number into the inherited historyNotice. Each tab title is
 * taken from its view, so the views' setTitle calls decide the labels. The MISS_ constants are the
 * keys the play views hand to MissTextView.
 */
package com.sellemex.activity.buy.sxw;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissNet;
import com.sellemex.activity.buy.sxw.view.Qian1ZhixuanView;
import com.sellemex.activity.buy.sxw.view.Qian2ZhixuanView;
import com.sellemex.activity.buy.sxw.view.Qian2ZuxuanView;
import com.sellemex.activity.buy.sxw.view.Qian3ZhixuanView;
import com.sellemex.activity.buy.sxw.view.Qian3ZuxuanView;
import com.sellemex.activity.buy.sxw.view.RenX2View;
import com.sellemex.activity.buy.sxw.view.RenX3View;
import com.sellemex.activity.buy.sxw.view.RenX4View;
import com.sellemex.activity.buy.sxw.view.RenX5View;
import com.sellemex.activity.buy.sxw.view.RenX6View;
import com.sellemex.activity.buy.sxw.view.RenX7View;
import com.sellemex.activity.buy.sxw.view.RenX8View;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.custom.CustomViewPager;
import com.sellemex.custom.base.BaseView;
import com.sellemex.uitl.PublicMethod;

/**
 * 十一选五择一包装
 * 
 * 
 */
public class SxwActivity extends BaseBuyActivity {

	/**
	 * MISS_R2 is the default in RenX2View. Qian1ZhixuanView, Qian2ZuxuanView and Qian3ZuxuanView
	 * override it with MISS_Q3_1, MISS_Q2Z and MISS_Q3Z.
	 */
	public static final String MISS_Q3_1 = "11";
	public static final String MISS_Q3_2 = "42";
	public static final String MISS_Q3_3 = "53";
	public static final String MISS_Q2Z = "21";
	public static final String MISS_Q3Z = "31";
	public static final String MISS_R2 = "61";

	// 自定义ViewPager
	CustomViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate, since historyNotice is dereferenced here. getLotno
		// supplies the key, so the MissNet is built for "113".
		missNet = new MissNet(getLotno());
		historyNotice.setMissNet(missNet);
	}


	@Override
	public View getViewPagers() {

		// 获取自定义ViewPager
		viewPager = new CustomViewPager(this);

		// Array order is tab order. Titles and views are added in the same loop, so tab i always
		// labels view i.
		BaseView[] baseviews = new BaseView[] { new RenX2View(this),
				new RenX3View(this), new RenX4View(this), new RenX5View(this),
				new RenX6View(this), new RenX7View(this), new RenX8View(this),
				new Qian1ZhixuanView(this), new Qian2ZhixuanView(this),
				new Qian2ZuxuanView(this), new Qian3ZhixuanView(this),
				new Qian3ZuxuanView(this) };

		for (int i = 0; i < baseviews.length; i++) {
			// 增加标题到位置
			viewPager.addTitleStr(baseviews[i].getTitle());
			viewPager.addViewPager(baseviews[i]);
		}

		// Tab height and minimum title width are converted through PublicMethod.getPxInt before
		// initView. initView runs only after all twelve pages are added.
		viewPager.setTabH(PublicMethod.getPxInt(this, 0));
		// 设置标题最小宽度
		viewPager.setTitleMinWidth(PublicMethod.getPxInt(this, 80));
		// 初始化视图
		viewPager.initView();

		return viewPager.getCurrentView();
	}


	@Override
	public String getLotno() {
		return "113";
	}

	@Override
	public String getTextTitle() {
		return getResources().getString(R.string.title_sxw);
	}


	/**
	 * Left empty with no super call, so the base class code for this is skipped and the MissNet
	 * set in onCreate stays in place.
	 */
	@Override
	public void clearMissNet() {
	}


	@Override
	public String getHelpUrl() {
		return HelpUrlConstants.sxwUrl;
	}

	@Override
	public void updateTimeText(String time, int timeSecond) {
		// Shows the label followed by the time. timeSecond is not used here.
		textTime.setText(new StringBuilder(getString(R.string.buy_time_tile))
				.append(time).toString());

	}
}
