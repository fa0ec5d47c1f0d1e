/*
 * Builds the home screen as a tab host whose five tabs each run a child activity inside this
 * activity group, and catches the back key to ask before exiting. The three arrays are read by the
 * same index, so tab i gets class i, title i and icon i, and a new tab must be added at the same
 * position in all three. The host is stored in a public static field, so it points at the host of
 * the most recently created instance.
 */
package com.sellemex.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.buy.BuyMainActivity;
import com.sellemex.activity.join.JoinMainActivity;
import com.sellemex.activity.more.MoreMainActivity;
import com.sellemex.activity.notice.NoticeMainActivity;
import com.sellemex.activity.user.UserMainActivity;
import com.sellemex.dialog.BaseDialog;

/**
 * 主页：购彩、合买、开奖、我的、更多五个标签
 */
public class MainGroupActivity extends ActivityGroup {
	public static TabHost mTabHost;
	private Class<?>[] tabClasses = { BuyMainActivity.class, JoinMainActivity.class,
			NoticeMainActivity.class, UserMainActivity.class, MoreMainActivity.class };
	private int[] tabTitles = { R.string.buy_top_title, R.string.join_activity_title,
			R.string.notice_title, R.string.user_main_title, R.string.more_top_title };
	private int[] tabIcons = { R.drawable.ico_home, R.drawable.ico_th,
			R.drawable.ico_announcement, R.drawable.ico_person, R.drawable.ico_more };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_group);
		mTabHost = (TabHost) findViewById(R.id.tab_host);
		// The tabs below use an Intent as their content, and TabHost accepts that only after it
		// has been set up with the local activity manager.
		mTabHost.setup(getLocalActivityManager());
		for (int i = 0; i < tabClasses.length; i++) {
			View item = LayoutInflater.from(this).inflate(R.layout.layout_nav_item, null);
			((ImageView) item.findViewById(R.id.buttontype)).setImageResource(tabIcons[i]);
			((TextView) item.findViewById(R.id.layout_nav_icon_title)).setText(tabTitles[i]);
			// Each tab's tag is the simple class name of its activity, e.g. "BuyMainActivity", so
			// the tags stay unique as long as those names differ.
			mTabHost.addTab(mTabHost.newTabSpec(tabClasses[i].getSimpleName()).setIndicator(item)
					.setContent(new Intent(this, tabClasses[i])));
		}
	}

	/**
	 * 各标签页的onKeyDown返回false，返回键到此，确认后退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back keep their default handling. Back is consumed here by returning
		// true, and it closes the group only if OK is pressed in the dialog; cancel leaves the app
		// open.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		BaseDialog exitDialog = new BaseDialog(this, getString(R.string.tishi),
				getString(R.string.exit_content_str)) {
			@Override
			public void onOkButton() {
				finish();
			}

			@Override
			public void onCancelButton() {
			}
		};
		exitDialog.showDialog();
		exitDialog.createWrapDialog();
		return true;
	}
}
