/*
 * Redeems a bonus code. After a non-empty check, a worker thread sends the stored phone number and
 * the entered code through HttpHelp.bonuscode. On success it stores the converted prize value in
 * actvalue and sets NetConstant.isValue. hShowInfo then opens a SaleDialog whose title and text
 * depend on whether that value is above zero, while errors and exceptions become a toast or go to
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
import com.sellemex.dialog.SaleDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 活动类
 * 
 */
public class SaleActivity extends Activity {
	private EditText etBonusCode;
	private Button btnOk;
	private Button btnReturn;
	/**
	 * Written by the worker before it sends message 0 and read by the handler for that message, so
	 * the dialog shows the value from the latest successful request.
	 */
	private double actvalue;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		findViews();
		
		new SaleDialog(SaleActivity.this);
	}

	private void findViews() {
		etBonusCode = (EditText) findViewById(R.id.etOldPwd);
		
		btnOk = (Button) findViewById(R.id.btnModify);
		btnOk.setOnClickListener(okListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
	}

	private OnClickListener returnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	
	/**
	 * Reads "phonenum" from the "addInfo" preferences each time it is called; it runs on the
	 * worker thread as part of the request.
	 */
	private String getUserName() {
		RWSharedPreferences rw = new RWSharedPreferences(SaleActivity.this, "addInfo");
		return rw.getStringValue("phonenum");
	}
	
	private OnClickListener okListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty code stops here with a toast, and no request is made.
			if (NetTool.isEmpty(etBonusCode.getText().toString())) {
				Toast.makeText(SaleActivity.this, R.string.sale_btn_alert, Toast.LENGTH_LONG).show();
				return;
			}
			
			saleNet();
					
		}
	};

	private void saleNet() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在提交");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.bonuscode(getUserName(),etBonusCode.getText()
							.toString());
					// The response is parsed separately for each field that is read.
					int code = JsonParser.parseBonuscode(content).getErrCode();
					String errMsg = JsonParser.parseBonuscode(content).getErrMsg();
				
					if (code == 0) {
						actvalue = JsonParser.parseBonuscode(content).getActvalue();
						// The parsed value goes through PublicMethod.doubleToYuan before it is
						// stored and shown.
						actvalue = PublicMethod.doubleToYuan(actvalue);
						// Set only on a successful response; a failure leaves it unchanged.
						NetConstant.isValue = true;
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
			case 1:
				Toast.makeText(SaleActivity.this, (String) m.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				NetTool.exceptionDeal(SaleActivity.this, (Exception) m.obj, false);
				break;
			case 0:
				String title;
				String content;

				// A value of zero or less shows the no-prize title and text.
				if(actvalue > 0) {
					title = "您中奖了";
					content = "中奖金额"+actvalue+"元";
				}else {
					title = "您没有中奖";
					content = "很抱歉您没有中奖";
				}
				SaleDialog dialog = new SaleDialog(SaleActivity.this);
				long num;
				// The value is scaled by 80 and truncated; for example, actvalue 2.5 gives 200 and
				// 0 gives 0.
				num = (long)(80*actvalue);
				dialog.saleDialog(title,content,num);
				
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
