/*
 * Confirmation and submit screen for a zc bet. onCreate reads the "zcTitle", "zcTable" and "zcTou"
 * extras, draws the bet table, and shows the count and cost. A TextWatcher on the multiple field
 * keeps lotmulti between 1 and 999 and refreshes the total, which is zhushu ×
 * ZcBaseActivity.ONE_AMT × lotmulti. Submitting needs the protocol box checked, a login and a
 * confirm dialog. A worker thread then posts the plan and reports back through hShowInfo, which
 * opens SuccessActivity on success. The back key asks before leaving.
 */
package com.sellemex.activity.buy.zc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.custom.table.TableLayout;
import com.sellemex.custom.table.TableZcLayout;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.dialog.ProtocolDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;
import com.sellemex.net.newtransaction.pojo.TicketReqParam;
import com.sellemex.uitl.PublicBuyMethod;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * zc 足彩投注页面
 * 
 */
public class TouzhuActivity extends Activity {
	protected Context context;
	protected String titleStr = "";//标题信息
	protected String tableInfo;
	private TextView info_text;
	private MyProgressDialog myProgressDialog;
	private String issueStr = "";
	/**
	 * Bet count taken from the first zcTou field, used in the displayed and submitted totals.
	 */
	private int zhushu = 0;
	private MyButton protocolBtn;
	/**
	 * Multiple, kept between 1 and 999 by the watcher in subAddOnclick.
	 */
	private int lotmulti = 1;
	//请求实例
	private PlanCreateReqParam betPojo;
	/**
	 * Written by the worker thread on success and read by turnSuccessActivity.
	 */
	private String serialId = "";
	private int saleType;
	private String code = "";
	protected String lotno = "";
	private String betlotterymode;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_buy_jc_touzhu);
		context = this;
		// initInfo must run first, because initView reads titleStr, issueStr, tableInfo and
		// zhushu.
		initInfo();
		initView();
	}
	
	
	public void initInfo() {
		Intent intent = getIntent();
		if ( intent != null ) {
			titleStr = intent.getStringExtra("zcTitle");
			tableInfo = intent.getStringExtra("zcTable");
			// initTouInfo calls split on this value, so the "zcTou" extra must be present.
			String touInfo = intent.getStringExtra("zcTou");
			initTouInfo(touInfo);
		}
		
	}
	
	public void initTouInfo(String touInfo) {
		// Needs six "|"-separated fields: count, issue, sale type, code, lotno and mode. For
		// example, "4|A|1|B|C|D" gives zhushu 4, issueStr "A" and saleType 1. split drops trailing
		// empty strings, so an empty last field gives fewer than six entries and str[5] throws
		// ArrayIndexOutOfBoundsException. A non-numeric count or sale type throws
		// NumberFormatException.
		String[] str = touInfo.split("\\|");
		zhushu = Integer.parseInt(str[0]);
		issueStr = str[1];
		saleType = Integer.parseInt(str[2]);
		code = str[3];
		lotno = str[4];
		betlotterymode = str[5];
	}
	
	private void initView() {
		info_text = (TextView) findViewById(R.id.buy_add_dialog_text_info);
		TextView title = (TextView) findViewById(R.id.zfb_text_title);
		if ( !issueStr.equals("") )
			title.setText(titleStr + "投注" +"   第" + issueStr +  "期");
		else
			title.setText(titleStr);
		
		Button xuanhao_btn = (Button) findViewById(R.id.again);
		Button touzhu_btn = (Button) findViewById(R.id.touzhu);
		xuanhao_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		touzhu_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// protocolBtn is assigned in initBottomView, which initView calls before any click
				// can arrive.
				if ( !protocolBtn.isOnClick() ) {
					Toast.makeText(context, context.getString(R.string.buy_string_protocol), Toast.LENGTH_SHORT).show();
					return ;
				}
				isTouzhu();
				
			}
		});
		createTable();
		initBottomView();
		updateInfoText();
	}
	
	private void isTouzhu() {
		boolean isLogin = NetConstant.isLogin;
		if ( isLogin )
			okDialog();
		else {
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void okDialog() {
		BaseDialog touzhuDialog = new BaseDialog(this, "温馨提示", "您确认提交订单吗？") {
			public void onOkButton() {
				// The request is built only at confirm time, so it uses the current lotmulti.
				touzhuNet(initTouzhuInfo());
			}
			public void onCancelButton() {
				dialogCancel();
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
	}
	
	
	public void createTable() {
		LinearLayout layoutMain = (LinearLayout) findViewById(R.id.activity_buy_jc_touzhu_scrollView_layout);
		// Spacing, line width and row height for TableZcLayout, computed by PublicMethod.getPxInt
		// from 5, 2 and 24.
		int width = PublicMethod.getPxInt(context,5) ;
		int verline_w = PublicMethod.getPxInt(context, 2);
		int line_h = PublicMethod.getPxInt(context,24);
		TableLayout table =  new TableZcLayout(this, layoutMain,tableInfo, width, verline_w, line_h);
		table.createTable();
	}
	
	private void initBottomView() {
		TextView textProtocol = (TextView) findViewById(R.id.user_register_text_protocol);
		textProtocol.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new ProtocolDialog(TouzhuActivity.this, context.getString(R.string.buy_dialog_string_protocol), "buy_protocol.html");
			}
		});
		
		protocolBtn = (MyButton) findViewById(R.id.user_register_check_protocol);
		int[] img={R.drawable.check_button, R.drawable.check_button_b};
		PublicMethod.initMyBtn(protocolBtn, img);
		
		Button beiSubBtn = (Button) findViewById(R.id.buy_zixuan_img_subtract_beishu);
		Button beiAddBtn = (Button) findViewById(R.id.buy_zixuan_img_add_beishu);
		beishuEdit = (EditText) findViewById(R.id.buy_zixuan_edit_beishu);
		subAddOnclick(beiSubBtn,beishuEdit,false);
		subAddOnclick(beiAddBtn,beishuEdit,true);
	}
	
	private EditText beishuEdit;
	private void subAddOnclick(Button subAddBtn,final EditText showEdit,final boolean isAdd) {
		subAddBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The minus button stops at 1, and the plus button has no upper bound here. For
				// example, "999" plus one becomes "1000", and the watcher then sets it back to
				// 999.
				int num = PublicMethod.strToInt(showEdit.getText().toString());
				if ( isAdd )
					num++;
				else {
					if ( num > 1 ) 
						num--;
				}
				String strNum = Integer.toString(num);
				showEdit.setText(strNum);
			}
		});
		
		showEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Keeps the cursor at the end after the buttons replace the text.
				showEdit.setSelection(showEdit.length());
				// An empty field or 0 counts as 1, as updateInfoText shows it.
				lotmulti = Math.max(1, PublicMethod.strToInt(text));
				if ( lotmulti > 999 ) {
					lotmulti = 999;
					// This setText fires the watcher again. The second pass reads 999, so it stops
					// there.
					showEdit.setText(lotmulti+"");
				}
				updateInfoText();
			}
		});
		
		
	}
	
	public void updateInfoText() {
		int allAmt = 0;
		// Same formula as getAllAmt, so the shown total matches the submitted one. For example,
		// zhushu 3 and lotmulti 2 give 3 × ONE_AMT × 2.
		allAmt = zhushu * ZcBaseActivity.ONE_AMT;
		if ( lotmulti > 0 )
			allAmt *= lotmulti;
		info_text.setText("共" + zhushu + "注，共" + allAmt + "元");
	
	}

	
	/**
	 * 初始化投注信息
	 * @return
	 */
	private PlanCreateReqParam initTouzhuInfo() {
		 // One request object is reused and every field is overwritten on each submit.
		 // turnSuccessActivity reads its plan value later.
		 if ( betPojo == null)
			 betPojo = new PlanCreateReqParam();
		betPojo.setLotteryId(lotno);
		betPojo.setIssue(issueStr);
		betPojo.setPlanValue(PublicMethod.toFen(getAllAmt())); //金额（分）
		betPojo.setIssueFlag(0);
		betPojo.setIssueList(issueStr);
		betPojo.setBonusStop(1);
		
		betPojo.setIssuesnumbers(lotmulti+""); //倍数
		betPojo.setSchdetail(code); //投注号码
		betPojo.setSchchildtype(saleType + "");
		betPojo.setBetlotterymode(betlotterymode);
		
		ArrayList<TicketReqParam> tickets = new ArrayList<TicketReqParam>();
		// A single ticket carries the whole bet count. The multiple travels separately in
		// issuesnumbers.
		TicketReqParam ticket = new TicketReqParam();
		ticket.setChildType("0");
		ticket.setSaleType(saleType);
		ticket.setLotteryCode(code);
		ticket.setAppNum(1); //基本为1
		ticket.setLotteryNum(zhushu);
		tickets.add(ticket);
		betPojo.setTickets(tickets);
		return betPojo;
	}
	
	private int getAllAmt() {
		int amt = 0;
		amt += zhushu * ZcBaseActivity.ONE_AMT;
		// The watcher keeps lotmulti at 1 or more.
		return amt * lotmulti;
	}
	/**
	 * 网络投注
	 * @param pcr
	 */
	private void touzhuNet(final PlanCreateReqParam pcr) {
		// Shown on the UI thread before the worker starts. run dismisses it at the end, whichever
		// branch was taken.
		showProgressDialog();
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					// Network and parsing run off the UI thread. Every outcome goes back through
					// hShowInfo, so the screen changes happen in its handleMessage.
					String retrunStr = HttpHelp.jcCreatePlanOrChannel(pcr);
					CommonRepInfo commonRepInfo = JsonParser.commonParser(retrunStr);
					int code = commonRepInfo.getErrCode();
					String errMsg = commonRepInfo.getErrMsg();
					if ( code == 0 ) {
						// serialId and the shared NetConstant values are stored before
						// sendMessage, so the handler sees them.
						serialId =  JsonParser.getSerialId(retrunStr);
						NetConstant.isActvalue = true;
						NetConstant.actvalue = JsonParser.jsonActValue(retrunStr);
						msg.what = 0;
						hShowInfo.sendMessage(msg);
					} else if ( code == NetConstant.M_ON_MONEY) {
						// actvalue is stored before the message is sent, so the handler can read
						// it for case NetConstant.M_ON_MONEY.
						actvalue = JsonParser.jsonActValue(retrunStr);
						msg.what = NetConstant.M_ON_MONEY;
						msg.obj = errMsg;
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
				myProgressDialog.dismiss();
			}
		}).start();
	}
	
	private void showProgressDialog() {
		if ( myProgressDialog == null )
			myProgressDialog = new MyProgressDialog(context);
		myProgressDialog.setMessage("正在提交订单");
		myProgressDialog.show();
	}
	
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message msg) {
			// 0 means success, 1 a server error message, 2 an exception, and NetConstant.M_ON_MONEY
			// the server code handled by PublicBuyMethod.isTurnDialog. Any other value is ignored.
			switch (msg.what) {
			case 0:
				turnSuccessActivity();
				break;
			case 1:
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				NetTool.exceptionDeal(TouzhuActivity.this, (Exception)msg.obj,false);
				break;
			case NetConstant.M_ON_MONEY:
				PublicBuyMethod.isTurnDialog(TouzhuActivity.this, getAllAmt(), actvalue);
				break;
			}
		};
	};
	
	private void turnSuccessActivity() {
		// Sets the shared ZcBaseActivity.isClear flag, just as confirming the exit dialog does.
		ZcBaseActivity.isClear = true;
		Intent intent = new Intent(context, SuccessActivity.class);
		intent.putExtra("issueNum", 1);
		intent.putExtra("issue", issueStr);
		// subSequence over the full length passes the whole title as a CharSequence extra.
		intent.putExtra("lotteryName", titleStr.subSequence(0, titleStr.length()));
		intent.putExtra("serialId", serialId);
		// Reads the plan value that initTouzhuInfo set and casts it to int.
		intent.putExtra("total_money", (int)betPojo.getPlanValue());
		// Carries the multiple as a string.
		intent.putExtra("total_count", lotmulti +"");
		intent.putExtra("plan_content", code); 
		context.startActivity(intent);
		TouzhuActivity.this.finish();
	}
	
	BaseDialog exitDialog;
	private void alertExit(final String message) {
		// The dialog is created once and reused. The isShow check stops repeated back presses from
		// stacking it.
		if ( exitDialog == null ) {
			exitDialog = new BaseDialog(this, "温馨提示", message) {
				public void onOkButton() {
					ZcBaseActivity.isClear = true;
					finish();
				}
				public void onCancelButton() {
				}
			};
		}
		if ( !exitDialog.isShow() ) {
			exitDialog.showDialog();
			exitDialog.createWrapDialog();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, by opening the exit dialog. false is returned for every
		// key and super.onKeyDown is not called.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			alertExit(context.getString(R.string.buy_alert_exit));
			break;
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session starts here and is paired with the call in onPause.
		MobclickAgent.onResume(this); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	/**
	 * Written by the worker when the code is NetConstant.M_ON_MONEY and read by hShowInfo in that
	 * case.
	 */
	private double actvalue;
}
