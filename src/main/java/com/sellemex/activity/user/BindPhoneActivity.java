/*
 * Shows whether a phone number is bound to the account and lets the user bind one with a
 * verification code, or open PhoneModifyActivity to change it. On creation a background request
 * fills pe, and message 5 then picks the bound or unbound panel. The code and bind buttons share
 * one listener, and both go through phoneBind, which calls HttpHelp.bindPhone with the entered
 * number and code. A flag decides whether a success only frees the code button or finishes the
 * screen. The results of both worker threads reach the UI as hShowInfo message codes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.net.newtransaction.pojo.PhoneBindEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定手机类
 * 
 */
public class BindPhoneActivity extends Activity {
	private TextView tvPhoneContent;
	private RelativeLayout rlPhone, rlPhoneModify;
	private EditText etPhone, etCode;
	private Button btnCode, btnBind, btnModify, btnReturn;

	/**
	 * Starts as an empty entity made in findViews. It is replaced on the worker thread by the
	 * parsed reply before message 5 is sent.
	 */
	private PhoneBindEntity pe;
	/**
	 * Set anew by each phoneBind call; that call's thread dismisses the dialog held here when it
	 * ends.
	 */
	private MyProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_bind);
		findViews();
	}

	private void findViews() {
		pe = new PhoneBindEntity();
		rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
		rlPhoneModify = (RelativeLayout) findViewById(R.id.rlPhoneModify);
		tvPhoneContent = (TextView) findViewById(R.id.tvPhoneContent);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etCode = (EditText) findViewById(R.id.etCode);
		btnCode = (Button) findViewById(R.id.btnCode);
		btnCode.setOnClickListener(bindListener);
		btnBind = (Button) findViewById(R.id.btnBind);
		btnBind.setOnClickListener(bindListener);
		btnModify = (Button) findViewById(R.id.btnModify);
		btnModify.setOnClickListener(modifyListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);

		isPhoneBind();
	}

	/**
	 * 修改手机号后更新显示的号码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and the returned intent must carry "phone_number" with at
		// least four characters. The number is masked down to its last four digits, so
		// "12345678901" shows as "******8901". Result 2 is set so that this screen still reports
		// the change if the user then leaves with Return.
		switch (resultCode) {
		case RESULT_OK:
			String phone = data.getStringExtra("phone_number");
			tvPhoneContent.setText("******"
					+ phone.substring(phone.length() - 4));
			setResult(2, getIntent());
			break;
		}
	}

	/** 监听是否绑定手机号码 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(BindPhoneActivity.this,
						R.string.j_bind_success, Toast.LENGTH_LONG).show();
				BindPhoneActivity.this.setResult(2, getIntent());
				BindPhoneActivity.this.finish();
				break;
			case 1:
				Toast.makeText(BindPhoneActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				// A code request disables the code button, so any server error frees it again.
				btnCode.setClickable(true);
				break;
			case 3:
				// The code was sent; if it never arrives the user may ask again.
				btnCode.setClickable(true);
				break;
			case 2:
				Exception e = (Exception) msg.obj;
				NetTool.exceptionDeal(BindPhoneActivity.this, e, true);
				break;
			case 5:
				// A getIsMobile value of 1 means a number is bound. The stored number is masked
				// the same way as in onActivityResult.
				if (pe.getIsMobile() == 1) {
					rlPhoneModify.setVisibility(View.VISIBLE);
					btnModify.setVisibility(View.VISIBLE);
					tvPhoneContent.setText("******"
							+ pe.getUserMobile().substring(
									pe.getUserMobile().length() - 4));
					rlPhone.setVisibility(View.INVISIBLE);
					btnBind.setVisibility(View.INVISIBLE);
				} else {
					rlPhone.setVisibility(View.VISIBLE);
					btnBind.setVisibility(View.VISIBLE);
					rlPhoneModify.setVisibility(View.INVISIBLE);
					btnModify.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	/** 修改功能监听类 */
	private View.OnClickListener modifyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Request code 0. The reply comes back through onActivityResult, which checks only the
			// result code.
			Intent intent = new Intent(BindPhoneActivity.this,
					PhoneModifyActivity.class);
			startActivityForResult(intent, 0);
		}
	};

	/** 绑定功能监听类 */
	private View.OnClickListener bindListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The phone number is required for both buttons; the code field is checked only when
			// Bind was pressed.
			if (NetTool.isEmpty(etPhone.getText().toString())) {
				Toast.makeText(BindPhoneActivity.this,
						R.string.j_enter_phone_number, Toast.LENGTH_LONG)
						.show();
			} else {
				boolean isBind = false;
				if (view == btnBind) {
					if (NetTool.isEmpty(etCode.getText().toString())) {
						Toast.makeText(BindPhoneActivity.this,
								R.string.j_enter_phone_code, Toast.LENGTH_LONG)
								.show();
						// Returns before phoneBind, so a bind request never goes out with an empty
						// code.
						return;
					}
					isBind = true;
				} else if (view == btnCode) {
					isBind = false;
					// Blocks repeat code requests until the server answers.
					view.setClickable(false);
				}
				phoneBind(isBind);
			}
		}
	};

	/** 返回功能 */
	private View.OnClickListener returnListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			BindPhoneActivity.this.finish();
		}
	};

	/**
	 * 是否绑定手机
	 */
	private void isPhoneBind() {
		// Uses a local dialog, unlike phoneBind. The thread is started before the dialog is shown
		// and closes it once the reply is handled.
		final MyProgressDialog myPd = new MyProgressDialog(this);
		myPd.setMessage("正在获取信息......");
		myPd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();

					String content = HttpHelp.isPhoneBind();

					// Parses the common part of the reply once and uses it for both the error code
					// and the message.
					CommonRepInfo cr = JsonParser.commonParser(content);
					if (cr.getErrCode() == 0) {
						pe = JsonParser.parsePhoneBind(content);
						m.what = 5;
					} else {
						m.what = 1;
						m.obj = cr.getErrMsg();
					}
					hShowInfo.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				myPd.cancel();
				myPd.dismiss();
			}
		};
		thread.start();
		myPd.show();
	}

	/**
	 * 绑定手机号
	 * 
	 * @param isBind
	 *            是否绑定标识
	 */
	private void phoneBind(final boolean isBind) {
		pd = new MyProgressDialog(this);
		pd.setMessage("正在绑定");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();

					// Both fields are read for either action, so a code request sends whatever the
					// code field holds, which may be empty.
					String phone = etPhone.getText().toString();
					String code = etCode.getText().toString();
					String content = HttpHelp.bindPhone(phone, code);

					int errCode = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();

					if (errCode == 0) {
						m.what = 0;
						// A successful code request only frees the code button, so the screen stays
						// open. Only a successful bind finishes it.
						if (isBind) {
							hShowInfo.sendMessage(m);
						} else {
							hShowInfo.sendEmptyMessage(3);
						}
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
				// Closes the dialog held in pd after success, server error or a caught exception.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
