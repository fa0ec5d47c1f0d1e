/*
 * Runs password recovery as three screens in one activity: the user name, then an SMS code, then
 * the new password entered twice. Each submit runs a request on a background thread, which posts a
 * Message to hShowInfo. For the next step, the handler swaps the content view and wires the button
 * again through initCodeView or initPasswordView. Fields carry data between steps: name from step
 * one is sent again with the code, phone comes from the first reply, and sessioncode from the code
 * check is sent with the new password.
 */
package com.sellemex.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.CallServicePhoneConfirm;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends Activity {
	Context context = this;
	ProgressDialog progressdialog;
	/**
	 * name is set on the UI thread and phone on the worker thread; later steps read both.
	 */
	String name, phone, message;
	String sessioncode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_password);
		initView();
	}

	/** 没有找回密码前，本界面 的点击事件 **/
	public void initView() {
		final EditText nameEdit = (EditText) findViewById(R.id.forget_password_edit_name);
		initAlertPhone();
		initBackBtn();
		Button forgetPasswordBtn = (Button) findViewById(R.id.forget_password_btn);

		forgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				name = nameEdit.getText().toString();
				if (name.equals("")) {
					Toast.makeText(context, "用户名不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// An empty code makes getPasswordNet treat this as the request to send the SMS
					// code rather than a code check.
					getPasswordNet(name, "");
				}
			}
		});
	}

	/** 找回密码时，填写验证码界面 的点击事件 **/
	public void initCodeView() {
		// The code layout uses the same id as the name field for its code input.
		final EditText codeEdit = (EditText) findViewById(R.id.forget_password_edit_name);
		TextView tishiText = (TextView) findViewById(R.id.forget_code_tishi);
		initBackBtn();
		Button forgetPasswordBtn = (Button) findViewById(R.id.forget_password_btn);
		// 获得隐藏部分手机号的字符串
		if (!phone.equals("")) {
			tishiText.setText("系统已向您的手机*****"
					+ phone.substring(7, phone.length()) + "发送了一条短信验证码，请注意查收");
		}

		forgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String code = codeEdit.getText().toString();
				if (code.equals("")) {
					Toast.makeText(context, "您输入的验证码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Sends the name saved in step one together with the code, so name must still
					// hold it.
					getPasswordNet(name, code);
				}
			}
		});
	}

	/** 验证码正确后，输入新密码 的点击事件 **/
	public void initPasswordView() {

		// In this layout the fields with the name and phone ids hold the new password and its
		// repeat.
		final EditText nameEdit = (EditText) findViewById(R.id.forget_password_edit_name);
		final EditText phoneEdit = (EditText) findViewById(R.id.forget_password_edit_phone);
		initBackBtn();
		Button forgetPasswordBtn = (Button) findViewById(R.id.forget_password_btn);

		forgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String password1 = nameEdit.getText().toString();
				String password2 = phoneEdit.getText().toString();
				if (password1.equals("")) {
					Toast.makeText(context, "新密码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (password2.equals("")) {
					Toast.makeText(context, "重新输入的密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (!password2.equals(password1)) {
					Toast.makeText(context, "两次输入的密码不一致，请重新输入！",
							Toast.LENGTH_SHORT).show();

				} else {
					// Sends the session code returned by the code check along with the new
					// password.
					newPasswordNet(password1, sessioncode);
				}
			}
		});
	}

	/** 返回键点击事件 **/
	private void initBackBtn() {
		Button login_return = (Button) findViewById(R.id.usercenter_btn_return);
		login_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ForgetPasswordActivity.this.finish();
			}
		});
	}

	/** 点击联系客服的事件操作 **/
	private void initAlertPhone() {
		TextView alertText = (TextView) findViewById(R.id.register_free_info_view);
		alertText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CallServicePhoneConfirm
						.phoneKefu(ForgetPasswordActivity.this);
			}
		});
	}

	/** 找回登录密码http请求 **/
	public void getPasswordNet(final String name, final String codeStr) {
		// Dialog id 0 makes onCreateDialog build progressdialog, which the worker thread later
		// dismisses.
		showDialog(0);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String retrunStr = HttpHelp.getUserLoginPwd(name, codeStr);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					// On success, an empty code means the SMS was sent (what 0, phone saved), and
					// otherwise the code was accepted (what 5, sessioncode saved). A nonzero error
					// code is posted as what 1 with the server message.
					if (code == 0) {
						if (codeStr.equals("")) {
							msg.what = 0;// 发送短信验证码成功,打开 找回密码-输入验证码界面 找到控件进行显示
							phone = getObjectStr("usermobile", retrunStr);
						} else {
							sessioncode = getObjectStr("sessioncode", retrunStr);
							msg.what = 5;// 验证码正确，打开写入新密码的页面
						}
						hShowInfo.sendMessage(msg);
					} else {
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
				// Dismissed from the worker thread after the message is posted, whatever the
				// outcome.
				progressdialog.dismiss();
			}
		});
		thread.start();
	}

	/** 解析json 数据 **/
	private String getObjectStr(String key, String retrunStr)
			throws JSONException {
		// Walks message, body and oelement in turn; a missing level or key throws JSONException.
		JSONObject jsonObj = new JSONObject(retrunStr);
		JSONObject message = jsonObj.getJSONObject("message");
		JSONObject body = message.getJSONObject("body");
		JSONObject oelement = body.getJSONObject("oelement");
		// jsonObj,message,body,oelement 每个键值都要对应
		return oelement.getString(key);// 解析参数,根据相应的关键字获取他的值
	}

	/** 验证码正确后，输入新密码， 修改密码http请求 **/
	public void newPasswordNet(final String password, final String sessioncode) {
		showDialog(0);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String retrunStr = HttpHelp
							.modifyPwd("", password, sessioncode);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					// Success posts what 6; a server error posts what 8, which shows the message
					// and also closes the screen.
					if (code == 0) {
						msg.what = 6;
						hShowInfo.sendMessage(msg);
					} else {
						msg.what = 8;
						msg.obj = errMsg;
						hShowInfo.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 2;
					msg.obj = e;
					hShowInfo.sendMessage(msg);
				}
				progressdialog.dismiss();
			}
		});
		thread.start();
	}

	/** 在等待框中 显示 的具体内容 **/
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			progressdialog = new ProgressDialog(this);
			progressdialog.setMessage("网络连接中...");
			progressdialog.setIndeterminate(true);
			// Cancelable lets the user close the wait box while the worker thread keeps running.
			progressdialog.setCancelable(true);
			return progressdialog;
		default:
			return null;
		}
	}

	// 获取数据之后 传送到UI界面
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message msg) {

			// Runs on the main thread, where the Handler was created, so views can be changed
			// here. Codes 0 and 5 set the new layout before the init method runs, because those
			// methods look up their views in it.
			switch (msg.what) {
			case 0:
				setContentView(R.layout.activity_forget_code);
				initCodeView(); // 发送短信成功，进入此界面
				break;
			case 5:
				setContentView(R.layout.activity_forget_code_password);
				initPasswordView(); // 验证码正确后，进入此界面
				break;
			case 6:
				Toast.makeText(ForgetPasswordActivity.this, "修改密码成功",
						Toast.LENGTH_LONG).show();
				finish();// 修改成功弹出提示框，结束本界面
				break;
			// Code 1 keeps the current step open so the user can try again, unlike code 8, which
			// ends the activity.
			case 1:
				Toast.makeText(ForgetPasswordActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 8:
				Toast.makeText(ForgetPasswordActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 2:
				NetTool.exceptionDeal(ForgetPasswordActivity.this,
						(Exception) msg.obj, false);
				break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent as well as to the framework.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
