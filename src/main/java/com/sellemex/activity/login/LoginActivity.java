/*
 * Login screen that fills the form from the "addInfo" preferences store, checks the input and
 * sends the login request on a worker thread. The worker stores the trimmed phone number and
 * password, plus the uid and isagent values from the reply, in fields, then posts a message to
 * hShowInfo. That Handler runs on the main thread and turns the message code into a saved session,
 * a toast, or exception handling. On success errorCode_0000 writes the values to preferences, sets
 * the NetConstant flags and closes the screen.
 */
package com.sellemex.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.MainGroupActivity;
import com.sellemex.constant.UmengActionID;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.uitl.CallServicePhoneConfirm;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	private EditText phoneNum_edit, password_edit;
	private RWSharedPreferences shellRW;
	private MyProgressDialog myProgressDialog;
	String name;
	String password;
	/**
	 * Written by the worker thread before it sends message 0 and read only in errorCode_0000, so
	 * they must be set before sendMessage.
	 */
	String uId, isAgent;
		// 收到消息时
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 登陆成功
				errorCode_0000();
				break;
			case 1: // 错误提示信息
				
				Toast.makeText(LoginActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 2: // 异常处理
				NetTool.exceptionDeal(LoginActivity.this, (Exception) msg.obj, false);
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initLogin();
	}

	/**
	 * Returns false when there is no intent or no "isUser" extra, so only a caller that passes
	 * true reaches the tab switch in errorCode_0000.
	 */
	private boolean isUserTurn() {
		boolean isUser = false;
		Intent intent = getIntent();
		if(intent != null){
			 isUser = intent.getBooleanExtra("isUser", false);
		}
		return isUser;
	}

	private void initLogin() {
		initBackBtn();
		shellRW = new RWSharedPreferences(LoginActivity.this, "addInfo");
		TextView title_loginActivity = (TextView)findViewById(R.id.alert_login_title);
		phoneNum_edit = (EditText)findViewById(R.id.phoneNum_edit);
		password_edit = (EditText)findViewById(R.id.password_edit);
		
		title_loginActivity.setText("用户登录");
		// The saved phone number decides which field gets focus, so a returning user can type the
		// password straight away.
		String iTempPass = shellRW.getStringValue("password");
		String iTempPhone = shellRW.getStringValue("phonenum");
		// 没有保存的手机号时让手机号输入框获得焦点，否则让密码输入框获得焦点
		if(iTempPhone.equals("")){
			setFocusable(phoneNum_edit);
		}else{
			setFocusable(password_edit);
		}
		// The first argument is always "true" here, so any saved password is always put back into
		// the password field.
		initEdit("true",iTempPass,iTempPhone);

		Button registerBtn = (Button) findViewById(R.id.join_top_register_btn);
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(LoginActivity.this,UmengActionID.loginRegisterBtn);
				// turnRegister also finishes this screen, so Back from registration does not
				// return here.
				turnRegister();// 转到注册界面
			}
		});

		RelativeLayout phoneofkefu = (RelativeLayout)findViewById(R.id.phoneofkefu);
		phoneofkefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallServicePhoneConfirm.phoneKefu(LoginActivity.this);
			}
		});

		Button forgetBtn = (Button) findViewById(R.id.login_button_password);
		forgetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnForgetPassword();
			}
		});

		Button loginBtn = (Button) findViewById(R.id.login_button);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				beginLogin();
			}
		});
	}
	//设置是否获得焦点
	private void setFocusable(EditText edit) {
		edit.setFocusable(true);
		edit.requestFocus();
	}

	//转到忘记密码界面
	private void turnForgetPassword() {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent); 
	}
	//设置返回按钮
	private void initBackBtn() {
		Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//初始化文本框,参数为是否记住密码，密码，手机号码
	private void initEdit(String iTempCheck ,String iTempPass,String iTempPhone) {
		phoneNum_edit.setText(iTempPhone);
			if(iTempCheck.equals("true")){
				password_edit.setText(iTempPass);
			}else{
				password_edit.setText("");
			}
		
	}
	//开动登陆
	private void beginLogin() {
		EditText password_edit = (EditText) findViewById(R.id.password_edit);
		Editable password = password_edit.getText(); // 获取文本框中的密码
		String password_string = String.valueOf(password); // 将密码转换成字符串

		EditText phone_name_Text = (EditText) findViewById(R.id.phoneNum_edit);
		Editable editText = phone_name_Text.getText();

		EditText password_text = (EditText) findViewById(R.id.password_edit);
		// Only the length is checked. For example, 5 characters are rejected, while 6 or 16
		// characters pass.
		int passwordLength = password_text.getText().toString().length();
		if (editText.toString().equals("")) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
		} else if (passwordLength < 6 || passwordLength > 16) {
			Toast.makeText(this, "密码必须为6~16位！", Toast.LENGTH_LONG).show();
		} else{
			// The raw text is passed, and loginNet trims both values before using them.
			loginNet(String.valueOf(phoneNum_edit.getText()), password_string);
		}
	}
	
	//初始化复选框
	private void initCheckBox(String iTemCheck){
		// Only the exact string "true" checks the box. After that, every toggle rewrites the
		// stored password through rem_password_num.
		CheckBox remPwd_checkBox = (CheckBox) findViewById(R.id.remember_password_checkBox);
		if(iTemCheck.equals("true")){
			remPwd_checkBox.setChecked(true);
		}else{
			remPwd_checkBox.setChecked(false);
		}
		remPwd_checkBox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(
					CompoundButton buttonView,
					boolean isChecked) {
				rem_password_num(isChecked);
			}
		});
	}
	
	//记住密码方法
	private void rem_password_num(boolean isChecked){
		// Checking the box stores whatever is in the password field at that moment, and unchecking
		// it stores "" under "password".
		EditText password_edit = (EditText) findViewById(R.id.password_edit);
		String password_string = password_edit.getText().toString(); // 将密码转换成字符串
		if (isChecked) {
			shellRW.putStringValue("remPwd_checkBox", "true");
			shellRW.putStringValue("password", password_string);
		} else {
			shellRW.putStringValue("remPwd_checkBox", "false");
			shellRW.putStringValue("password", "");
		}
	}

	// 转到注册界面
	private void turnRegister(){
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent); 
		finish();
	}

	private void loginNet(final String phoneNum, final String password) {
		showProgressDialog();
		// A new thread is started for each login attempt.
		Thread regthread = new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					// Trimmed values are kept so errorCode_0000 saves them, for example " 138 " is
					// stored as "138".
					name = phoneNum.trim();
					LoginActivity.this.password = password.trim();
					// 返回登陆接口返回的json数据
					String retrunStr = HttpHelp.login(phoneNum.trim(), password.trim());
					CommonRepInfo commonRepInfo = JsonParser.commonParser(retrunStr);
					int code = commonRepInfo.getErrCode();
					String errMsg = commonRepInfo.getErrMsg();
					if (code == 0){
						JSONObject oelement = JsonParser.getOelement(retrunStr);
						// If "uid" or "isagent" is missing, getString throws and the catch sends
						// code 2 instead of 0.
						uId = oelement.getString("uid");
						isAgent = oelement.getString("isagent");
						msg.what = 0;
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
				// Runs after the success, error and exception paths alike, so the dialog is closed
				// whatever the outcome.
				myProgressDialog.dismiss();
			}
		});
		regthread.start();
	}
	
	private void showProgressDialog(){
		// Created on first use and reused by later attempts, so repeated taps do not stack
		// dialogs.
		if(myProgressDialog == null){
			myProgressDialog = new MyProgressDialog(LoginActivity.this);
		}
		myProgressDialog.show();
	}
	
	private void errorCode_0000() {

		// Both flags are set before finish(), so the screen underneath sees the logged-in state
		// when it resumes.
		NetConstant.isLogin = true;
		//保存登陆信息
		shellRW.putStringValue("phonenum", name);
		// Whatever the checkbox setting, a successful login overwrites the stored password with
		// the one just used.
		shellRW.putStringValue("password", password);
		shellRW.putStringValue("uid", uId);
		shellRW.putStringValue("isagent", isAgent);
		NetConstant.isValue = true;
		if(isUserTurn()){
			// mTabHost is a static field on MainGroupActivity, and tab 3 is selected only when
			// this screen was opened with isUser set to true.
			MainGroupActivity.mTabHost.setCurrentTab(3);
		}
		finish();// 销毁Activity并跳转到上一个Activity/回到主页
	}
	
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers exactly the time this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
