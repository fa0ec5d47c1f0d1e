/*
 * Drives phone-number sign-up. The code button asks the server for a verification code and starts
 * a 60-second countdown. The register button checks the form, sends the registration and, on
 * success, logs in automatically. Network calls run on worker threads, and results return to the
 * main thread through hShowInfo (keyed by msg.what), a posted Runnable, or myHandler, which calls
 * back errorCode_0000. That callback saves the credentials and either redeems the optional prize
 * code or opens the success page. loginNet's thread must fill name, password, msg and retrunStr
 * before the result is dispatched.
 */
package com.sellemex.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.MainGroupActivity;
import com.sellemex.constant.Constants;
import com.sellemex.constant.UmengActionID;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.custom.handler.HandlerMsg;
import com.sellemex.custom.handler.MyHandler;
import com.sellemex.dialog.ProtocolDialog;
import com.sellemex.dialog.SaleDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用户注册
 */
public class RegisterActivity extends Activity implements HandlerMsg {
	/**
	 * Shown only when Constants.IS_SALES is set; errorCode_0000 reads its text after login.
	 */
	private EditText prizeEdit;// 派奖码输入框
	private Context context;// 上下文
	private MyButton myButtonProtocol;// 自定义按钮
	private RWSharedPreferences shellRW; // 读写sp文件对象
	private MyHandler myHandler; // 定义MyHandler对象
	private Button register_button;// 注册按钮
	private MyProgressDialog myProgressDialog; // 自定义进度条对象
	/**
	 * Prize amount after PublicMethod.doubleToYuan; saleNet's thread sets it just before sending
	 * case 0, which reads it.
	 */
	private double actvalue; // 派送彩金信息
	/**
	 * Server code compared in saleNet; a match selects hShowInfo case 5 instead of the generic
	 * failure toast in case 1.
	 */
	private int codeError = 16027;// 不存在的派送码
	/**
	 * Raw login response, written by loginNet's worker thread and parsed again in errorCode_0000
	 * for uid and isagent; registerNet's local of the same name never touches it.
	 */
	String retrunStr;// 返回后台信息标示符
	private String password;// 获取用户输入对象
	private String msg; // 错误返回
	private String name;
	Button yanBtn; // 定义验证码按钮对象
	/**
	 * Seconds left on the code countdown: initYanBtn resets it to 60, its worker thread decrements
	 * it, and runnables posted to the main thread read it.
	 */
	int time = 60;// 设置计时器时间60秒
	/**
	 * Enabled state given to yanBtn: false while counting down, true again once time reaches 0.
	 */
	boolean isOnclick = true;// 设置是否可以点击

	/**
	 * Created on the thread that builds the activity, so messages and posted runnables run there.
	 * msg.what picks the outcome: 0 shows the prize result from actvalue, 1 toasts the server
	 * message and closes the screen, 2 hands an exception to NetTool.exceptionDeal, 5 reports a
	 * wrong prize code, 8 only toasts a message.
	 */
	private Handler hShowInfo = new Handler() { // 控制验证码按钮是否可点击,设置图片

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String title;
				String content;
				if (actvalue > 0) {

					title = "您中奖了";
					content = "用户注册成功,中奖金额" + actvalue + "元";

				} else {
					title = "您没有中奖";
					content = "用户注册成功,很抱歉您没有中奖";

				}
				SaleDialog dialog = new SaleDialog(RegisterActivity.this);
				long num = (long) (actvalue * 80);
				dialog.saleDialog(title, content, num);
				break;

			case 1:

				Toast.makeText(RegisterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				finishActivity();
				break;

			case 2:

				NetTool.exceptionDeal(RegisterActivity.this, (Exception) msg.obj, false);
				break;
			case 5:
				new SaleDialog(RegisterActivity.this).saleDialog("温馨提示",
						"用户注册成功，抽奖号输入错误，您可以到账户中心重新抽奖", 0);

				break;
			case 8:
				Toast.makeText(RegisterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();

				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context = this;
		// This activity is both the context and the HandlerMsg target, and errorCode_0000 is the
		// callback it implements for myHandler.
		myHandler = new MyHandler(this, this);

		initRegister();
		// 友盟统计进入注册按钮
		MobclickAgent.onEvent(this, UmengActionID.registerAct);

	}

	/**
	 * 
	 * 应用初始化
	 */
	private void initRegister() {

		initBackBtn();
		initSaleLayout();
		shellRW = new RWSharedPreferences(this, "addInfo");

		register_button = (Button) findViewById(R.id.register_button_);
		final EditText phoneNumEdit = (EditText) findViewById(R.id.register_username_edit);
		final EditText passwordEdit = (EditText) findViewById(R.id.register_password_edit);
		final EditText confirmPasswordEdit = (EditText) findViewById(R.id.register_confirm_password_edit);
		final EditText yanEdit = (EditText) findViewById(R.id.register_confirm_yanzheng_edit);
		yanBtn = (Button) findViewById(R.id.register_button_yanzheng);
		// An empty phone field stops here with a toast, so no request is made.
		yanBtn.setOnClickListener(new OnClickListener() { // 设置验证码按钮监听

					@Override
					public void onClick(View arg0) {
						String phoneNum = phoneNumEdit.getText().toString();
						if (phoneNum.equals("")) {// 手机号是否为空
							Toast.makeText(getBaseContext(), "请您先输入手机号", Toast.LENGTH_LONG)
									.show();
						} else {
							phoneBind(phoneNum);
						}

					}
				});

		myButtonProtocol = (MyButton) findViewById(R.id.user_register_check_protocol);

		// Two backgrounds for the agreement checkbox; initMyBtn also starts it in the checked
		// state.
		initMyBtn(myButtonProtocol, new int[] { R.drawable.check_button,
				R.drawable.check_button_b });

		TextView textProtocol = (TextView) findViewById(R.id.user_register_text_protocol);

		textProtocol.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new ProtocolDialog(RegisterActivity.this, context
						.getString(R.string.login_string_protocol),
						"login_protocol.html");

			}
		});
		phoneNumEdit.setFocusable(true);
		register_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				MobclickAgent.onEvent(RegisterActivity.this,
						UmengActionID.registerBtn);

				String phoneNum = phoneNumEdit.getText().toString(); // 手机号
				String password = passwordEdit.getText().toString(); // 密码
				String confirmPassword = confirmPasswordEdit.getText()
						.toString(); // 确认密码
				String yanStr = yanEdit.getText().toString();
				int pass = password.length(); // 密码长度
				int phone = phoneNum.length(); // 手机号长度

				// Checks run in a fixed order and stop at the first failure: phone not empty,
				// password length 6 to 16 inclusive, confirmation equal, agreement checked, code
				// not empty. For example, a 5-character password is rejected before the
				// confirmation is compared, even if both fields match.
				if (phone == 0) {
					Toast.makeText(getBaseContext(), "请输入手机号", Toast.LENGTH_LONG).show();
				} else if (pass < 6 || pass > 16) {
					Toast.makeText(getBaseContext(), "密码必须为6~16位！", Toast.LENGTH_LONG).show();
				} else {
					// 比对是否相同
					if (!password.equals(confirmPassword)) {
						Toast.makeText(getBaseContext(), "两次密码输入不同！", Toast.LENGTH_LONG).show();

					} else {
						// 勾选同意协议
						if (!myButtonProtocol.isOnClick()) {

							Toast.makeText(getBaseContext(), "请勾选服务协议再注册！", Toast.LENGTH_LONG)
									.show();
						} else if (yanStr.equals("")) {
							Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_LONG).show();
						} else {
							// 调用注册信息数据
							registerNet(phoneNum, password, yanStr);

						}
					}

				}

			}
		});
	}

	/** 设置重新获取倒计时* */
	private void initYanBtn() {
		Handler handle = new Handler();
		// Each successful request restarts a full 60 seconds and disables the button; the disable
		// is posted because phoneBind calls this from its worker thread.
		time = 60;
		isOnclick = false;
		hShowInfo.post(new Runnable() {
			public void run() {

				yanBtn.setEnabled(isOnclick);
				yanBtn.setBackgroundResource(R.drawable.button_t01_u);

			}
		});
		new Thread(new Runnable() {

			@Override
			public void run() {
				// One tick per second. After 60 ticks time is 0, and the runnable that sees 0
				// re-enables the button and shows the retry text. Each runnable reads time when it
				// runs, not when it was posted.
				while (time > 0) {
					try {
						Thread.sleep(1000);
						time--;
						hShowInfo.post(new Runnable() {

							@Override
							public void run() {
								yanBtn.setText(time + "秒后重新获取");
								if (time == 0) {
									isOnclick = true;
									yanBtn.setEnabled(isOnclick);
									yanBtn.setText("重新获取");
									yanBtn.setBackgroundResource(R.drawable.loginselecter);

								}
							}
						});

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

			}
		}).start();

	}

	/**
	 * 
	 * 设置派奖码编辑框
	 */
	private void initSaleLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.register_prize_num_layout);
		prizeEdit = (EditText) findViewById(R.id.register_prize_num_edit);

		// Matches the IS_SALES branch in errorCode_0000, the only place the prize code is read.
		if (Constants.IS_SALES) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

	}

	/**
	 * 自定义按钮初始化
	 * 
	 * @param myBtn
	 *            myBtn对象
	 * @param bgId
	 *            背景id
	 */
	private void initMyBtn(final MyButton myBtn, final int[] bgId) {
		// Starts checked, so the register button keeps its normal background until the box is
		// first toggled; after onAction the background follows isOnClick.
		myBtn.initBg(bgId);
		myBtn.setOnClick(true);
		myBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myBtn.onAction();
				if (myBtn.isOnClick()) {

					register_button.setBackgroundResource(R.drawable.loginselecter);
				} else {
					register_button.setBackgroundResource(R.drawable.buy_jx_btn);
				}
			}
		});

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
	 * 验证身份证
	 * 
	 * @param cardId
	 */
	public boolean isCardId(String cardId) {
		// Accepts 15 or 18 characters: every character but the last must be an ASCII digit (codes
		// 48 to 57), and the last may be a digit, 'x' or 'X'. Example: "12345678901234567X" has
		// length 18, seventeen digits and a final X, so it returns true; an empty string has
		// length 0 and returns false before any charAt.
		int cardIdLength = cardId.length();
		boolean isRight = true;
		if (cardIdLength != 18 && cardIdLength != 15) {
			return false;
		} else {
			for (int i = 0; i < cardIdLength - 1; i++) {
				if (cardId.charAt(i) < 48 || cardId.charAt(i) > 57) {
					isRight = false;
				}
			}
			if (cardId.charAt(cardIdLength - 1) != 'x'
					&& cardId.charAt(cardIdLength - 1) != 'X'
					&& (cardId.charAt(cardIdLength - 1) > 57 || cardId
							.charAt(cardIdLength - 1) < 48)) {
				isRight = false;
			}

		}

		return isRight;
	}

	/**
	 * 根据返回,进行登录操作
	 */
	private void registerNet(final String phoneNum, final String password, final String passcode) {

		// showDialog
		showProgressDialog();
		// Sends the trimmed phone, password and code with Constants.IMEI and Constants.COOP_NAME
		// on a worker thread. This Handler is bound to the calling thread, the main thread when
		// reached from the register click, so the result check and loginNet run there. Only
		// errCode 0 continues to login with the same trimmed values; any other code toasts the
		// server message, and an exception goes to hShowInfo case 2.
		final Handler handler = new Handler();
		Thread regthread = new Thread(new Runnable() {
			public void run() {
				String retrunStr;

				try {
					retrunStr = HttpHelp.regist(phoneNum.trim(),
							password.trim(), passcode.trim(),
							Constants.IMEI, Constants.COOP_NAME);
					final CommonRepInfo commonRepInfo = JsonParser
							.commonParser(retrunStr);

					handler.post(new Runnable() {
						public void run() {
							if (commonRepInfo.getErrCode() == 0) {
								MobclickAgent.onEvent(RegisterActivity.this,
										UmengActionID.registerSuccess);
								loginNet(phoneNum.trim(), password.trim());
							} else {
								Toast.makeText(context,
										commonRepInfo.getErrMsg(), Toast.LENGTH_SHORT).show();
							}
						}

					});

				} catch (Exception e) {
					e.printStackTrace();
					Message m = new Message();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				// Reached after success and failure alike; the dialog object is shared, and
				// loginNet reuses it through showProgressDialog.
				myProgressDialog.dismiss();

			}
		});
		regthread.start();

	}

	private void showProgressDialog() {
		// One dialog is created lazily and reused by phoneBind, registerNet and loginNet.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this);
		}
		myProgressDialog.show();
	}

	// 获取验证码手机绑定

	private void phoneBind(final String phoneNum) {

		// showDialog
		showProgressDialog();
		myProgressDialog.setMessage("正在获取验证码");

		Thread thread = new Thread() {
			public void run() {

				Message m = new Message();
				try {
					Looper.prepare();
					// Asks for the code with an empty second argument. errCode 0 starts the
					// countdown, any other code sends the server message to hShowInfo case 8, and
					// an exception goes to case 2.
					String content = HttpHelp.noLoginBindPhone(phoneNum, "");

					int code = JsonParser.commonParser(content).getErrCode();

					String errMsg = JsonParser.commonParser(content).getErrMsg();

					if (code == 0) {
						initYanBtn();

					} else {

						m.what = 8;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}

				} catch (Exception e) {

					e.printStackTrace();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}

				myProgressDialog.dismiss();

			}

		};
		thread.start();

	}

	private void loginNet(final String phoneNum, final String password) {

		// showDialog
		showProgressDialog();
		Thread regthread = new Thread(new Runnable() {
			public void run() {
				try {
					// Stored before the request so errorCode_0000 can save them; the raw response
					// and its message are kept in fields for the same reason.
					name = phoneNum;
					RegisterActivity.this.password = password;
					retrunStr = HttpHelp.login(phoneNum, password);
					final CommonRepInfo commonRepInfo = JsonParser
							.commonParser(retrunStr);

					msg = commonRepInfo.getErrMsg();
					// Hands the login result code and message to myHandler; errorCode_0000 handles
					// the success case.
					myHandler.handleMsg(commonRepInfo.getErrCode(),
							commonRepInfo.getErrMsg());

				} catch (Exception e) {
					e.printStackTrace();
					Message m = new Message();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				myProgressDialog.dismiss();

			}
		});
		regthread.start();

	}

	/**
	 * 提交派奖码
	 * 
	 * @param name
	 * @param code
	 */
	private void saleNet(final String name, final String code) {
		// A separate spinner dialog, not myProgressDialog; it is shown after the thread starts and
		// that thread closes it.
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在提交");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {

				Message m = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.bonuscode(name, code);

					int code = JsonParser.parseBonuscode(content).getErrCode();

					String errMsg = JsonParser.parseBonuscode(content)
							.getErrMsg();

					// Three outcomes. Code 0 stores the converted award in actvalue and sends case
					// 0. A code equal to codeError sends case 5. Any other code sends errMsg with
					// case 1, which also closes the screen.
					if (code == 0) {
						double amt = JsonParser.parseBonuscode(content)
								.getActvalue();

						actvalue = PublicMethod.doubleToYuan(amt);
						m.what = 0;
						hShowInfo.sendMessage(m);

					} else if (code == codeError) {
						m.what = 5;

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

	/**
	 * 注册成功后返回
	 */
	@Override
	public void errorCode_0000() {

		// Set before parsing, so the session is marked logged in even if reading the response
		// below fails.
		NetConstant.isLogin = true;
		NetConstant.isValue = true;

		try {
			// If the response cannot be parsed, nothing is saved. If only uid or isagent is
			// missing, phonenum and password are already written, because a JSONException is only
			// printed.
			JSONObject oelement = JsonParser.getOelement(retrunStr);

			shellRW.putStringValue("phonenum", name);
			shellRW.putStringValue("password", password);
			shellRW.putStringValue("uid", oelement.getString("uid"));
			shellRW.putStringValue("isagent", oelement.getString("isagent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With sales mode on and a prize code typed, the code is redeemed and hShowInfo shows the
		// result instead of the success page. Otherwise the login message is toasted and the
		// success page opens.
		if (Constants.IS_SALES) {
			if (!NetTool.isEmpty(prizeEdit.getText().toString())) {

				saleNet(name, prizeEdit.getText().toString());
			} else {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				turnSuccess();
			}
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			turnSuccess();
		}

	}

	/**
	 * 关闭Activity,isOnce为true则回到主页
	 */
	public void finishActivity() {
		// isOnce is used up here: the first close after it is set opens MainGroupActivity and
		// clears it, and later closes just finish.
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
	 * 跳转到成功页面
	 */
	private void turnSuccess() {
		// Passed under the "phonenum" extra, which RegisterSuccessActivity reads as the user name.
		Intent intent = new Intent(this, RegisterSuccessActivity.class);
		intent.putExtra("phonenum", name);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回
			finishActivity();
			break;
		}
		// Back runs finishActivity, and returning false reports the key event as not handled.
		return false;
	}

	public void onResume() {
		super.onResume();
		// Paired with onPause to bracket the analytics session.
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
