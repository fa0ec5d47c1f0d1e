/*
 * Builds a tab strip and a paging view from one inflated layout. Callers add titles with
 * addTitleStr and pages with addViewPager, then call initView, which creates one TextView per
 * title, installs a PagerAdapter over pageViews and selects index 0. Tab taps and page swipes both
 * end in select, which refreshes the chosen BaseView, restyles every tab, sets the pager's item
 * and scrolls the strip so the chosen tab is in view. The page-change listener remembers the last
 * selected index so it can show an end toast on the last page.
 */
package com.sellemex.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.custom.base.BaseView;

import java.util.ArrayList;

/**
 * Tab strip of title TextViews above a NewViewPage. Titles and pages are matched by index, so
 * titles and pageViews must be filled in the same order before initView is called.
 */
public class CustomViewPager implements OnClickListener {

	private LinearLayout linearLayout;

	protected HorizontalScrollView hScrollView;

	private NewViewPage viewPager;

	protected View currentView;

	// 标题内容
	protected ArrayList<String> titles = new ArrayList<String>();

	// 标题集合
	private ArrayList<TextView> textViews = new ArrayList<TextView>();

	// 显示视图集合
	protected ArrayList<BaseView> pageViews = new ArrayList<BaseView>();

	private Context context;

	private PagerAdapter pagerAdapter;
	// 标题文字大小
	protected int titleSize = 16;
	// 标题高度
	protected int titleHeight = 60;
	// 标题宽度
	private int width;
	// 标题默认最小宽度
	private int titleMinWidth;

	public CustomViewPager(Context context) {
		this.context = context;
		currentView = initItemView(R.layout.activity_buy_view);

		linearLayout = (LinearLayout) currentView.findViewById(R.id.linearlayout);
		hScrollView = (HorizontalScrollView) currentView
				.findViewById(R.id.horizontalscrollview);
		viewPager = (NewViewPage) currentView.findViewById(R.id.viewpaper);
		// Assigns the same list object, so titles added later through addTitleStr are seen by the
		// NewViewPage too.
		viewPager.titles = titles;

	}

	public void initView() {
		// Order matters: tabs must exist before select restyles them, and the adapter must be set
		// before setCurrentItem. Both titles and pageViews must be non-empty for select(0) to
		// work.
		initTextView();
		initViewPager();
		select(0);
	}

	public View getCurrentView() {
		return currentView;
	}

	/**
	 * 获取相同框架
	 */
	public View initItemView(int id) {
		// 初始化BaseView视图框架
		return LayoutInflater.from(context).inflate(id, null);
	}

	/**
	 * 添加视图到集合中
	 */
	public void addViewPager(BaseView view) {
		pageViews.add(view);
	}

	/**
	 * 获取所有视图
	 */
	public ArrayList<BaseView> getViewPagers() {
		return pageViews;
	}

	// 初始化标题
	public void addTitleStr(String title) {
		titles.add(title);
	}

	// 设置标题高度
	public void setTabH(int height) {
		titleHeight = height;
	}

	// 设置标题文字大小
	public void setTitleSize(int size) {
		titleSize = size;
	}

	/**
	 * 停止所有线程
	 */
	public void stopViewThread() {
		// Calls stopThread on the timeThread of every added page; pageViews itself is left
		// unchanged.
		for (int i = 0; i < pageViews.size(); i++)
			pageViews.get(i).timeThread.stopThread();
	}

	/**
	 * 初始化TextView
	 */
	void initTextView() {

		// Only the list is replaced: a second call adds another set of TextViews to linearLayout
		// beside the first.
		textViews = new ArrayList<TextView>();

		// Splits the display width evenly between tabs, e.g. 720 px over 4 titles gives 180 px
		// each; titles must not be empty here.
		width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth()
				/ titles.size();

		// titleMinWidth defaults to 0, so tabs are widened only after setTitleMinWidth; wider tabs
		// run past the screen and rely on hScrollView and toLeft.
		if (width < titleMinWidth) {
			width = titleMinWidth;
		}

		int height = titleHeight;

		for (int i = 0; i < titles.size(); i++) {
			TextView textView = new TextView(context);
			textView.setText(titles.get(i));
			textView.setTextSize(this.titleSize);
			textView.setWidth(width);
			textView.setHeight(height);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(R.color.grey_more));
			// The view id is the tab index, which onClick passes straight to select.
			textView.setId(i);
			textView.setOnClickListener(this);
			textViews.add(textView);

			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.height = height;
			params.gravity = Gravity.CENTER;
			linearLayout.addView(textView, params);
		}
	}

	public int getTitleMinWidth() {
		return titleMinWidth;
	}

	public void setTitleMinWidth(int titleMinWidth) {
		this.titleMinWidth = titleMinWidth;
	}

	/**
	 * 选中TextView
	 * 
	 * @param id
	 */
	public void select(int id) {
		// The chosen page is refreshed before the tab styles change. id must be a valid index into
		// pageViews, textViews and titles.
		pageViews.get(id).currentViewUpdate();
		for (int i = 0; i < titles.size(); i++) {
			if (id == i) {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.select_01_n);
				BitmapDrawable bd = new BitmapDrawable(bm);
				textViews.get(id).setBackgroundDrawable(bd);
				textViews.get(i).setTextColor(Color.BLUE);

				// If this moves the pager to another page, the listener's onPageSelected calls
				// select again for the same index.
				viewPager.setCurrentItem(i);
				toLeft(i);
			} else {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.select_01_u);
				BitmapDrawable bd = new BitmapDrawable(bm);
				textViews.get(i).setBackgroundDrawable(bd);
				textViews.get(i).setTextColor(context.getResources().getColor(R.color.grey_more));
			}
		}
	}

	/**
	 * 标题移动的方法
	 * 
	 * @param index
	 *            要移动到的index
	 */
	private int toLeft(int index) {
		int leftX = 0;
		int widthWindow = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// 获取整体滚动的x位置
		int scrollX = hScrollView.getScrollX();

		// Scrolling is needed only when tabs were widened to titleMinWidth; otherwise every tab
		// fits and leftX stays 0.
		if (widthWindow / titles.size() < titleMinWidth) {
			int selectTextX = (index + 1) * titleMinWidth;

			// Right case: in a 720 px window with titleMinWidth 200, tab 4 ends at 5*200 = 1000;
			// with scrollX 0, 1000-720 = 280 > 0, so the strip scrolls to 280 and the tab's right
			// edge meets the window edge.
			if (selectTextX - widthWindow > scrollX) {
				leftX = selectTextX - widthWindow;
				hScrollView.scrollTo(leftX, hScrollView.getScrollY());
			} else if (selectTextX - titleMinWidth < scrollX) {
				// Left case: tab 0 spans 0 to 200; with scrollX 280 the first test fails (200-720
				// < 280) but 0 < 280, so the strip scrolls back to 0.
				leftX = selectTextX - titleMinWidth;
				hScrollView.scrollTo(leftX, hScrollView.getScrollY());
			}
		}
		// Returns the x scrolled to, or 0 when the tab was already in view.
		return leftX;
	}

	/**
	 * 初始化ViewPager
	 */
	public void initViewPager() {

		pagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() { // 获取页面的个数
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) { // 判断是否由对象生成界面
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// Delegates to PagerAdapter's default, which reports every page as unchanged.
				return super.getItemPosition(object);
			}

			@Override
			public void destroyItem(View container, int position, Object object) { // 移除页面
				((ViewPager) container).removeView(pageViews.get(position)
						.getView());
			}

			@Override
			public Object instantiateItem(View container, int position) { // 初始化
				((ViewPager) container).addView(pageViews.get(position).getView());
				// The page View itself is the key object, which is why isViewFromObject compares
				// by identity.
				return pageViews.get(position).getView();
			}

		};

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			boolean isEnd = true;

			// Last selected position, starting at 0, compared with the last adapter index to
			// detect the final page.
			private int index;

			@Override
			public void onPageScrollStateChanged(int state) {
				// A drag on the last page that settles without a page change shows the end toast.
				// onPageSelected clears isEnd, so merely arriving at the last page does not show it.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					isEnd = true;
				}

				if (index == pagerAdapter.getCount() - 1) {
					if (isEnd && state == ViewPager.SCROLL_STATE_IDLE)
						pageViews.get(index).isEndToast(context);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				index = position;
				select(position);
				isEnd = false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only tab TextViews carry this listener, and their ids are tab indices.
		select(v.getId());
	}
}
