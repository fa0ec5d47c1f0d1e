/*
 * Top-up by prepaid card key. The trimmed key is sent from a worker thread with
 * HttpHelp.rechargeByCard, and the outcome is posted to hShowInfo, which runs on the UI thread.
 * There is no second payment step here: errCode 0 already means the top-up is done, so the screen
 * shows success and closes.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值卡充值界面
 * 
 * @ClassName RechargeByCardActivity
 */
public class RechargeByCardActivity extends Activity {

	private TextView tvUserName;
	private EditText etCard;
	private Button btnRecharge;
	private Button btnReturn;

	/**
	 * what 0 表示充值成功，1 表示 obj 为提示信息，2 表示 obj 为异常
	 */
	private Handler hShowInfo = new Handler() {
		// Built with the activity on the main thread, so these toasts and finish run on the UI
		// thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 充值成功
				Toast.makeText(RechargeByCardActivity.this,
						R.string.j_recharge_success, Toast.LENGTH_LONG).show();
				finish();
				break;
			case 1:
				// 业务异常
				Toast.makeText(RechargeByCardActivity.this, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				// 异常
				NetTool.exceptionDeal(RechargeByCardActivity.this,
						(Exception) (msg.obj), false);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_by_card);
		findViews();
	}

	private void findViews() {
		tvUserName = (TextView) findViewById(R.id.tvNameContent);
		etCard = (EditText) findViewById(R.id.card_etRecharge);
		RWSharedPreferences shellRW = new RWSharedPreferences(this, "addInfo");
		// The account shown is the "phonenum" value saved in the "addInfo" preferences.
		tvUserName.setText(shellRW.getStringValue("phonenum"));

		btnRecharge = (Button) findViewById(R.id.btnRecharge);
		btnRecharge.setOnClickListener(rechargeListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
	}

	/**
	 * 提交充值卡卡密
	 */
	private void recharge(final String cardKey) {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("充值受理中......");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					// Any failure to reach the server or to parse the reply ends up in the catch
					// and is shown through NetTool.exceptionDeal.
					String content = HttpHelp.rechargeByCard(cardKey);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					// 网络通讯成功
					if (code == 0) {
						// Success carries no obj; the handler reads only what.
						msg.what = 0;
						hShowInfo.sendMessage(msg);
					} else {
						// 业务异常
						msg.what = 1;
						msg.obj = errMsg;
						hShowInfo.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 2;
					msg.obj = e;
					hShowInfo.sendMessage(msg);
				}
				// The dialog is closed after the result is sent, in every outcome.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}

	private OnClickListener rechargeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Trimmed before the empty check, so a key made only of spaces is rejected and spaces
			// around a key are never sent.
			String cardKey = etCard.getText().toString().trim();
			if (NetTool.isEmpty(cardKey)) {
				Toast.makeText(RechargeByCardActivity.this,
						R.string.j_enter_card, Toast.LENGTH_LONG).show();
			} else {
				recharge(cardKey);
			}
		}
	};

	private OnClickListener returnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPause(this);
	}

}
