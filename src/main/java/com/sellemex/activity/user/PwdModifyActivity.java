/*
 * Changes the account password. The screen has old, new and confirm fields. The modify listener
 * checks the input locally. When the input passes, modifyPwd sends the old and new passwords
 * through HttpHelp.modifyPwd on a worker thread while a spinner dialog is shown. The outcome goes
 * to hShowInfo as message code 0, 1 or 2, and on success the screen closes.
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
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.umeng.analytics.MobclickAgent;

public class PwdModifyActivity extends Activity
{
	private EditText	etOldPwd,etNewPwd,etConfirmPwd;
	private Button		btnModify,btnReturn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_modify);
		
		findViews();
	}
	
	private void findViews()
	{
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etConfirmPwd = (EditText) findViewById(R.id.etConfirmPwd);
		
		btnModify = (Button) findViewById(R.id.btnModify);
		btnModify.setOnClickListener(modifyListener);
		
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
	}
	
	/**
	 * The checks run in a fixed order and stop at the first failure, each with its own toast. The
	 * new password must be 6 to 16 characters inclusive: 5 fails, 6 and 16 pass, 17 fails. The
	 * confirmation is compared with equals on the raw text, so a trailing space makes it differ.
	 */
	private OnClickListener modifyListener = new OnClickListener()
	{
		public void onClick(View view)
		{
			if(NetTool.isEmpty(etOldPwd.getText().toString()))
			{
				Toast.makeText(PwdModifyActivity.this, R.string.j_enter_old_pwd, Toast.LENGTH_LONG).show();
			}
			else if(NetTool.isEmpty(etNewPwd.getText().toString()))
			{
				Toast.makeText(PwdModifyActivity.this, R.string.j_enter_new_pwd, Toast.LENGTH_LONG).show();
			}
			else if(etNewPwd.getText().length() < 6 || etNewPwd.getText().length() > 16)
			{
				Toast.makeText(PwdModifyActivity.this, R.string.j_pws_length_error, Toast.LENGTH_LONG).show();
			}
			else if(NetTool.isEmpty(etConfirmPwd.getText().toString()))
			{
				Toast.makeText(PwdModifyActivity.this, R.string.j_enter_confirm_pwd, Toast.LENGTH_LONG).show();
			}
			else if(!etConfirmPwd.getText().toString().equals(etNewPwd.getText().toString()))
			{
				Toast.makeText(PwdModifyActivity.this, R.string.j_enter_pwd_different, Toast.LENGTH_LONG).show();
			}
			else
			{
				modifyPwd();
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
	
	private void modifyPwd()
	{
		// Declared final and local so the worker thread can close it; each accepted tap creates a
		// new dialog.
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在修改");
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
					
					// The third argument is always an empty string here.
					String content = HttpHelp.modifyPwd(etOldPwd.getText().toString(),etNewPwd.getText().toString(),"");
					// The reply is parsed twice, once for the error code and once for the message;
					// code 0 means success.
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if(code == 0)
					{
						msg.what = 0;
						// Here every outcome sends a message, so a success always reaches the
						// handler.
						hShowInfo.sendMessage(msg);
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
				// Reached after every branch, so the dialog closes whether the change succeeded,
				// was rejected or threw.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}
	
	/**
	 * Handles results on the thread that created the activity: code 0 is success, 1 carries the
	 * server's message as a String, and 2 carries the exception for NetTool.exceptionDeal.
	 */
	private Handler hShowInfo = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0: //修改成功
					Toast.makeText(PwdModifyActivity.this, R.string.j_modify_success, Toast.LENGTH_LONG).show();
					// On success the screen closes without setting any result for its caller.
					finish();
					break;
				case 1:
					String errMsg = (String) msg.obj;
					Toast.makeText(PwdModifyActivity.this, errMsg, Toast.LENGTH_LONG).show();
					break;
				case 2:
					NetTool.exceptionDeal(PwdModifyActivity.this, (Exception) msg.obj, true);
					break;
			}
		}
	};
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent after the framework's own pause handling.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
