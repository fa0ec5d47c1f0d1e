/*
 * Changes the user's safe password. The modify button checks that the old, new and confirm fields
 * are filled and that confirm equals new. A worker thread then sends the old and new passwords
 * through HttpHelp.modifySafePwd and reports back through hShowInfo: what 0 shows a success toast
 * and closes the screen, 1 shows the server's message, and 2 passes the exception to
 * NetTool.exceptionDeal.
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

public class SafePwdModifyActivity extends Activity {
	private EditText etOldPwd;
	private EditText etNewPwd;
	private EditText etConfirmPwd;
	private Button btnModify;
	private Button btnReturn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_pwd_modify);
		findViews();
	}

	private void findViews() {
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etConfirmPwd = (EditText) findViewById(R.id.etConfirmPwd);
		btnModify = (Button) findViewById(R.id.btnModify);
		btnModify.setOnClickListener(modifyListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
	}

	/**
	 * The checks run in order and return at the first failure, so each tap shows at most one
	 * toast. The request starts only when all four checks pass.
	 */
	private OnClickListener modifyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NetTool.isEmpty(etOldPwd.getText().toString())) {
				Toast.makeText(SafePwdModifyActivity.this, R.string.j_enter_old_pwd, Toast.LENGTH_LONG).show();
				return;
			}
			if (NetTool.isEmpty(etNewPwd.getText().toString())) {
				Toast.makeText(SafePwdModifyActivity.this, R.string.j_enter_new_pwd, Toast.LENGTH_LONG).show();
				return;
			}
			if (NetTool.isEmpty(etConfirmPwd.getText().toString())) {
				Toast.makeText(SafePwdModifyActivity.this, R.string.j_enter_confirm_pwd, Toast.LENGTH_LONG).show();
				return;
			}

			// Compares the exact strings, so any difference, including spaces, is rejected.
			if (!(etConfirmPwd.getText().toString().equals(etNewPwd.getText().toString()))) {
				Toast.makeText(SafePwdModifyActivity.this, R.string.j_enter_pwd_different, Toast.LENGTH_LONG).show();
				return;
			}
			modifySafePwd();
		}
	};

	private OnClickListener returnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The progress dialog is shown after the worker starts; the worker closes it once it has sent
	 * its message.
	 */
	private void modifySafePwd() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在修改");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				// Declared before the try so the catch can reuse it for the exception result.
				Message m = new Message();
				try {
					Looper.prepare();
					// The password fields are read here on the worker thread rather than passed
					// in, so the request carries whatever the fields hold when the thread runs.
					String content = HttpHelp.modifySafePwd(etOldPwd.getText().toString(), etNewPwd.getText()
							.toString());
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					// Zero is the only error code treated as success; any other code shows errMsg
					// in a toast.
					if (code == 0) {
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

	/**
	 * Created as a field on the main thread, so its cases run on the UI thread; case 0 closes the
	 * activity right after its toast.
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 1:
				Toast.makeText(SafePwdModifyActivity.this, (String) m.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				NetTool.exceptionDeal(SafePwdModifyActivity.this, (Exception) m.obj, true);
				break;
			case 0:
				Toast.makeText(SafePwdModifyActivity.this, R.string.j_modify_success, Toast.LENGTH_LONG).show();
				finish();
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
