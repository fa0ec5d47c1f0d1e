/*
 * Shows the post-registration screen, greeting the user named by the "phonenum" extra and offering
 * two exits. "立即充值" closes this screen and opens PayModeActivity. "买注彩票" first switches the main
 * tab host to its first tab when NetConstant.isOnce is clear, then closes. Every close goes
 * through finishActivity, which follows the same isOnce rule as RegisterActivity.
 */
package com.sellemex.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.user.PayModeActivity;
import com.sellemex.activity.user.ZhuiRecordActivity;
import com.sellemex.net.NetConstant;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 注册成功界面
 */
public class RegisterSuccessActivity extends Activity {
	private String userName; // 用户名
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		
		// 获取手机号参数
		getUserName();
		// 初始化
		initView();

	
	}



	/**
	 * 初始化按钮
	 */
	private void initBackBtn() {
		Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {

			// 返回按钮，点击关闭当前Activity
			public void onClick(View v) {
				finishActivity();
			}
		});
	}


	/**
	 * 获取用户名
	 */
	private void getUserName() {
		Intent intent = getIntent();
		if (intent != null) {
			userName = intent.getStringExtra("phonenum");
		}
	}

	/**
	 * 布局
	 */
	public void initView() {
		initBackBtn();
		Button btnBackup = (Button) findViewById(R.id.btnBackup);
		// The shared layout's backup button is hidden on this screen.
		btnBackup.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.zfb_text_title);
		TextView alertText = (TextView) findViewById(R.id.zfb_text_alert);

		title.setText("注册成功");
		alertText.setText("用户" + userName + "注册成功！");

		final Button ok = (Button) findViewById(R.id.ok);
		final Button cancel = (Button) findViewById(R.id.canel);
		ok.setText("立即充值");
		cancel.setText("买注彩票");
		ok.setOnClickListener(new OnClickListener() { // 立即充值

			@Override
			public void onClick(View v) {
				// finishActivity runs first, so when isOnce is set MainGroupActivity is started
				// before PayModeActivity and ends up beneath it.
				finishActivity();
				Intent in = new Intent(RegisterSuccessActivity.this,
						PayModeActivity.class);
				startActivity(in);

			}
		});

		cancel.setOnClickListener(new OnClickListener() { // 买注彩票

			@Override
			public void onClick(View v) {

				// When isOnce is set, finishActivity opens MainGroupActivity itself, so the static
				// mTabHost is switched only in the other case.
				if (!NetConstant.isOnce) // 判断是否为第一次登陆
				{
					MainGroupActivity.mTabHost.setCurrentTab(0);
				} 

				finishActivity();
			}
		});

	}
	
	
	/**
	 * 点击返回直接返回到前一个activity
	 */
	public void finishActivity() {
		// The first call after isOnce is set clears it and opens MainGroupActivity; later calls
		// only finish.
		if (NetConstant.isOnce) {
			NetConstant.isOnce = false;
			Intent in = new Intent(this, MainGroupActivity.class);
			startActivity(in);
			finish();
		} else {
			finish();
		}

	}
	
	
	
	/**
	 * 返回键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回
			finishActivity();
			break;
		}
		return false;
	}
	
	
	private void turnSuccessActivity(){
		Intent intent=new Intent(this,ZhuiRecordActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
