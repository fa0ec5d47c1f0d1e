/*
 * Runs the user centre: it shows a login prompt or the account header depending on
 * NetConstant.isLogin, the balance, and a "new" marker on the info row, and sends taps on each
 * menu row to its screen. The balance comes either from a fresh fetch, when NetConstant.isValue is
 * set or the progress icon is tapped, or from NetConstant.actvalue when isActvalue is set; each
 * flag is cleared once used. getUserMoney fetches on a worker thread and posts what 0, 1 or 2 to
 * hShowInfo, which renders the balance or a toast. The last fetched BalanceRepInfo is kept in
 * balance and passed, formatted, to UserInfoActivity.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.user.give.draw.DrawTicketActivity;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.activity.user.give.record.GiveRecordActivity;
import com.sellemex.constant.Constants;
import com.sellemex.custom.RotateProgress;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.BalanceRepInfo;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户主界面
 * 
 */
public class UserMainActivity extends Activity{
	private TextView tvName;
	private TextView tvBalance;
	/**
	 * Marker on the info row, shown until UserInfoActivity writes "imgNew" false in the shared
	 * "addInfo" preferences.
	 */
	ImageView imgNew;
	/**
	 * Spinner on the refresh image; started by getUserMoney and stopped by its worker when the
	 * request ends.
	 */
	RotateProgress rotateProgress;

	private RelativeLayout rlTz;
	private RelativeLayout rlZh;// 追号记录
	private RelativeLayout rlGive;// 彩票转赠
	private RelativeLayout rlDraw;// 领取彩票
	private RelativeLayout rlGReCord;// 赠送充值记录
	private RelativeLayout rlMx;// 交易明细
	private Button rlCz;// 充值
	private Button rlTx;// 提现
	private RelativeLayout rlInfo;// 我的信息
	private RelativeLayout rlPm;// 密码修改
	private RelativeLayout rlDb;// 担保购买
	private RelativeLayout rlSafePm;// 安全保护密码
	private RelativeLayout rlSale;// 分销
	
	private LinearLayout llLogin;
	private TextView tvLogin;
	private ImageView ivIcon;
	private LinearLayout llInfo;
	
	/**
	 * Replaced by each successful fetch; findViews sets an empty BalanceRepInfo first, so the info
	 * row's click can call getActValue before any fetch has succeeded.
	 */
	private BalanceRepInfo balance;
	/**
	 * The same "addInfo" store that UserInfoActivity writes; read here for "phonenum" and
	 * "imgNew".
	 */
	private RWSharedPreferences shellRW;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		initProgress();
		findViews();
	}
	private void initProgress(){
		ImageView rocketImage=(ImageView) findViewById(R.id.user_progressbar_btn);
		rotateProgress=new RotateProgress(this,rocketImage);
		// Tapping the spinner image forces a balance refresh no matter what the NetConstant flags
		// say.
		rocketImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getUserMoney();
			}
		});
	}
	private void findViews() {
		balance = new BalanceRepInfo();
		shellRW=new RWSharedPreferences(this,"addInfo");
		tvName = (TextView) findViewById(R.id.tvName);
		tvBalance = (TextView) findViewById(R.id.tvBalance);
		imgNew=(ImageView) findViewById(R.id.user_rlInfo_img_new);
		
		rlTz = (RelativeLayout) findViewById(R.id.rlTz);
		rlTz.setOnClickListener(cListener);

		rlZh = (RelativeLayout) findViewById(R.id.rlZh);
		rlZh.setOnClickListener(cListener);

		rlGive = (RelativeLayout) findViewById(R.id.rGive_ticket);
		rlGive.setOnClickListener(cListener);

		rlDraw = (RelativeLayout) findViewById(R.id.rDraw_ticket);
		rlDraw.setOnClickListener(cListener);

		rlGReCord = (RelativeLayout) findViewById(R.id.rGive_recharge);
		rlGReCord.setOnClickListener(cListener);

		rlMx = (RelativeLayout) findViewById(R.id.rlMx);
		rlMx.setOnClickListener(cListener);

		rlCz = (Button) findViewById(R.id.rlCz);
		rlCz.setOnClickListener(cListener);

		rlTx = (Button) findViewById(R.id.rlTx);
		rlTx.setOnClickListener(cListener);

		rlInfo = (RelativeLayout) findViewById(R.id.rlInfo);
		rlInfo.setOnClickListener(cListener);

		rlPm = (RelativeLayout) findViewById(R.id.rlPm);
		rlPm.setOnClickListener(cListener);

		rlDb = (RelativeLayout) findViewById(R.id.rlDb);
		rlDb.setOnClickListener(cListener);

		rlSafePm=(RelativeLayout) findViewById(R.id.rlSafePm);
		rlSafePm.setOnClickListener(cListener);
		
		rlSale=(RelativeLayout) findViewById(R.id.rlSale);
		rlSale.setOnClickListener(cListener);
		
		llLogin=(LinearLayout) findViewById(R.id.llLogin);
		tvLogin=(TextView) findViewById(R.id.tvLogin);
		ivIcon=(ImageView) findViewById(R.id.ivIcon);
		llInfo=(LinearLayout) findViewById(R.id.llUserInfo);
		// The login prompt text is an HTML string resource rendered through Html.fromHtml.
		tvLogin.setText(Html.fromHtml(getString(R.string.j_user_center_login)));
		tvLogin.setOnClickListener(cListener);
		
		//分销功能是否显示
		if(Constants.IS_SALES){
			rlSale.setVisibility(View.VISIBLE);
		}else{
			// With sales off, the row and its separator line are both hidden so no stray divider
			// remains.
			rlSale.setVisibility(View.GONE);
			ImageView img=(ImageView) findViewById(R.id.rlSale_line);
			img.setVisibility(View.GONE);
		}
	}
	/*
	 * 标记是否显示new
	 */
	private void isVisableNew(){
		// Defaults to true, so the marker shows until the key has been written false.
		boolean isVisable=shellRW.getBooleanValue("imgNew", true);
		if(isVisable){
			imgNew.setVisibility(View.VISIBLE);
		}else{
			imgNew.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so coming back from LoginActivity switches the prompt to the
		// header without recreating the screen.
		if(NetConstant.isLogin){
			llLogin.setVisibility(View.INVISIBLE);
			ivIcon.setVisibility(View.VISIBLE);
			llInfo.setVisibility(View.VISIBLE);
			
			//NetConstant.isValue是标记余额是否变化
			if(NetConstant.isValue){
				// Cleared before the fetch so a later resume reuses the shown value unless another
				// screen sets the flag again.
				NetConstant.isValue=false;
				getUserMoney();
			}else{
				//NetConstant.isActvalue为true时直接使用已有的余额
				if(NetConstant.isActvalue){
					NetConstant.isActvalue=false;
					// The stored value is divided by 100 to get yuan: 12345 becomes 123.45.
					initValue(NetConstant.actvalue/100);
				}
			}
		}else{
			// When logged out, the header is hidden but its last texts are left in place.
			llLogin.setVisibility(View.VISIBLE);
			ivIcon.setVisibility(View.INVISIBLE);
			llInfo.setVisibility(View.INVISIBLE);
		}
		// The marker and machine info are refreshed on every resume, whether logged in or not.
		isVisableNew();
		NetTool.getMachineInfo(this);
		MobclickAgent.onResume(this);
	}
	
	//查询用户余额
	private void getUserMoney(){
		// Blanks both labels to "--" so a stale balance is not shown while the spinner runs.
		clearUserInfo();
		rotateProgress.startProgress();
		Thread work = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.getUserBalance();
					CommonRepInfo cr=JsonParser.commonParser(content);
					// Code 0 parses the balance into the field before the message is sent;
					// otherwise the server's message goes in obj. A single sendMessage covers both
					// outcomes.
					if(cr.getErrCode()==0){
						NetConstant.isValue=false;
						msg.what=0;
						balance=JsonParser.getUserBalanceParser(content);
					}else{
						msg.what=1;
						msg.obj=cr.getErrMsg();
					}
					hShowInfo.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=2;
					msg.obj=e;
					hShowInfo.sendMessage(msg);
				}
				// Runs after success, server error or exception, so the spinner always stops.
				rotateProgress.stopProgress();
			}
		};
		work.start();
	}
	private void clearUserInfo(){
		tvName.setText("欢迎您:--");
		tvBalance.setText("余额:--");
	}
	
	/**
	 * Takes a value in yuan, formats it with NetTool.moneyFormat and appends 元; the name line
	 * comes from the stored "phonenum".
	 */
	private void initValue(double value){
		tvName.setText("欢迎您:"+shellRW.getStringValue("phonenum"));
		tvBalance.setText("余额:"+NetTool.moneyFormat(value)+"元");
	}
	
	private Handler hShowInfo=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reads the balance object that the worker stored just before posting this
				// message.
				initValue(balance.getActValue());
				break;
			case 1:
				Toast.makeText(UserMainActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// Unlike UserInfoActivity, exceptions here show only a fixed network-error toast.
				Toast.makeText(UserMainActivity.this, "网络异常，请稍候再试", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};
	
	private View.OnClickListener cListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// When logged out, every row leads to LoginActivity; the login text always does,
			// whatever the login state.
			if(!NetConstant.isLogin||v==tvLogin){
				intent.setClass(UserMainActivity.this, LoginActivity.class);
			}else{
				if (v == rlTz) {
					intent.setClass(UserMainActivity.this, ChannelRecordActivity.class);
				} else if (v == rlZh) {
					intent.setClass(UserMainActivity.this, ZhuiRecordActivity.class);
				} else if (v == rlGive) {
					intent.setClass(UserMainActivity.this, GiveTicketActivity.class);
				} else if (v == rlDraw) {
					intent.setClass(UserMainActivity.this, DrawTicketActivity.class);
				} else if (v == rlGReCord) {
					intent.setClass(UserMainActivity.this, GiveRecordActivity.class);
				} else if (v == rlMx) {
					intent.setClass(UserMainActivity.this, UserTradeInfoActivity.class);
				} else if (v == rlCz) {
					intent.setClass(UserMainActivity.this, PayModeActivity.class);
				} else if (v == rlTx) {
					intent.setClass(UserMainActivity.this, WithDrawActivity.class);
				} else if (v == rlInfo) {
					// Formatted from the last fetched balance; UserInfoActivity shows this string
					// as it is, with 元 appended.
					intent.putExtra("user_balance",
							NetTool.moneyFormat(balance.getActValue()));
					intent.setClass(UserMainActivity.this, UserInfoActivity.class);
				} else if (v == rlPm) {
					intent.setClass(UserMainActivity.this, PwdModifyActivity.class);
				} else if (v == rlDb) {
					intent.setClass(UserMainActivity.this, DutyBuyActivity.class);
				} else if(v==rlSafePm){
					intent.setClass(UserMainActivity.this, SafePwdModifyActivity.class);
				} else if(v==rlSale){
					intent.setClass(UserMainActivity.this, SaleActivity.class);
				}
			}
			// All targets are started without a result; changes made there surface through the
			// NetConstant flags checked in onResume.
			startActivity(intent);
		}
	};
	
	/**
	 * List adapter pairing showText[i] (string resource ids) with showIcon[i] (background drawable
	 * ids); the count comes from showText, so showIcon must be at least as long.
	 */
	class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private int[] showText;
		private int[] showIcon;
		
		public MyAdapter(Context context,int[] text,int[] icon){
			this.mInflater = LayoutInflater.from(context);
			this.showText=text;
			this.showIcon=icon;
		}
		
		@Override
		public int getCount() {
			return showText.length;
		}

		@Override
		public Object getItem(int position) {
			return showText[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// A new row is inflated only when none is recycled; its ViewHolder rides in the view
			// tag so reused rows skip the findViewById lookups.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.user_main_item, null); 
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tvName);
				holder.icon=(ImageView) convertView.findViewById(R.id.ivIcon);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.name.setText(showText[position]);
			holder.icon.setBackgroundResource(showIcon[position]);
			
			return convertView;
		}
		
		class ViewHolder {  
	        TextView name;  
	        ImageView icon; 
	    } 
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key and never calls the superclass, so Activity's own onKeyDown
		// handling is skipped for all keys.
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent, paired with the onResume call in
		// onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
