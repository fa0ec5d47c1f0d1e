/*
 * Runs a multi-step gift flow inside one activity by swapping the content view among four screen
 * objects instead of starting new activities. onCreate creates the shared GiveInfo, builds every
 * screen and then shows the phone screen first. The setContentView override records the shown view
 * in newView, and onKeyDown uses it to step back: check screen goes to the phone screen, ok screen
 * goes to the check screen, and the phone or success screen closes the activity. Each screen is
 * built with this activity, so it can reach givePojo and the other screens through the public
 * fields.
 */
package com.sellemex.activity.user.give.give;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.sellemex.activity.user.give.give.pojo.GiveInfo;
import com.sellemex.activity.user.give.give.view.GiveCheckView;
import com.sellemex.activity.user.give.give.view.GiveOkView;
import com.sellemex.activity.user.give.give.view.GivePhoneView;
import com.sellemex.activity.user.give.give.view.SuccessView;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @category 赠送彩票
 */
public class GiveTicketActivity extends Activity {
	public GiveCheckView checkTicketView; // 选择彩票种类界面
	public GivePhoneView phoneView; // 填写手机号码界面
	public GiveOkView okView; // 选择提交界面
	public SuccessView successView; // 成功
	/**
	 * The view now shown. It is set only by the setContentView override and compared by identity
	 * in onKeyDown.
	 */
	public View newView;
	public GiveInfo givePojo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initViews, so givePojo is already set when the screen constructors run.
		givePojo = new GiveInfo();
		initViews();
		setContentView(phoneView.getView());
	}

	@Override
	public void setContentView(View view) {
		// Recorded on every call, including calls from any code holding this activity, so the
		// back-key checks always see the current screen.
		newView = view;
		super.setContentView(view);
	}

	public View initView(int res) {
		// Inflated with a null parent, so the view stays detached until it is passed to
		// setContentView.
		return LayoutInflater.from(this).inflate(res, null);
	}

	public void initViews() {
		checkTicketView = new GiveCheckView(this);
		phoneView = new GivePhoneView(this);
		okView = new GiveOkView(this);
		successView = new SuccessView(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (newView == phoneView.getView()) {
				finish();
			} else if (newView == checkTicketView.getView()) {
				setContentView(phoneView.getView());
			} else if (newView == okView.getView()) {
				setContentView(checkTicketView.getView());
			} else if (newView == successView.getView()) {
				finish();
			}
			break;

		default:
			break;
		}
		// Returns false for every key and never calls super.onKeyDown; back is handled only by the
		// branches above.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume below to mark when this activity leaves the
		// foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {

		super.onResume();

		MobclickAgent.onResume(this);
	}

}
