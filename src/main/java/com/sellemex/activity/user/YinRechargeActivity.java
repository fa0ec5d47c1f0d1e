/*
 * Lets the user enter a recharge amount, checks that it lies between 30 and 500 yuan, and asks the
 * server for a payment order on a worker thread. The reply's transaction number is then handed to
 * the UnionPay plugin through UPPayAssistEx. The worker reaches the UI only by posting to
 * hShowInfo, and case 0 there reads the shared entity field, so entity has to be assigned before
 * that message is sent. The plugin reports back through onActivityResult as a pay_result extra,
 * and of those results only success closes the screen.
 */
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.RechargeRepInfo;
import com.sellemex.pay.ResultChecker;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

/**
 * 银联充值界面
 * 
 * @ClassName YinRechargeActivity
 */
public class YinRechargeActivity extends Activity {

	private TextView tvUserName;
	private EditText etRecharge;
	private Button btnRecharge;
	private Button btnReturn;
	/**
	 * Written by the recharge worker thread from the server reply and read by hShowInfo case 0 for
	 * its transaction number.
	 */
	private RechargeRepInfo entity;

	private final String R_SUCCESS = "success";
	private final String R_FAIL = "fail";
	private final String R_CANCEL = "cancel";
	/**
	 * Passed unchanged as the type argument of every HttpHelp.rechargeYin request.
	 */
	private int recharge_type = 40;
	private Integer lock = 0;

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there.
	 * Case 1 expects a String in obj and case 2 an Exception; any other what value is ignored.
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 正常充值开始充值
				startYin(entity.getTn());
				break;
			case 1:
				// 业务异常
				Toast.makeText(YinRechargeActivity.this, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				// 异常
				NetTool.exceptionDeal(YinRechargeActivity.this,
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
		alert1.setText("【注意】\n1、单笔最少充值30元。\n2、单笔交易最大额度为500元，单日最高额度500元。\n3、如有其它问题请拨打客服热线：4000-000-000确认。");
	}

	/**
	 * 
	 * 如果有传值进来则设置到充值金额中
	 */
	private void initEditText() {
		// Two extras are read in turn, so when both are positive the int "amt" wins because it is
		// written second. For example, allAmt 45.5 with amt 50 leaves "50" in the field, while
		// allAmt 30.0 alone leaves "30.0". A missing extra defaults to 0 and leaves the field
		// untouched.
		Intent intent = getIntent();
		if (intent != null) {
			double amt = intent.getDoubleExtra("allAmt", 0);
			if (amt > 0) {
				etRecharge.setText(amt + "");
			}

			int money = intent.getIntExtra("amt", 0);
			if (money > 0) {
				etRecharge.setText(money + "");
			}
		}
	}

	/**
	 * 
	 * 
	 * 检测支付订单信息
	 * */
	private void checkTrade(String tradeInfo) {
		// 从tradeInfo中检测获取到订单的交易状态码
		String tradeStatus = "resultStatus={";
		// Takes the text between "resultStatus={" and "};memo=", so "resultStatus={9000};memo=..."
		// yields "9000". If either marker is absent, substring throws
		// StringIndexOutOfBoundsException.
		int imemoStart = tradeInfo.indexOf("resultStatus=");
		imemoStart += tradeStatus.length();
		int imemoEnd = tradeInfo.indexOf("};memo=");
		tradeStatus = tradeInfo.substring(imemoStart, imemoEnd);

		// 对订单信息进行签名验证，判断订单来源的合法性
		ResultChecker resultChecker = new ResultChecker(tradeInfo);
		int retVal = resultChecker.checkSign();
		Message msg = new Message();
		// The signature result is tested first, so a failed check is reported even when the status
		// is 9000.
		if (retVal == 1) {
			// 验签出错
			msg.what = 1;
			msg.obj = getResources().getString(R.string.check_sign_failed);
		} else if (tradeStatus.equals("9000")) {
			// 支付成功
			msg.what = 0;
			msg.obj = "支付成功。交易状态码：" + tradeStatus;
		} else {
			msg.what = 1;
			msg.obj = "支付失败。交易状态码:" + tradeStatus;
		}
		hShowInfo.sendMessage(msg);
	}

	/**
	 * 启动银联支付插件，未安装时提示安装
	 */
	private void startYin(String serialip) {
		String serverMode = "01";
		// startPay is given the order's transaction number. The PLUGIN_NOT_FOUND return is the
		// only one acted on here, and it leads to the install prompt.
		int ret = UPPayAssistEx.startPay(this, null, null, serialip, serverMode);
		if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND)
			UPPayAssistEx.installUPPayPlugin(this);
	}

	// 银联支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null result Intent ends handling with no message. pay_result is compared ignoring
		// case, and a value other than the three known ones shows nothing.
		if (data == null)
			return;
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase(R_SUCCESS)) {
			showToast(" 支付成功！ ");
			finish();
		} else if (payResult.equalsIgnoreCase(R_FAIL)) {
			showToast(" 支付失败！ ");
		} else if (payResult.equalsIgnoreCase(R_CANCEL)) {
			showToast(" 你已取消了本次订单的支付！ ");
		}

	}

	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	/**
	 * 提交充值请求
	 */
	private void recharge() {
		// The amount parsed below has already passed the listener's checks, so it is a number from
		// 30 to 500.
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("充值受理中......");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					// The amount is sent in hundredths, rounded to the fen: "30.5" becomes 3050.
					String content = HttpHelp.rechargeYin(recharge_type,
							(int) Math.round(Double.parseDouble(etRecharge.getText()
									.toString()) * 100));
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					// 网络通讯成功
					if (code == 0) {
						// entity must be stored before the what=0 message is posted, because the
						// handler reads it as soon as the message arrives.
						entity = JsonParser.rechargeYinParser(content);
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
				// Reached on every path because the catch does not rethrow, so the dialog always
				// closes once the outcome has been posted.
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
			// The checks run in order: empty, not numeric, below 30, above 500. An out-of-range
			// value is clamped in the field but not submitted, so "600" becomes "500" and the user
			// must tap again. Both 30 and 500 themselves are accepted.
			String amt = etRecharge.getText().toString();
			if (NetTool.isEmpty(amt)) {
				Toast.makeText(YinRechargeActivity.this,
						R.string.j_enter_recharge_value, Toast.LENGTH_LONG).show();
			} else if (!NetTool.isDouble(amt)) {
				Toast.makeText(YinRechargeActivity.this,
						R.string.j_enter_recharge_error, Toast.LENGTH_LONG).show();
			} else if (Double.parseDouble(amt) < 30) {
				Toast.makeText(YinRechargeActivity.this, "最少充值30元", Toast.LENGTH_LONG).show();
				etRecharge.setText("30");
			} else if (Double.parseDouble(amt) > 500) {
				Toast.makeText(YinRechargeActivity.this, "最多充值500元", Toast.LENGTH_LONG).show();
				etRecharge.setText("500");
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

	@Override
	protected void onStop() {
		super.onStop();
	}

}
