/*
 * Lets the user withdraw funds. On start, a worker thread fetches the withdrawable balance,
 * divides it by 100 into cashValue, and hShowInfo shows it. The withdraw button checks the
 * password and amount, then opens a confirmation dialog. On OK, and only if canWithdraw is set,
 * applyWithdraw sends the amount times 100 with the password on another worker thread. The handler
 * then shows a toast and finishes on success, or shows the server's message or handles the
 * exception. cashValue is written by the worker thread and read by the handler and the withdraw
 * listener.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

/**
 * 提款
 */
public class WithDrawActivity extends Activity {

	private EditText etMoney, etPwd;
	private Button btnReturn, btnWithDraw; // 顶部回退 提款按钮
	private TextView tvCanWithdraw; // 可提金额文本
	private double cashValue;
	/**
	 * Notice text shown under the form; findViews colours its characters 0 to 4 red through
	 * PublicMethod.setTextColor.
	 */
	private String textAlert = "【注意】\n1、您的提款申请首先要经过我们财务人员核对，核对无误后马上办理汇款\n2、提现每笔代收手续费2元；如果帐户余额小于等于2元，需要用户一次提清，网站代付此次手续费\n3、若三个工作日内款还没有划到您的账户上，请及时与本站工作人员联系。客服热线：4000-000-000\n4、您可以修改银行信息，但必须与您所填写的真实姓名一致，否则将无法提现\n5、您的可提现金额和账户余额如存在不一致的情况，是由于您的消费没有达到充值金额的15%或您有网站赠款造成的。（为防止信用卡套现及洗钱行为，您充值额的15%不可提现）";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		findViews();
	}

	private void findViews() {
		etMoney = (EditText) findViewById(R.id.etMoney);
		etPwd = (EditText) findViewById(R.id.etPwd);
		btnWithDraw = (Button) findViewById(R.id.btnWithdraw);
		btnWithDraw.setOnClickListener(withdrawListener);
		tvCanWithdraw = (TextView) findViewById(R.id.tvCanWithdrawContent);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		TextView alertText1 = (TextView) findViewById(R.id.recharge_yi_alert1);
		PublicMethod.setTextColor(alertText1, 0, 4, textAlert, Color.RED);

		getWithdraw();
	}

	private void getWithdraw() {
		final MyProgressDialog pd = new MyProgressDialog(WithDrawActivity.this);
		pd.setMessage("正在获取可提金额");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.getWithdrawBalance();
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (code == 0) {
						m.what = 5;
						// The server value is divided by 100, so 12345 becomes 123.45. It is
						// stored before the message is sent, so the handler reads the new value.
						cashValue = JsonParser.getWithdrawBalanceParser(content)/100.0;
						hShowInfo.sendMessage(m);
					} else {
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				pd.cancel();
				pd.dismiss();
			}
		};

		thread.start();
		pd.show();
	}

	private View.OnClickListener returnListener = new View.OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener withdrawListener = new View.OnClickListener() {
		// Kept on the listener across clicks; every valid click sets it in one of the branches
		// below, and the dialog's OK button reads it.
		boolean canWithdraw=false;
		public void onClick(View v) {
			if (NetTool.isEmpty(etPwd.getText().toString())) {
				Toast.makeText(WithDrawActivity.this, R.string.j_enter_safe_pwd,
						Toast.LENGTH_LONG).show();
			} else if (NetTool.isEmpty(etMoney.getText().toString())
					|| !NetTool.isDouble(etMoney.getText().toString())) {
				Toast.makeText(WithDrawActivity.this, R.string.j_enter_withdraw_money,
						Toast.LENGTH_LONG).show();
			} else {
				String msg="";
				double tiMoney=Double.parseDouble(etMoney.getText().toString());
				// With cashValue 100, an input of 50 shows 48 and a fee of 2, and an input of 1.5
				// shows 1.5 and 2. An input of 150, or a cashValue still 0 because loading failed
				// or is pending, shows the not-enough message.
				if( cashValue>0&&tiMoney <= cashValue){
					if(tiMoney>2){
						msg=String.format(getResources().getString(R.string.j_withdraw_info),tiMoney-2,2);
						canWithdraw=true;
					}else if(tiMoney<=2){
						msg=String.format(getResources().getString(R.string.j_withdraw_info),tiMoney,2);
						canWithdraw=true;
					}
				}else{
					msg=getResources().getString(R.string.j_withdraw_not_enough);
					canWithdraw=false;
				}
				BaseDialog infoBd = new BaseDialog(WithDrawActivity.this,"温馨提示",msg) {
					
					@Override
					public void onOkButton() {
						// When the amount was refused, OK only closes the dialog and sends
						// nothing.
						if(canWithdraw)
						applyWithdraw();
					}
					
					@Override
					public void onCancelButton() {
						
					}
				};
				infoBd.showDialog();
				infoBd.createWrapDialog();
				infoBd.setOkButtonStr("继续提款");
				infoBd.setCancelButtonStr("返回修改");
			}
		}
	};

	private void applyWithdraw() {
		final MyProgressDialog pd = new MyProgressDialog(WithDrawActivity.this);
		pd.setMessage("正在发送申请");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();
					// The amount is read again from etMoney when sending and multiplied by 100, so
					// 50.5 is sent as 5050.0.
					String content = HttpHelp.applyWithdraw(Double
							.parseDouble(etMoney.getText().toString())*100, etPwd
							.getText().toString());
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (code == 0) {
						// Sets the shared flag that UserTradeInfoActivity also sets in onCreate.
						NetConstant.isValue=true;
						m.what = 0;
						hShowInfo.sendMessage(m);
					} else {
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				pd.cancel();
				pd.dismiss();
			}
		};

		thread.start();
		pd.show();
	}

	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0:
				Toast.makeText(WithDrawActivity.this, R.string.j_withdraw_success,
						Toast.LENGTH_LONG).show();
				// After a successful request, the activity closes, so the form is not shown again.
				finish();
				break;

			case 1:
				Toast.makeText(WithDrawActivity.this, (String) m.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				NetTool.exceptionDeal(WithDrawActivity.this, (Exception) m.obj, true);
				break;
			// What 5 means the balance has loaded; it is shown with NetTool.moneyFormat and a 元
			// suffix.
			case 5:
				tvCanWithdraw.setText(NetTool.moneyFormat(cashValue) + "元");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to Umeng analytics.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
