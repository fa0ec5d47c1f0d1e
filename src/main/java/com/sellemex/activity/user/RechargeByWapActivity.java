package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付宝wap充值界面：输入金额后取得支付页面地址，在页面中完成支付
 * 
 * @ClassName RechargeByWapActivity
 */
public class RechargeByWapActivity extends Activity {

	private TextView tvUserName;
	private EditText etRecharge;
	private Button btnRecharge;
	private Button btnReturn;
	private WebView wv;

	/**
	 * 充值类型，由调用界面传入（支付宝为16）
	 */
	private int recharge_type = NetConstant.RECHARGE_TYPE_ZFB;

	/**
	 * what 0 表示 obj 为支付页面地址，1 表示 obj 为提示信息，2 表示 obj 为异常
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 转到支付页面
				startWap((String) msg.obj);
				break;
			case 1:
				// 业务异常
				Toast.makeText(RechargeByWapActivity.this, (String) msg.obj, 1)
						.show();
				break;
			case 2:
				// 异常
				NetTool.exceptionDeal(RechargeByWapActivity.this,
						(Exception) (msg.obj), false);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		findViews();
	}

	private void findViews() {
		tvUserName = (TextView) findViewById(R.id.tvNameContent);
		etRecharge = (EditText) findViewById(R.id.etRecharge);
		RWSharedPreferences shellRW = new RWSharedPreferences(this, "addInfo");
		tvUserName.setText(shellRW.getStringValue("phonenum"));

		btnRecharge = (Button) findViewById(R.id.btnRecharge);
		btnRecharge.setOnClickListener(rechargeListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		initAlertText();

		initEditText();
	}

	private void initAlertText() {
		TextView alert1 = (TextView) findViewById(R.id.recharge_yi_alert1);
		alert1.setText("【注意】\n1、使用支付宝wap充值，无手续费。\n2、提交后将转到支付宝页面完成支付。\n3、如有其它问题请拨打客服热线：4000-000-000确认。");
	}

	/**
	 * 
	 * 如果有传值进来则设置到充值金额中
	 */
	private void initEditText() {
		Intent intent = getIntent();
		if (intent != null) {
			recharge_type = intent.getIntExtra(NetConstant.RECHARGE_TYPE,
					NetConstant.RECHARGE_TYPE_ZFB);
			int money = intent.getIntExtra("amt", 0);
			if (money > 0) {
				etRecharge.setText(money + "");
			}
		}
	}

	/**
	 * 打开支付页面
	 */
	private void startWap(String payurl) {
		setContentView(R.layout.wap_activity);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转留在本界面
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(payurl);
	}

	/**
	 * 提交充值请求
	 */
	private void recharge() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("充值受理中......");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					// 金额以分为单位提交
					String content = HttpHelp.rechargeByWap(recharge_type,
							(int) (Double.parseDouble(etRecharge.getText()
									.toString()) * 100));
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					// 网络通讯成功
					if (code == 0) {
						msg.what = 0;
						msg.obj = JsonParser.getZfbWapUrl(content);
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
			String amt = etRecharge.getText().toString();
			if (NetTool.isEmpty(amt)) {
				Toast.makeText(RechargeByWapActivity.this,
						R.string.j_enter_recharge_value, 1).show();
			} else if (!NetTool.isDouble(amt)) {
				Toast.makeText(RechargeByWapActivity.this,
						R.string.j_enter_recharge_error, 1).show();
			} else {
				recharge();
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
