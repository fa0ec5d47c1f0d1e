/*
 * Shows a summary of lottery, note count, giving mode, expiry and total cost taken from givePojo,
 * beside the recipient list, then submits the give. Pressing OK first saves the gallery position,
 * type and time to the "addInfo" preferences. It then builds request parameters for the lottery
 * code and sends the request on a worker thread while a spinner shows. The worker reports through
 * hShowInfo, which moves to the success view, shows an error toast, hands an exception to NetTool,
 * or opens PayModeActivity with a top-up amount when funds are short.
 */
package com.sellemex.activity.user.give.give.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.user.PayModeActivity;
import com.sellemex.activity.user.give.code.Give11x5;
import com.sellemex.activity.user.give.code.GiveSsq;
import com.sellemex.activity.user.give.code.base.GiveTicket;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.activity.user.give.give.adapter.PhoneAdapter;
import com.sellemex.activity.user.give.give.pojo.GiveInfo;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.RWSharedPreferences;

public class GiveOkView {
	private GiveTicketActivity giveActivity;
	private View okView;
	private GiveInfo givePojo;
	/**
	 * Price of one note, used to compute allAmt.
	 */
	private final int ONE_AMT = 2;
	int allAmt; // 所需总的钱
	/**
	 * Set by the worker from an insufficient-funds reply before it sends the message that reads
	 * it.
	 */
	private double actvalue;

	public GiveOkView(GiveTicketActivity giveActivity) {
		super();
		this.giveActivity = giveActivity;
		this.givePojo = giveActivity.givePojo;
		okView = this.giveActivity.initView(R.layout.give_ok_view);
		initView();
	}

	public View getView() {
		return okView;
	}

	private void initView() {
		initBackBtn();
		initOkBtn();
		initListView();
	}

	/**
	 * GiveCheckView calls this just before showing the view. Both TextViews are cleared and then
	 * filled line by line, so each title lines up with its value.
	 */
	public void initTextView() {
		TextView infoText = (TextView) okView.findViewById(R.id.give_ok_view_text_info);
		TextView titleText = (TextView) okView.findViewById(R.id.give_ok_view_text_info_title);

		String typeName = givePojo.getTypeName();
		infoText.setText("");
		titleText.setText("");
		infoText.append(givePojo.getLotnoName() + "\n");
		infoText.append("机选" + givePojo.getZhushu() + "注\n");
		infoText.append(typeName + "\n");
		titleText.append("赠送彩种：\n");
		titleText.append("赠送注数：\n");
		titleText.append("赠送方式：\n");

		// typeName holds the text of the mode button that was clicked, so the expiry row appears
		// only when that label equals this literal.
		if (typeName.equals("领取送")) {
			infoText.append(givePojo.getTimeStr() + "\n");
			titleText.append("失效时间：\n");
		}

		// Notes × price × recipients: 5 notes for 3 recipients gives 5 × 2 × 3 = 30.
		allAmt = givePojo.getZhushu() * ONE_AMT * givePojo.getPhoneInfos().size();
		
		infoText.append("￥" + allAmt);
		titleText.append("所需金额：");
	}

	private void initListView() {
		ListView listView = (ListView) okView.findViewById(R.id.buy_add_dialog_list);
		// Built once, from the constructor, over the list that getPhoneInfos returns.
		PhoneAdapter phoneAdapter = new PhoneAdapter(giveActivity, givePojo.getPhoneInfos(), false);
		listView.setAdapter(phoneAdapter);
	}

	private void initBackBtn() {
		Button backBtn = (Button) okView.findViewById(R.id.btnReturn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				giveActivity.setContentView(giveActivity.checkTicketView.getView());
			}
		});
	}

	private void checkState() {
		// Writes the keys that GiveCheckView reads to preselect its buttons next time; this
		// happens on every OK press, before the request, whether or not the give succeeds.
		RWSharedPreferences shellRW = new RWSharedPreferences(giveActivity, "addInfo");
		shellRW.putStringValue("giveLotno", givePojo.getGalleryP() + "");
		shellRW.putStringValue("giveTime", givePojo.getActtime());
		shellRW.putStringValue("giveType", givePojo.getSctype());
	}

	private void initOkBtn() {
		Button okBtn = (Button) okView.findViewById(R.id.btn_ok);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkState();
				giveTicketNet();
			}
		});
	}

	private void turnSuccessView() {
		giveActivity.setContentView(giveActivity.successView.getView());
	}

	public void initParam() {
		GiveTicket giveTicket = null;
		// planNum is the recipient count; GiveTicket subclasses exist here only for lottery codes
		// 118 and 113.
		int planNum = givePojo.getPhoneInfos().size();
		if (givePojo.getLotno().equals("118")) {
			giveTicket = new GiveSsq(planNum);
		} else if (givePojo.getLotno().equals("113")) {
			giveTicket = new Give11x5(planNum);
		}
		givePojo.setParam(giveTicket.initTouzhuInfo());
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs this view, so the view
	 * changes below run there rather than on the worker.
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0:
				NetConstant.isValue = true;
				turnSuccessView();
				break;
			case 1:
				Toast.makeText(giveActivity, (String) m.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				NetTool.exceptionDeal(giveActivity, (Exception) m.obj, false);
				break;
			case NetConstant.M_ON_MONEY:
				Toast.makeText(giveActivity, "账户金额不足，无法完成此操作", Toast.LENGTH_LONG).show();
				// 金额向上取整
				double amt = allAmt - (actvalue / 100);
				// The shortfall allAmt − actvalue/100 is rounded up to a multiple of 100: allAmt
				// 250 and actvalue 2000 give 230, then num 2, and the remainder 30 makes num 3, so
				// 300 is requested.
				int num = (int) (amt / 100);
				if (amt % 100 != 0) {
					num += 1;
				}
				Intent intent = new Intent(giveActivity, PayModeActivity.class);
				intent.putExtra("amt", num * 100);
				giveActivity.startActivity(intent);
				break;
			}
		}
	};

	// 赠送彩票
	private void giveTicketNet() {
		// The parameters must be in givePojo before HttpHelp sends it.
		initParam();
		final MyProgressDialog pd = new MyProgressDialog(giveActivity);
		pd.setMessage("正在赠送中");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置样式风格
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					String content = HttpHelp.giveTicketNet(givePojo);
					// Error code 0 means success; any other code except M_ON_MONEY shows the
					// server's message.
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (code == 0) {
						m.what = 0;
						hShowInfo.sendMessage(m);
					} else if (code == NetConstant.M_ON_MONEY) {
						// 10010 金额不足
						actvalue = JsonParser.jsonActValue(content);
						m.what = NetConstant.M_ON_MONEY;
						m.obj = errMsg;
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
				// The spinner is closed after whichever message was sent, including the exception
				// path.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}
}
