/*
 * Shows the about screen: a back button that closes it, the app version from NetTool, a
 * support-phone button that asks before dialing through CallServicePhoneConfirm, and a text that
 * opens ProtocolDialog with the NetConstant.MORE_ABOUT content. onResume and onPause forward to
 * MobclickAgent so each visit is timed.
 */
package com.sellemex.activity.more.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.dialog.ProtocolDialog;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.CallServicePhoneConfirm;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于：显示版本号、客服电话(点击拨打)和服务协议(assets 中的 more_about.html)。
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}

	private void initView() {
		Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		TextView textVersion = (TextView) findViewById(R.id.about_text_vision);
		textVersion.setText("版本号：" + NetTool.getVersion(this));

		// 客服电话，点击后确认拨打
		Button kefuBtn = (Button) findViewById(R.id.about_btn_kefu);
		kefuBtn.setText("客服电话：" + getString(R.string.phone_kefu));
		kefuBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CallServicePhoneConfirm.phoneKefu(AboutActivity.this);
			}
		});

		// 服务协议
		TextView textXieyi = (TextView) findViewById(R.id.about_text_xieyi);
		textXieyi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog object is not stored, so nothing here keeps a reference to it after
				// the click.
				new ProtocolDialog(AboutActivity.this, "服务协议", NetConstant.MORE_ABOUT);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so each visit to the screen is recorded as one
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
