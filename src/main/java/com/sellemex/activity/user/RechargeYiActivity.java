/*
 * Lets the user top up an account with a prepaid phone card. Three tab buttons each set a notice
 * text and rebuild a grid of face-value choices, and a submit button checks the selection and the
 * two text fields before sending them. The selected tab, the selected amount button in radioList
 * and the two fields together make up the request, and they are read only when the user submits.
 * The network call runs on a worker thread, which reports back through hShowInfo with what 0
 * (success, show the closing dialog), 1 (the server's error message) or 2 (an exception).
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RechargeYiActivity extends Activity {
	private EditText cardEdit;
	private EditText passEdit;
	private MyButton myBtnY;// 移动
	private MyButton myBtnL;// 联通
	private MyButton myBtnD;// 电信

	/**
	 * Face values offered under each tab. addLayout lays each array out in rows of LINE_MAX, so
	 * the array order is the on-screen order, left to right and top to bottom.
	 */
	private int[] yiAmts = { 10, 20, 30, 50, 100, 200, 300, 500, 1000 };

	private int[] lianAmts = { 20, 30, 50, 100, 300, 500 };

	private int[] dianAmts = { 50, 100 };

	private String textAlert = "【注意】"
			+ "\n1、使用手机充值卡充值，由运营商和充值服务商收取4%的手续费，从充值金额中直接扣除"
			+ "\n2、请选择与充值卡面额相同的充值金额，否则将导致充值失败或金额丢失"
			+ "\n3、充值卡充值的金额到帐有1-2分钟延迟，若始终未收到充值款项，请拨打客服热线：4000-123-456确认";
	private String yiAlert = "【支持面额】" + "\n全国卡：10，20，30，50，100，300，500元" + "\n浙江地方卡： 10，20，30，50，100，200，300，500元，1000元"
			+ "\n福建地方卡： 50，100元";
	private String lianAlert = "【支持面额】" + "\n全国卡：20元、30元、50元、100元、300元、500元";
	private String dianAlert = "【支持面额】" + "\n全国卡：50元、100元";

	/**
	 * Number of amount buttons per row. Both the row count in addLayout and each item's width
	 * (display width divided by 4) depend on it.
	 */
	private final int LINE_MAX = 4;

	/**
	 * Holds the amount buttons currently on screen. It is cleared and refilled on every tab
	 * switch, so a chosen amount never carries over to another tab.
	 */
	private List<MyButton> radioList = new ArrayList<MyButton>();
	/**
	 * The two drawables passed to MyButton.initBg for every amount button.
	 */
	private int[] radioId = { R.drawable.icon_selectball_a, R.drawable.icon_selectball_a_u };

	/**
	 * Fixed value sent as the first argument of every rechargeByYi request.
	 */
	private final int PAYTYPE = 25;
	/**
	 * Card type codes sent with the request; getCardType picks one according to which tab is
	 * selected.
	 */
	private final int CARDTYPE_Y = 1;
	private final int CARDTYPE_L = 2;
	private final int CARDTYPE_D = 3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_yi);
		initView();
	}

	private void initView() {
		cardEdit = (EditText) findViewById(R.id.card_etRecharge);
		passEdit = (EditText) findViewById(R.id.etRecharge);
		TextView alertText1 = (TextView) findViewById(R.id.recharge_yi_alert1);
		// The range 0 to 4 covers the bracketed heading 【注意】, which is passed along with
		// Color.RED.
		PublicMethod.setTextColor(alertText1, 0, 4, textAlert, Color.RED);
		initBackBtn();
		initTabBtn();
		initRechargeBtn();
	}

	private void initTabBtn() {
		int[] bgId = { R.drawable.tab_buy_bg, R.drawable.tab_buy_bg_b };
		myBtnY = (MyButton) findViewById(R.id.acticity_yi_mybtn_yidong);
		myBtnL = (MyButton) findViewById(R.id.acticity_yi_mybtn_liantong);
		myBtnD = (MyButton) findViewById(R.id.acticity_yi_mybtn_dianxin);
		// Each tab takes a third of the screen width.
		int width = PublicMethod.getDisplayWidth(this) / 3;
		// Starts with the first tab selected and its amounts shown, so a card type and an amount
		// grid exist before any click.
		initDefultCheck(bgId, myBtnY, myBtnL, myBtnD, width);
		myBtnY.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tab listener marks its own button selected and clears the other two, so
				// only one tab is selected at a time, which getCardType relies on. It then swaps
				// the notice text and rebuilds the amounts.
				myBtnY.setOnClick(true);
				myBtnL.setOnClick(false);
				myBtnD.setOnClick(false);
				initAlertText(yiAlert);
				initRadios(yiAmts);
			}
		});
		myBtnL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myBtnL.setOnClick(true);
				myBtnY.setOnClick(false);
				myBtnD.setOnClick(false);
				initAlertText(lianAlert);
				initRadios(lianAmts);
			}
		});
		myBtnD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myBtnD.setOnClick(true);
				myBtnL.setOnClick(false);
				myBtnY.setOnClick(false);
				initAlertText(dianAlert);
				initRadios(dianAmts);
			}
		});
	}

	private void initDefultCheck(int[] bgId, MyButton myBtnY, MyButton myBtnL, MyButton myBtnD, int width) {
		initMyBtn(myBtnY, bgId, true, width);
		initMyBtn(myBtnL, bgId, false, width);
		initMyBtn(myBtnD, bgId, false, width);
		initAlertText(yiAlert);
		initRadios(yiAmts);
	}

	/**
	 * A width of -1 keeps the button's own width; amount buttons pass -1, while tabs pass a third
	 * of the screen.
	 */
	private void initMyBtn(MyButton myBtn, int[] bgId, boolean isOnclick, int width) {
		myBtn.initBg(bgId);
		myBtn.setOnClick(isOnclick);
		if (width != -1) {
			myBtn.setWidth(width);
		}
	}

	private void initRechargeBtn() {
		Button btnRecharge = (Button) findViewById(R.id.btnRecharge);
		btnRecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isRecharge();

			}
		});
	}

	private void initBackBtn() {
		Button btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initAlertText(String alertStr) {
		TextView alertText1 = (TextView) findViewById(R.id.recharge_yi_alert2);
		// The range 0 to 6 spans the heading 【支持面额】 that begins each of the three notices.
		PublicMethod.setTextColor(alertText1, 0, 6, alertStr, Color.RED);
	}

	/**
	 * Checks the amount, then the card number, then the password, and shows a toast for the first
	 * one that is missing. Only when all three are present is the amount converted by
	 * PublicMethod.toIntFen and passed to recharge. The fields are tested with equals(""), so
	 * input made only of spaces passes.
	 */
	private void isRecharge() {
		int cardtype = getCardType();
		int payValue = getPayValue();
		String cardno = cardEdit.getText().toString();
		String cardpwd = passEdit.getText().toString();
		if (payValue == 0) {
			Toast.makeText(RechargeYiActivity.this, "请选择充值卡金额", Toast.LENGTH_SHORT).show();
		} else if (cardno.equals("")) {
			Toast.makeText(RechargeYiActivity.this, getString(R.string.recharge_yi_card_hint), Toast.LENGTH_SHORT)
					.show();
		} else if (cardpwd.equals("")) {
			Toast.makeText(RechargeYiActivity.this, getString(R.string.recharge_yi_password_hint), Toast.LENGTH_SHORT)
					.show();
		} else {
			payValue = PublicMethod.toIntFen(payValue);
			recharge(payValue, cardno, cardpwd, cardtype);
		}
	}

	/**
	 * Returns CARDTYPE_D whenever neither of the first two tabs is selected.
	 */
	private int getCardType() {
		int cardtype;
		if (myBtnY.isOnClick()) {
			cardtype = CARDTYPE_Y;
		} else if (myBtnL.isOnClick()) {
			cardtype = CARDTYPE_L;
		} else {
			cardtype = CARDTYPE_D;
		}
		return cardtype;
	}

	/**
	 * Returns the face value of the first selected amount button, or 0 when none is selected,
	 * which isRecharge treats as no amount chosen.
	 */
	private int getPayValue() {
		int payValue = 0;
		for (int i = 0; i < radioList.size(); i++) {
			if (radioList.get(i).isOnClick()) {
				payValue = radioList.get(i).getAmt();
				break;
			}
		}
		return payValue;
	}

	/**
	 * The progress dialog is shown after the worker starts; the worker closes it after sending its
	 * message, whatever the outcome.
	 */
	private void recharge(final int payValue, final String cardno, final String cardpwd, final int cardtype) {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("充值受理中......");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				// Created before the try so the catch block can send the same message with what 2.
				final Message m = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.rechargeByYi(PAYTYPE, payValue, cardno, cardpwd, cardtype);
					// An error code of zero counts as success; errCode and errMsg come from two
					// separate parses of the same response.
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (code == 0) {
						String url = JsonParser.getZfbWapUrl(content);
						m.what = 0;
						m.obj = url;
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
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and can show toasts and dialogs for results posted by the worker.
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 2:
				NetTool.exceptionDeal(RechargeYiActivity.this, (Exception) m.obj, false);
				break;
			case 1:
				Toast.makeText(RechargeYiActivity.this, (String) m.obj, Toast.LENGTH_LONG).show();
				break;
			case 0:
				alertExit();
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

	private void initRadios(int[] amts) {
		LinearLayout layoutRadio = (LinearLayout) findViewById(R.id.recharge_layout_radio);
		// Clears both the views and radioList before adding the new set, so getPayValue sees only
		// the buttons for the current tab.
		layoutRadio.removeAllViews();
		radioList.clear();
		addLayout(layoutRadio, amts);
	}

	/**
	 * With yiAmts (9 values): lastNum = 9 % 4 = 1 and line = 2, so two full rows take indices 0–3
	 * and 4–7, then a row of one takes index 8. With dianAmts (2 values) the else branch builds a
	 * single row of two.
	 */
	private void addLayout(LinearLayout layoutMain, int[] amts) {
		int length = amts.length;
		int lastNum = length % LINE_MAX;
		if (length >= LINE_MAX) {
			int line = length / LINE_MAX;
			for (int i = 0; i < line; i++) {
				LinearLayout layoutOne = addLine(LINE_MAX, i, LINE_MAX, amts);
				layoutMain.addView(layoutOne);
			}
			if (lastNum > 0) {
				LinearLayout layoutOne = addLine(lastNum, line, LINE_MAX, amts);
				layoutMain.addView(layoutOne);
			}
		} else {
			LinearLayout layoutOne = addLine(length, 0, LINE_MAX, amts);
			layoutMain.addView(layoutOne);
		}
	}

	/**
	 * lastNum is the number of items in this row and line is the row index. Item j reads amts[line
	 * * lineNum + j]; for example, row 1, item 2 reads index 6. Each item is always display width
	 * divided by lineNum, so a short row leaves the rest of its width empty.
	 */
	private LinearLayout addLine(int lastNum, int line, int lineNum, int[] amts) {
		LinearLayout layoutOne = new LinearLayout(this);
		int allWidth = PublicMethod.getDisplayWidth(this);
		// 每个item的宽度
		int width = allWidth / lineNum;
		for (int j = 0; j < lastNum; j++) {
			LinearLayout layoutItem = addItem(amts[line * lineNum + j]);
			layoutItem.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutOne.addView(layoutItem);
		}
		layoutOne.setPadding(0, 10, 0, 0);
		return layoutOne;
	}

	private LinearLayout addItem(int amt) {
		LinearLayout layoutItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.jc_check_team_layout_item,
				null);
		final MyButton amtBtn = (MyButton) layoutItem.findViewById(R.id.jc_check_team_item_btn);
		TextView amtText = (TextView) layoutItem.findViewById(R.id.jc_check_team_item_text);
		amtText.setText(amt + "元");

		amtBtn.setAmt(amt);
		// Made unclickable so that taps reach the item layout's listener below, which handles
		// selection.
		amtBtn.setClickable(false);
		initMyBtn(amtBtn, radioId, false, -1);

		// Registered here so that getPayValue and clearRadioState can see it.
		radioList.add(amtBtn);

		layoutItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every amount before selecting this one, so at most one amount is
				// selected.
				clearRadioState();
				amtBtn.setOnClick(true);
			}
		});
		return layoutItem;
	}

	private void clearRadioState() {
		for (int i = 0; i < radioList.size(); i++) {
			radioList.get(i).setOnClick(false);
		}
	}

	/**
	 * Shown after a successful request. The cancel button is hidden, so the only way out is OK,
	 * which closes the activity. The isShow check keeps it from being opened twice.
	 */
	private void alertExit() {
		BaseDialog exitDialog = new BaseDialog(this, "温馨提示", getString(R.string.recharge_yi_text_dialog_alert)) {
			@Override
			public void onOkButton() {
				finish();
			}

			@Override
			public void onCancelButton() {
			}

		};
		if (!exitDialog.isShow()) {
			exitDialog.showDialog();
			exitDialog.createWrapDialog();
			exitDialog.setCancelVisable(false);
		}
	}
}
