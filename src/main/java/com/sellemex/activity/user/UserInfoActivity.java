/*
 * Shows the logged-in user's account details and links to the screens that bind them. On creation
 * it clears the "new" marker in the "addInfo" preferences, fills the account from the stored
 * "phonenum" and the balance from the "user_balance" extra, then fetches registration info on a
 * worker thread. The worker posts a message with what 0, 1 or 2 to hShowInfo, which fills the
 * fields, shows the server's error text, or hands the exception to NetTool.exceptionDeal. Bind
 * screens are opened for a result, and result codes 1 to 3 relabel the links and fetch the info
 * again.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.RegistedRepInfo;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends Activity{
	//用户
	private TextView tvAccount;
	
	private TextView tvRealName;
	private TextView tvIdcard;
	private TextView tvBank;
	private TextView tvBankCard;
	private TextView tvBalance;
	private TextView tvPhone;
	
	/**
	 * Underlined link-style labels beside each value; once the server reports an item as set, they
	 * are hidden (identity) or relabelled with the modify text (bank, phone).
	 */
	private TextView tvRealnameBind;
	private TextView tvIdcardBind;
	private TextView tvBankBind;
	private TextView tvBankCardBind;
	private TextView tvPhoneBind;
	
	private Button btnInfoBind;
	private Button btnBankBind;
	private Button btnPhoneBind;
	
	private Button btnReturn;
	//用户
	
	private RegistedRepInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		// Writing false to "imgNew" in "addInfo" here is what makes UserMainActivity.isVisableNew
		// hide its marker on its next resume, so opening this screen is enough to clear it.
		userImgNew();
		findViews();	
	}
	/**
	 * 一旦点击查看，标记即消失
	 */
	private void userImgNew(){
		RWSharedPreferences mRW=new RWSharedPreferences(this,"addInfo");
		mRW.putBooleanValue("imgNew", false);
	}
	private void findViews(){
		RWSharedPreferences mRW=new RWSharedPreferences(this,"addInfo");
		tvAccount=(TextView) findViewById(R.id.tvUsernameContent);
		tvAccount.setText(mRW.getStringValue("phonenum"));
		
		tvRealName = (TextView) findViewById(R.id.tvRealnameContent);
		tvIdcard = (TextView) findViewById(R.id.tvIdcardContent);
		tvBank = (TextView) findViewById(R.id.tvBankContent);
		tvBankCard = (TextView) findViewById(R.id.tvBankCardContent);
		tvBalance = (TextView) findViewById(R.id.tvBalanceContent);
		tvPhone = (TextView) findViewById(R.id.tvPhoneContent);
		
		tvRealnameBind = (TextView) findViewById(R.id.tvRealnameBind);
		// setFlags replaces the paint's whole flag set with the underline flag alone rather than
		// adding to it.
		tvRealnameBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		tvIdcardBind = (TextView) findViewById(R.id.tvIdcardBind);
		tvIdcardBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		tvBankBind = (TextView) findViewById(R.id.tvBankBind);
		tvBankBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		tvBankCardBind = (TextView) findViewById(R.id.tvBankCardBind);
		tvBankCardBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		tvPhoneBind = (TextView) findViewById(R.id.tvPhoneBind);
		tvPhoneBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		
		// All five links and three buttons share one listener, which picks the target screen by
		// comparing the clicked view.
		tvRealnameBind.setOnClickListener(listener);
		tvIdcardBind.setOnClickListener(listener);
		tvBankBind.setOnClickListener(listener);
		tvBankCardBind.setOnClickListener(listener);
		tvPhoneBind.setOnClickListener(listener);
		
		btnInfoBind = (Button) findViewById(R.id.btnInfoBind);
		btnInfoBind.setOnClickListener(listener);
		btnBankBind = (Button) findViewById(R.id.btnBankBind);
		btnBankBind.setOnClickListener(listener);
		btnPhoneBind = (Button) findViewById(R.id.btnPhoneBind);
		btnPhoneBind.setOnClickListener(listener);
		
		// The extra arrives already formatted by NetTool.moneyFormat in UserMainActivity; if it is
		// absent, getStringExtra returns null and the label reads "null元".
		tvBalance.setText(getIntent().getStringExtra("user_balance")+"元");
		
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		
		// Started last, after every view field is assigned, because the handler writes to those
		// views when the result arrives.
		getUserInfo();
	}
	private void getUserInfo(){
		final MyProgressDialog pd=new MyProgressDialog(this);
		pd.setMessage("正在获取用户信息");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		Thread t=new Thread(){
			@Override
			public void run() {
				// One Message per request: what 0 means success, 1 carries the server's errMsg
				// string in obj, 2 carries the caught exception in obj.
				Message msg=new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.getUserRegistInfo(); 
					// The common envelope is parsed for the code and the message; only code 0
					// leads to the full registration parse.
					final int code=JsonParser.commonParser(content).getErrCode();
					String errMsg=JsonParser.commonParser(content).getErrMsg();
					
					if(code==0){
						// userInfo is assigned before sendMessage, so the handler on the main
						// thread reads the new object when it handles what 0.
						userInfo=JsonParser.getUserRegistInfoParser(content);
						
						msg.what=0;
						hShowInfo.sendMessage(msg);
					}else{
						msg.what=1;
						msg.obj=errMsg;
						hShowInfo.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=2;
					msg.obj=e;
					hShowInfo.sendMessage(msg);
				}
				// Reached after the success branch, the error branch and the catch alike, so the
				// spinner closes in every case.
				pd.cancel();
				pd.dismiss();
			}
		};
		t.start();
		pd.show();
	}
	private Handler hShowInfo=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A positive getIsPirvateInfo value fills the real name and ID card and hides both
				// links; zero or less leaves the links showing.
				if(userInfo.getIsPirvateInfo()>0){
					tvRealName.setText(userInfo.getRealName());
					tvIdcard.setText(userInfo.getIdCard());
					tvRealnameBind.setVisibility(View.GONE);
					tvIdcardBind.setVisibility(View.GONE);
				}
				// A non-empty bank name fills bank and card and relabels both links to modify;
				// they stay clickable to reach BindBankActivity again.
				if(!NetTool.isEmpty(userInfo.getBankName())){
					tvBank.setText(userInfo.getBankName());
					tvBankCard.setText(userInfo.getBankCard());
					tvBankBind.setText(R.string.duty_modify);
					tvBankCardBind.setText(R.string.duty_modify);
				}
				if(!NetTool.isEmpty(userInfo.getPhone())){
					tvPhone.setText(userInfo.getPhone());
					tvPhoneBind.setText(R.string.duty_modify);
				}
				break;

			case 1:
				Toast.makeText(UserInfoActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
				
			case 2:
				NetTool.exceptionDeal(UserInfoActivity.this, (Exception)msg.obj, true);
				break;

			default:
				break;
			}
		}
	};
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			// Identity views go to BindUserInfoActivity, bank views to BindBankActivity, phone
			// views to BindPhoneActivity.
			if(v==tvRealnameBind||v==tvIdcardBind||v==btnInfoBind){
				intent.setClass(UserInfoActivity.this, BindUserInfoActivity.class);
			}else if(v==tvBankBind||v==tvBankCardBind||v==btnBankBind){
				intent.setClass(UserInfoActivity.this, BindBankActivity.class);
			}else if(v==tvPhoneBind||v==btnPhoneBind){
				intent.setClass(UserInfoActivity.this, BindPhoneActivity.class);
			}
			// Every launch uses request code 0; onActivityResult tells the screens apart only by
			// their result code.
			startActivityForResult(intent, 0);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 follows identity binding, 2 phone, 3 bank; any other code, including
		// Activity.RESULT_OK (-1) and RESULT_CANCELED (0), changes nothing.
		switch (resultCode) {
		case 1:
			tvRealnameBind.setVisibility(View.GONE);
			tvIdcardBind.setVisibility(View.GONE);
			getUserInfo();
			break;
		case 2:
			tvPhoneBind.setText(R.string.duty_modify);
			getUserInfo();
			break;
		case 3:
			tvBankBind.setText(R.string.duty_modify);
			tvBankCardBind.setText(R.string.duty_modify);
			getUserInfo();
			break;

		default:
			break;
		}
	}
	private View.OnClickListener returnListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			UserInfoActivity.this.finish();
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
