/*
 * Changes the account's bound phone number. The user enters the old number, the new number and a
 * verification code. Both buttons share one listener: the code button and the bind button both
 * require the two phone numbers, and only bind also requires the code. phoneBind then calls
 * HttpHelp.modifyPhone on a worker thread behind a spinner dialog and posts the result to
 * hShowInfo as message code 0, 1 or 2. A successful bind returns the new number to the caller and
 * closes the screen.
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
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.umeng.analytics.MobclickAgent;

public class PhoneModifyActivity extends Activity
{
	private EditText	etOldPhone,etNewPhone,etCode;
	private Button		btnCode,btnBind,btnReturn;
	/**
	 * Recreated on each phoneBind call and closed by that call's worker thread when the request
	 * ends.
	 */
	private MyProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_modify);
		
		findViews();
	}
	
	private void findViews()
	{
		etOldPhone = (EditText) findViewById(R.id.etOldPhone);
		etNewPhone = (EditText) findViewById(R.id.etNewPhone);
		etCode = (EditText) findViewById(R.id.etCode);
		btnCode = (Button) findViewById(R.id.btnCode);
		btnBind = (Button) findViewById(R.id.btnBind);
		btnCode.setOnClickListener(bindListener);
		btnBind.setOnClickListener(bindListener);
		
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
	}
	
	/**
	 * Tells the two buttons apart by view identity. If btnCode is tapped with both phones filled
	 * and the code field empty, a request is still sent, with an empty code.
	 */
	private OnClickListener bindListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			boolean isBind = false;
			if(NetTool.isEmpty(etOldPhone.getText().toString()))
			{
				Toast.makeText(PhoneModifyActivity.this, R.string.j_enter_old_phone_number, Toast.LENGTH_LONG).show();
			}
			else if(NetTool.isEmpty(etNewPhone.getText().toString()))
			{
				Toast.makeText(PhoneModifyActivity.this, R.string.j_enter_new_phone_number, Toast.LENGTH_LONG).show();
			}
			else
			{
				if(view == btnBind)
				{
					if(NetTool.isEmpty(etCode.getText().toString()))
					{
						Toast.makeText(PhoneModifyActivity.this, R.string.j_enter_phone_code, Toast.LENGTH_LONG).show();
						return;
					}
					isBind = true;
				}
				else if(view == btnCode)
				{
					isBind = false;
				}
				
				// isBind decides only whether a successful reply is reported back to the screen.
				phoneBind(isBind);
			}
		}
	};
	
	private OnClickListener returnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	
	private void phoneBind(final boolean isBind)
	{
		pd = new MyProgressDialog(this);
		pd.setMessage("正在绑定");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{	
				Message msg = new Message();
				try
				{
					// Gives this worker thread its own Looper before the request runs.
					Looper.prepare();
					
					String content = HttpHelp.modifyPhone(etOldPhone.getText().toString(),etNewPhone.getText().toString(), etCode.getText().toString());
					// The reply is parsed twice, once for the error code and once for the message;
					// code 0 means success.
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					
					if(code == 0)
					{
						msg.what = 0;
						// A success from btnCode sends no message, so the dialog closes and the
						// screen stays as it is; only a successful bind reaches case 0.
						if(isBind == true)
						{
							hShowInfo.sendMessage(msg);
						}
					}
					else
					{
						msg.what = 1;
						msg.obj = errMsg;
						hShowInfo.sendMessage(msg);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
					msg.what = 2;
					msg.obj = e;
					hShowInfo.sendMessage(msg);
				}
				// Reached after every branch, so the dialog closes whether the request succeeded,
				// was rejected or threw.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}
	
	/**
	 * Handles results on the thread that created the activity, where the toasts, setResult and
	 * finish run. Code 0 is success, 1 carries the server's message as a String, and 2 carries the
	 * exception.
	 */
	private Handler hShowInfo = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0: //绑定手机成功
					Toast.makeText(PhoneModifyActivity.this, R.string.j_bind_success, Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					// The trimmed new number is returned under "phone_number" with RESULT_OK, so a
					// caller that started this screen for a result can show it.
					intent.putExtra("phone_number", etNewPhone.getText().toString().trim());
					setResult(RESULT_OK, intent);
					PhoneModifyActivity.this.finish();
					break;
				case 1: //显示服务器返回的错误信息
					String errMsg = (String) msg.obj;
					Toast.makeText(PhoneModifyActivity.this, errMsg, Toast.LENGTH_LONG).show();
					// After a rejection from the server, the code button is made clickable again.
					btnCode.setClickable(true);
					break;
				case 2:
					NetTool.exceptionDeal(PhoneModifyActivity.this, (Exception) msg.obj, true);
					break;
			}
		}
	};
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
