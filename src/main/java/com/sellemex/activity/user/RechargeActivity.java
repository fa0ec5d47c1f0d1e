/*
 * Top-up through a payment client. The user enters an amount in yuan, a worker thread places an
 * order in fen, and the reply comes back to the UI thread through hShowInfo. A good order goes to
 * onOrder, which hands the parsed order string to MobileSecurePayer. The client's result arrives
 * on hPayResult, and checkTrade reads its status and signature. alertText, orderRequest and
 * onOrder are the steps subclasses can override; RechargeByWapActivity replaces them to pay in a
 * web page instead.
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
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.pay.MobileSecurePayer;
import com.sellemex.pay.ResultChecker;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付宝充值界面
 * 
 * @ClassName RechargeActivity
 */
public class RechargeActivity extends Activity {

	private TextView tvUserName;
	private EditText etRecharge;
	private Button btnRecharge;
	protected Button btnReturn;
	/**
	 * 充值类型，由调用界面传入（支付宝为16）
	 */
	protected int recharge_type = NetConstant.RECHARGE_TYPE_ZFB;

	/**
	 * what 0 表示订单已生成（obj 为应答），1 表示 obj 为提示信息，2 表示 obj 为异常
	 */
	private Handler hShowInfo = new Handler() {
		// Built with the activity on the main thread, so toasts and onOrder run on the UI thread
		// even though the messages are sent from the worker.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 正常充值开始支付
				onOrder((String) msg.obj);
				break;
			case 1:
				// 业务异常
				Toast.makeText(RechargeActivity.this, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				// 异常
				NetTool.exceptionDeal(RechargeActivity.this,
						(Exception) (msg.obj), false);
				break;
			}
		}
	};

	/**
	 * 支付客户端返回的支付结果
	 */
	private Handler hPayResult = new Handler() {
		public void handleMessage(Message msg) {
			// Only messages tagged with NetConstant.RQF_PAY, the code passed to pay, are treated
			// as a payment result.
			if (msg.what == NetConstant.RQF_PAY) {
				checkTrade((String) msg.obj);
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
		// initEditText comes last because it fills the amount field found above.
		initAlertText();

		initEditText();
	}

	private void initAlertText() {
		TextView alert1 = (TextView) findViewById(R.id.recharge_yi_alert1);
		alert1.setText(alertText());
	}

	protected String alertText() {
		return "【注意】\n1、使用支付宝充值，无手续费。\n2、支付完成后充值金额即时到帐。\n3、如有其它问题请拨打客服热线：4000-000-000确认。";
	}

	/**
	 * 下充值订单，金额以分为单位
	 */
	protected String orderRequest(int fen) throws Exception {
		return HttpHelp.recharge(recharge_type, fen);
	}

	/**
	 * 订单已生成：把订单交给支付客户端
	 */
	protected void onOrder(String content) {
		startPay(JsonParser.rechargeParser(content).getSerialip());
	}

	/**
	 * 
	 * 如果有传值进来则设置到充值金额中
	 */
	private void initEditText() {
		Intent intent = getIntent();
		if (intent != null) {
			// The caller's type replaces the default, and orderRequest reads it later when the
			// order is placed.
			recharge_type = intent.getIntExtra(NetConstant.RECHARGE_TYPE,
					NetConstant.RECHARGE_TYPE_ZFB);
			double amt = intent.getDoubleExtra("allAmt", 0);
			if (amt > 0) {
				etRecharge.setText(amt + "");
			}

			// Read after allAmt, so when both extras are positive the integer amt wins: allAmt
			// 12.5 and amt 20 leave "20" in the field. A double amount is shown with a decimal
			// point, e.g. "12.0".
			int money = intent.getIntExtra("amt", 0);
			if (money > 0) {
				etRecharge.setText(money + "");
			}
		}
	}

	/**
	 * 把订单交给支付宝安全支付客户端，结果由 hPayResult 接收
	 */
	private void startPay(String orderInfo) {
		MobileSecurePayer payer = new MobileSecurePayer();
		payer.pay(orderInfo, hPayResult, NetConstant.RQF_PAY, this);
	}

	/**
	 * 
	 * 
	 * 检测支付订单信息
	 * */
	private void checkTrade(String tradeInfo) {
		// 从tradeInfo中检测获取到订单的交易状态码
		String tradeStatus = "resultStatus={";
		// The start is found by searching for "resultStatus=" but is moved on by the length of
		// "resultStatus={", which skips the brace. So "resultStatus={9000};memo={...}" gives
		// "9000".
		int imemoStart = tradeInfo.indexOf("resultStatus=");
		imemoStart += tradeStatus.length();
		int imemoEnd = tradeInfo.indexOf("};memo=");
		tradeStatus = tradeInfo.substring(imemoStart, imemoEnd);

		// Any status other than 9000 stops here without a signature check. A 9000 result still
		// fails if checkSign returns 1.
		if (!tradeStatus.equals("9000")) {
			// 未支付，账户余额不变
			showToast("支付未完成，账户余额不变。交易状态码:" + tradeStatus);
		} else if (new ResultChecker(tradeInfo).checkSign() == 1) {
			// 验签出错
			showToast(getResources().getString(R.string.check_sign_failed));
		} else {
			// 支付成功
			NetConstant.isValue = true;
			showToast(getResources().getString(R.string.j_recharge_success));
			finish();
		}
	}

	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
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
				// The click listener has already checked the amount as a double. It is multiplied
				// by 100 and rounded rather than truncated, so "0.29" becomes 29 fen instead of
				// 28, because 0.29 * 100 is 28.999999999999996 in double.
				try {
					Looper.prepare();
					// 金额以分为单位提交
					String content = orderRequest((int) Math.round(Double.parseDouble(etRecharge.getText()
							.toString()) * 100));
					// errCode 0 means the order was accepted, and the whole reply goes on to
					// onOrder; any other code shows the server's errMsg.
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					// 网络通讯成功
					if (code == 0) {
						msg.what = 0;
						msg.obj = content;
						hShowInfo.sendMessage(msg);
					} else {
						// 业务异常
						msg.what = 1;
						msg.obj = errMsg;
						hShowInfo.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network or parsing errors, including a parseDouble that fails, are handed to
					// NetTool.exceptionDeal on the UI thread.
					msg.what = 2;
					msg.obj = e;
					hShowInfo.sendMessage(msg);
				}
				// The dialog is closed after the message is sent, whatever the outcome.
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
			// recharge runs only for a non-empty string that passes NetTool.isDouble.
			if (NetTool.isEmpty(amt)) {
				Toast.makeText(RechargeActivity.this,
						R.string.j_enter_recharge_value, Toast.LENGTH_LONG).show();
			} else if (!NetTool.isDouble(amt)) {
				Toast.makeText(RechargeActivity.this,
						R.string.j_enter_recharge_error, Toast.LENGTH_LONG).show();
			} else {
				recharge();
			}
		}
	};

	protected OnClickListener returnListener = new OnClickListener() {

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
