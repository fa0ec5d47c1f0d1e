/*
 * Collects a real name and an ID card number, checks them on the device, and sends them to the
 * server with HttpHelp.renewUserInfo on a worker thread. The thread posts message 0, 1 or 2 to
 * hShowInfo. The handler then either finishes the screen with result code 1, shows the server's
 * error text, or passes the exception to NetTool.exceptionDeal.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定用户信息
 * 
 */
public class BindUserInfoActivity extends Activity {
	private TextView tvNotice;
	private EditText etRealName, etIdcard;
	private Button btnBind, btnReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_bind);
		findViews();
	}

	private void findViews() {
		etRealName = (EditText) findViewById(R.id.etRealName);
		etIdcard = (EditText) findViewById(R.id.etIdcard);
		btnBind = (Button) findViewById(R.id.btnBind);
		btnBind.setOnClickListener(bindListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		tvNotice = (TextView) findViewById(R.id.tvNotice);

		// The notice resource is rendered through Html.fromHtml, so markup in that string shows as
		// styling rather than as raw tags.
		tvNotice.setText(Html.fromHtml(getString(R.string.user_info_bind_notice)));
	}

	/** 绑定功能监听类 **/
	private View.OnClickListener bindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checks stop at the first failure: empty name, then empty ID number, then
			// NetTool.idCardValidate. The format check therefore only ever sees a non-empty
			// number.
			if (NetTool.isEmpty(etRealName.getText().toString())) {
				Toast.makeText(BindUserInfoActivity.this, R.string.j_enter_name, Toast.LENGTH_LONG).show();
			} else if (NetTool.isEmpty(etIdcard.getText().toString())) {
				Toast.makeText(BindUserInfoActivity.this, R.string.j_enter_idcard, Toast.LENGTH_LONG).show();
			} else if (!NetTool.idCardValidate(etIdcard.getText().toString())) {
				Toast.makeText(BindUserInfoActivity.this, R.string.j_idcard_error, Toast.LENGTH_LONG).show();
			} else {
				bindUserInfo();
			}
		}
	};

	/** 返回功能 **/
	private View.OnClickListener returnListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			BindUserInfoActivity.this.finish();
		}
	};

	/** 0绑定用户信息成功.1显示服务器传递的异常信息.2捕获异常信息 **/
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(BindUserInfoActivity.this, R.string.j_bind_success, Toast.LENGTH_LONG).show();
				// Result code 1 tells the calling screen that the user info was bound.
				BindUserInfoActivity.this.setResult(1, getIntent());
				BindUserInfoActivity.this.finish();
				break;
			case 1:
				Toast.makeText(BindUserInfoActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				Exception e = (Exception) msg.obj;
				NetTool.exceptionDeal(BindUserInfoActivity.this, e, true);
				break;
			}
		}
	};

	/** 绑定用户信息 **/
	private void bindUserInfo() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在绑定信息");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// 开启线程修改用户信息
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();
					// Both values are sent exactly as typed, after the checks in bindListener have
					// passed.
					String content = HttpHelp.renewUserInfo(etRealName.getText().toString(), etIdcard.getText().toString());

					// 获取errCode和errMsg信息
					int errCode = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();

					// errCode 0 means success; any other value sends the server's errMsg as
					// message 1.
					if (errCode == 0) {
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

				// 关闭进度对话框
				pd.cancel();
				pd.dismiss();
			}
		};
		// 启动修改信息线程
		thread.start();
		// 显示绑定用户信息对话框
		pd.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so the analytics agent sees both the start and
		// the end of each visit.
		MobclickAgent.onResume(this);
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
