/*
 * Wraps an inflated load-more footer and a page counter. A click shows the progress bar, disables
 * the footer so it cannot be clicked again, and calls the MoreOnclick callback; endNet undoes both
 * once loading ends. The page index starts at 1 and moves between 1 and maxPageIndex through
 * pageIndexAdd and pageIndexSub.
 */
package com.sellemex.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sellemex.R;

public class ListMoreView {
	private Context context;
	private final int MIN_INDEX = 1;// 最小页码数

	private int newPageIndex = MIN_INDEX;// 当前页码

	/**
	 * Defaults to 0, so pageIndexAdd will not advance until setMaxPageIndex sets at least 2.
	 */
	int maxPageIndex;// 最大页码

	
	ListView listView;
	
	public ListMoreView(Context context,ListView listView) {
		this.context = context;
		this.listView=listView;
		initView();
	}

	public View view;
	public ProgressBar progressbar;
	MoreOnclick moreOnclick;

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.lookmorebtn, null);

		progressbar = (ProgressBar) view.findViewById(R.id.getmore_progressbar);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				progressbar.setVisibility(View.VISIBLE);
				view.setEnabled(false);
				// The callback passed to onClick(MoreOnclick) must be set before the first click
				// on the footer.
				moreOnclick.onClickAction();
			}
		});
	}

	public View getView() {
		return view;
	}

	public void setViewGone() {
		view.setVisibility(View.GONE);
	}

	public void setViewVisble() {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Must be called after each load so the footer can be clicked again.
	 */
	public void endNet() {
		progressbar.setVisibility(View.INVISIBLE);
		view.setEnabled(true);
	}

	public interface MoreOnclick {
		public void onClickAction();
	}

	/**
	 * 设置点击后的事件
	 */
	public void onClick(MoreOnclick moreOnclick) {
		this.moreOnclick = moreOnclick;
	}

	public int getNewPageIndex() {
		return newPageIndex;
	}

	public void setNewPageIndex(int newPageIndex) {
		this.newPageIndex = newPageIndex;
	}

	public int getMaxPageIndex() {
		return maxPageIndex;
	}

	public void setMaxPageIndex(int maxPageIndex) {
		this.maxPageIndex = maxPageIndex;
	}

	// 下一页小于最大页码就加
	public boolean pageIndexAdd() {
		boolean bcan = false;
		// Advances only while the next page stays within maxPageIndex. For example, with a maximum
		// of 5 the index stops at 5. Otherwise it shows a toast and returns false.
		if (newPageIndex + 1 <= maxPageIndex) {
			newPageIndex += 1;
			bcan = true;
		} else {
			Toast.makeText(context, "已经获取全部数据", Toast.LENGTH_SHORT).show();
		}
		return bcan;
	}

	// 能减就减数
	public void pageIndexSub() {
		// Never drops below MIN_INDEX: at 1 the call does nothing.
		if (newPageIndex - 1 >= MIN_INDEX) {
			newPageIndex -= 1;
		}
	}

}
