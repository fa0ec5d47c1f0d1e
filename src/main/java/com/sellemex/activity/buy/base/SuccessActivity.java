/*
 * Shows the purchase-success screen after reading an issue count and a join flag from the
 * launching Intent. Its buttons close the screen, open one of two record screens chosen by the
 * issue count, or send a plan backup built from Intent extras plus a stored phone number. The
 * backup button is hidden when the join flag is set.
 */
package com.sellemex.activity.buy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.user.ChannelRecordActivity;
import com.sellemex.activity.user.ZhuiRecordActivity;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.RWSharedPreferences;

/**
 * 购买成功
 * 
 */
public class SuccessActivity extends Activity {
	/**
	 * Defaults to 1 when there is no "issueNum" extra; any value above 1 sends the record button
	 * to ZhuiRecordActivity.
	 */
	int batchnum = 1;
	private RWSharedPreferences shellRW;
	private boolean isJoin = false;//参与方案，不能备份

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		// Must run before initView, which reads isJoin to decide whether to hide the backup
		// button.
		getIntentInfo();
		initView();
	}

	private void initBackBtn() {
		Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void getIntentInfo() {
		Intent intent = getIntent();
		// With no Intent, both fields keep their defaults.
		if (intent != null) {
			batchnum = intent.getIntExtra("issueNum", 1);
			isJoin = intent.getBooleanExtra("isJoin", false);
		}
	}

	private Button btnBackup;

	public void initView() {
		initBackBtn();
		// Created here, before any click can reach the backup listener that reads "phonenum" from
		// it.
		shellRW = new RWSharedPreferences(this, "addInfo");
		btnBackup = (Button) findViewById(R.id.btnBackup);
		// The backup field is set by its initializer when the object is built, so it is already
		// non-null here.
		btnBackup.setOnClickListener(backup);
		// 标题
		TextView title = (TextView) findViewById(R.id.zfb_text_title);
		TextView alertText = (TextView) findViewById(R.id.zfb_text_alert);
		title.setText("购买成功");
		alertText.setText("恭喜您，您的订单已经提交成功！");

		// OK和Cal按钮
		Button OK = (Button) findViewById(R.id.ok);
		Button Cal = (Button) findViewById(R.id.canel);
		OK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SuccessActivity.this.finish();

			}
		});
		Cal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the record screen without finishing this one, unlike the OK button.
				turnRecordActivity();

			}
		});
		//参与方案隐藏备份
		if (isJoin) {
			btnBackup.setVisibility(View.GONE);
		}
	}

	private OnClickListener backup = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The backup is tried only when external storage is mounted; otherwise only a
				// short toast is shown.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = getIntent();
					NetTool.backupPlan(intent.getStringExtra("serialId"), shellRW.getStringValue("phonenum"),
							intent.getStringExtra("issue"), intent.getStringExtra("lotteryName"),
							intent.getIntExtra("total_money", 0), intent.getStringExtra("total_count"),
							intent.getStringExtra("plan_content"), getString(R.string.j_backup_alert));
					Toast.makeText(SuccessActivity.this, R.string.j_backup_success, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(SuccessActivity.this, "你的SD卡不可用，不能进行备份!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SuccessActivity.this, R.string.j_backup_fail, Toast.LENGTH_LONG).show();
			}
			// Reached after success, the storage message or a failure, so every tap on backup
			// closes the screen.
			finish();
		}
	};

	// 转向投注记录
	private void turnRecordActivity() {
		if (batchnum > 1) {
			Intent intent = new Intent(this, ZhuiRecordActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ChannelRecordActivity.class);
			startActivity(intent);
		}
	}

}
