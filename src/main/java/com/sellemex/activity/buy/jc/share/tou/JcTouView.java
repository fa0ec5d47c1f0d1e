/*
 * Builds the bet confirmation screen: it inflates a layout, lists the chosen matches in a table,
 * and keeps a running bet count and amount. The amount is the bet count times the multiplier typed
 * in the page times 2. The submit button checks three things in order: the protocol checkbox, a
 * non-zero count and login. It then asks for confirmation and builds a PlanCreateReqParam from
 * listInfos. A background thread posts it, and hShowInfo reports the result back on the thread
 * that created the view. zhuNum, lotmulti, listInfos, betPojo, serialId and actvalue are shared by
 * the UI callbacks and that thread.
 */
package com.sellemex.activity.buy.jc.share.tou;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.buy.jc.base.JcBaseActivity;
import com.sellemex.activity.buy.jc.share.tou.ChildtypeDialog.ChildPojo;
import com.sellemex.activity.buy.jc.util.PublicJcMethod;
import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.custom.table.TableJcLayout;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.dialog.ProtocolDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo.MyBtnPojo;
import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;
import com.sellemex.net.newtransaction.pojo.TicketReqParam;
import com.sellemex.uitl.PublicBuyMethod;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

public class JcTouView {

	private JcBaseActivity jcActivity;
	private View view;
	private String titleStr = "";// 投注标题
	private TextView infoText;// 注数
	/**
	 * Bet count. It is set by updateTypeText in pass mode and by getCheckZhu(null) in single mode,
	 * and it is read by getAllAmt and the ticket.
	 */
	private int zhuNum;
	private JcTouZhuShu jcTouZhuShu;
	private ChildtypeDialog childDialog;
	private EditText typeEdit, beishuEdit;
	private MyProgressDialog myProgressDialog;
	private MyButton protocolBtn;// 用户协议
	public String lotno = "";
	/**
	 * Set from the multiplier text on every edit and capped at 999 there.
	 */
	private int lotmulti = 1;// 投注倍数
	/**
	 * Price of one bet. For example, 3 bets at multiplier 2 give 3 * 2 * 2 = 12.
	 */
	private final int ONE_AMT = 2;// 每注的金额;
	/**
	 * Created on the first submit and reused after that; turnSuccessActivity reads its plan value.
	 */
	private PlanCreateReqParam betPojo;
	/**
	 * Written by the submit thread before it posts message 0, then read by turnSuccessActivity.
	 */
	private String serialId = "";
	List<JcTeamInfo> listInfos;
	private TableJcLayout table;
	/**
	 * Runs on the thread that created this view. The submit thread posts 0 for success, 1 with a
	 * server message, 2 with an exception, and NetConstant.M_ON_MONEY with the balance prompt.
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0:
				turnSuccessActivity();
				break;
			case 1:// 出错信息
				Toast.makeText(jcActivity,(String) m.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:// 抛出异常
				NetTool.exceptionDeal(jcActivity, (Exception) m.obj,false);
				break;
			case NetConstant.M_ON_MONEY:
				int allAmt = getAllAmt();
				PublicBuyMethod.isTurnDialog(jcActivity, allAmt, actvalue);
				break;
			}
		};
	};
	/**
	 * Written by the submit thread just before it posts NetConstant.M_ON_MONEY, so the handler
	 * reads the value from that response.
	 */
	private double actvalue;

	/**
	 * The order matters here. initView sets infoText, and initDiffView needs it through
	 * updateInfoText. initDiffView creates childDialog in pass mode before createTable hands it to
	 * the table. In single mode childDialog stays null unless an earlier pass-mode call created
	 * it.
	 */
	public JcTouView(JcBaseActivity jcActivity, String titleStr, String lotno,List<JcTeamInfo> listInfos) {
		super();
		this.jcActivity = jcActivity;
		this.titleStr = titleStr;
		this.lotno = lotno;
		view = LayoutInflater.from(this.jcActivity).inflate(R.layout.activity_buy_jc_touzhu, null);
		jcTouZhuShu = new JcTouZhuShu(jcActivity, listInfos);
		this.listInfos = listInfos;
		initView();
		initDiffView();
		createTable(listInfos);
	}

	public View getContentView() {
		return view;
	}

	/**
	 * Redoes only the mode-dependent setup and rebuilds the table; listeners from initView stay
	 * attached.
	 */
	public void updateViewState(List<JcTeamInfo> listInfos) {
		this.listInfos = listInfos;
		initDiffView();
		createTable(listInfos);
	}

	private void initView() {
		infoText = (TextView) view.findViewById(R.id.buy_add_dialog_text_info);
		RelativeLayout guoLayout = (RelativeLayout) view.findViewById(R.id.jc_relative_guo);
		guoLayout.setVisibility(View.VISIBLE);
		Button xuanhaoBtn = (Button) view.findViewById(R.id.again);
		Button touzhuBtn = (Button) view.findViewById(R.id.touzhu);
		xuanhaoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jcActivity.contentNewView();
			}
		});
		touzhuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The protocol check is made before the count check, so an empty selection with
				// the box unchecked shows the protocol message.
				if (!protocolBtn.isOnClick()) {
					Toast.makeText(jcActivity, getStringId(R.string.buy_string_protocol), Toast.LENGTH_SHORT).show();
				} else if (zhuNum == 0) {
					Toast.makeText(jcActivity,getStringId(R.string.jc_main_touzhu_alert_toast), Toast.LENGTH_SHORT).show();
				} else {
					isTouzhu();
				}
			}
		});
		initBottomView();
	}

	public void initDiffView() {
		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		TextView titleText = (TextView) view.findViewById(R.id.layout_main_text_title2);
		Button checkBtn = (Button) view.findViewById(R.id.jc_btn_guo);
		typeEdit = (EditText) view.findViewById(R.id.jc_touzhu_text_guo);
		title.setText(titleStr);
		// The pass-mode button listener is replaced on every call, while the dialog is built once
		// and kept.
		if (jcActivity.isGuo) {
			checkBtn.setVisibility(View.VISIBLE);
			checkBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					childDialog.initDailog();
				}
			});
			titleText.setText(getStringId(R.string.jc_buy_guo_title));
			if (childDialog == null) {
				childDialog = new ChildtypeDialog(this, jcActivity,getStringId(R.string.jc_buy_sale_title));
			}
		} else {
			titleText.setText(getStringId(R.string.jc_buy_one_title));
			checkBtn.setVisibility(View.GONE);
			// The fixed text contains no "串", so updateTypeText leaves zhuNum at 0. The next line
			// then sets the real single-bet count.
			updateTypeText("单关投注");
			zhuNum = jcTouZhuShu.getCheckZhu(null);
			updateInfoText();
			clearChildDialog();
			// 胆 applies only to pass bets, so marks left from guo mode are dropped.
			clearListInfosDan();
		}

	}

	public void clearChildDialog() {
		if (childDialog != null) {
			childDialog.clearInfo();
		}
	}

	/**
	 * Clears the container first, so repeated calls replace the table rather than adding a second
	 * one.
	 */
	public void createTable(List<JcTeamInfo> listInfos) {
		final LinearLayout layoutMain = (LinearLayout) view.findViewById(R.id.activity_buy_jc_touzhu_scrollView_layout);
		int width = PublicMethod.getPxInt(jcActivity, 5);
		int lineW = PublicMethod.getPxInt(jcActivity, 2);
		int lineH = PublicMethod.getPxInt(jcActivity, 30);
		layoutMain.removeAllViews();
		table = new TableJcLayout(jcActivity, layoutMain, width, lineW, lineH, childDialog, listInfos);
		// The rows come from the table's own filter for the current mode.
		table.tableInfo = table.getTouListInfo(jcActivity.isGuo);
		table.createTable();
	}

	private void initBottomView() {
		TextView textProtocol = (TextView) view.findViewById(R.id.user_register_text_protocol);
		textProtocol.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProtocolDialog(jcActivity,getStringId(R.string.buy_dialog_string_protocol), "buy_protocol.html");
			}
		});
		protocolBtn = (MyButton) view.findViewById(R.id.user_register_check_protocol);
		// The two drawables give the checkbox its states; its isOnClick gates submission.
		PublicMethod.initMyBtn(protocolBtn, new int[] { R.drawable.check_button, R.drawable.check_button_b });

		Button beiSubBtn = (Button) view.findViewById(R.id.buy_zixuan_img_subtract_beishu);
		Button beiAddBtn = (Button) view.findViewById(R.id.buy_zixuan_img_add_beishu);
		beishuEdit = (EditText) view.findViewById(R.id.buy_zixuan_edit_beishu);
		subAddOnclick(beiSubBtn, beishuEdit, false);
		subAddOnclick(beiAddBtn, beishuEdit, true);
	}

	/**
	 * typeStr is a comma-separated list, and only entries containing "串" add to the count. For
	 * example, "2串1,3串1" gives getCheckZhu("2串1") + getCheckZhu("3串1"). The helper is reloaded
	 * with the current listInfos first.
	 */
	public void updateTypeText(String typeStr) {
		jcTouZhuShu.initListInfo(listInfos);
		zhuNum = 0;
		String[] typeStrs = typeStr.split("\\,");
		for (int i = 0; i < typeStrs.length; i++) {
			if (typeStrs[i].contains("串")) {
				zhuNum += jcTouZhuShu.getCheckZhu(typeStrs[i]);
			}
		}
		typeEdit.setText(typeStr);
		updateInfoText();
	}

	public void updateInfoText() {
		int allAmt = getAllAmt();
		String infoStr = "共" + zhuNum + "注," + allAmt + "元";
		infoText.setText(infoStr);
	}

	public int getAllAmt() {
		return zhuNum * lotmulti * ONE_AMT;
	}

	private String getStringId(int resId) {
		return jcActivity.getString(resId);
	}

	private void subAddOnclick(Button subAddBtn, final EditText showEdit, final boolean isAdd) {
		subAddBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus stops at 1. Plus has no limit here because the text watcher below caps the
				// result.
				int num = PublicMethod.strToInt(showEdit.getText().toString());
				if (isAdd) {
					num++;
				} else if (num > 1) {
					num--;
				}
				String strNum = Integer.toString(num);
				showEdit.setText(strNum);
			}
		});
		showEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
				String text = edit.toString();
				// Keeps the cursor at the end after each change, including the capped rewrite.
				showEdit.setSelection(showEdit.length());
				lotmulti = PublicMethod.strToInt(text);

				if (lotmulti > 999) {
					lotmulti = 999;
					// This setText fires the watcher again; 999 is not above the cap, so the
					// recursion ends there.
					showEdit.setText("" + lotmulti);
				}
				// Runs on every edit, so the amount label follows the multiplier as it is typed.
				updateInfoText();
			}
		});
	}

	private void isTouzhu() {
		// When not logged in, only the login screen is opened, and the bet is not resumed from
		// here.
		boolean isLogin = NetConstant.isLogin;
		if (isLogin) {
			okDialog();
		} else {
			Intent intent = new Intent(jcActivity, LoginActivity.class);
			jcActivity.startActivity(intent);
		}
	}

	private void okDialog() {
		BaseDialog touzhuDialog = new BaseDialog(jcActivity, "温馨提示", "您确认提交订单吗？") {
			@Override
			public void onOkButton() {
				// The request is built at the moment of confirmation, so it reflects the
				// selections and multiplier at that time.
				touzhuNet(initTouzhuInfo());
			}

			@Override
			public void onCancelButton() {
				dialogCancel();
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
	}

	/**
	 * Encodes each match as "time-id(code_sp,code_sp)" and joins matches with ";". A 胆 match gets
	 * an extra pair of parentheses, for example "(T-1(3_1.5,1_3.2))".
	 */
	private String initCodeStr() {
		String codeStr = "";
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo jcTeamInfo = listInfos.get(i);
			if (jcTeamInfo.isDan()) {
				codeStr += "(";
			}
			codeStr += getLAndB(jcTeamInfo);
			codeStr += "(";
			List<MyBtnPojo> btnPojo = jcTeamInfo.btnPojo;
			for (int j = 0; j < btnPojo.size(); j++) {
				if (btnPojo.get(j).btnState)
					codeStr += (btnPojo.get(j).btnCode + "_" + btnPojo.get(j).btnSp) + ",";
			}
			// Drops the trailing comma after the last selected option.
			codeStr = codeStr.substring(0, codeStr.length() - 1);
			codeStr += ")";
			if (jcTeamInfo.isDan()) {
				codeStr += ")";
			}
			if (i != listInfos.size() - 1) {
				codeStr += ";";
			}
		}
		return codeStr;
	}

	/**
	 * Puts 胆 entries before "#" and the others after it. For example, with isDetail false, a 胆
	 * match A and a plain match B give "A(x;y)#B(z)". With isDetail true, options are joined by
	 * "," and matches by ";"; with false, these separators swap.
	 */
	private String initLqCodeStr(boolean isDetail) {
		String codeDan = "";
		String codeNoDan = "";
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo jcTeamInfo = listInfos.get(i);
			// 有没有胆
			if (jcTeamInfo.isDan()) {
				codeDan += getLqCodeStr(i, jcTeamInfo, isDetail);
			} else {
				codeNoDan += getLqCodeStr(i, jcTeamInfo, isDetail);
			}
		}
		// Each piece ends with its match separator, so the last character is cut off both lists
		// before joining.
		codeNoDan = codeNoDan.substring(0, codeNoDan.length() - 1);
		if (!codeDan.equals("")) {
			codeDan = codeDan.substring(0, codeDan.length() - 1);
			codeNoDan = codeDan + "#" + codeNoDan;
		}
		return codeNoDan;

	}

	/**
	 * The separator after a match is the one not used between its options. This lets the two
	 * formats be told apart.
	 */
	private String getLqCodeStr(int i, JcTeamInfo jcTeamInfo, boolean isDetail) {
		String codeStr = "";
		codeStr += getLAndB(jcTeamInfo);
		codeStr += "(";
		List<MyBtnPojo> btnPojo = jcTeamInfo.btnPojo;
		for (int j = 0; j < btnPojo.size(); j++) {
			if (btnPojo.get(j).btnState) {
				if (isDetail) {
					codeStr += (btnPojo.get(j).btnCode + ",");
				} else {
					codeStr += (btnPojo.get(j).btnCode + ";");
				}
			}
		}
		codeStr = codeStr.substring(0, codeStr.length() - 1);
		codeStr += ")";
		if (isDetail) {
			codeStr += ";";
		} else {
			codeStr += ",";
		}
		return codeStr;
	}

	private String initChildType() {
		String chilType = "";
		if (jcActivity.isGuo) {
			// In pass mode, the checked child types from the dialog are joined with "^".
			List<ChildPojo> listChild = childDialog.listChilds;
			for (int i = 0; i < listChild.size(); i++) {
				ChildPojo childPojo = listChild.get(i);
				if (childPojo.isCheck()) {
					chilType += childPojo.getChildType() + "^";
				}
			}
			chilType = chilType.substring(0, chilType.length() - 1);
		} else {
			// Single mode uses a fixed child type that depends on lotno.
			if (PublicMethod.isJCZ(lotno)) {
				chilType = "101";
			} else {
				chilType = "02";
			}
		}
		return chilType;
	}

	private String initBetmode() {
		String betmode = "";
		// Uses the first and last match keys joined by "^", so listInfos must not be empty.
		betmode += getLAndB(listInfos.get(0));
		betmode += "^";
		betmode += getLAndB(listInfos.get(listInfos.size() - 1));
		return betmode;
	}

	private String getLAndB(JcTeamInfo jcTeamInfo) {
		String strTime = jcTeamInfo.getLotttime();
		// The match key is "time-ballid". For isJCZ lottery numbers the time is first passed
		// through PublicJcMethod.getSLotttime.
		return PublicMethod.isJCZ(lotno) ? (PublicJcMethod.getSLotttime(strTime) + "-" + jcTeamInfo.getBallid()):(strTime + "-" + jcTeamInfo.getBallid());
	}

	private PlanCreateReqParam initTouzhuInfo() {
		if (betPojo == null)
			betPojo = new PlanCreateReqParam();
		String chilType = initChildType();
		String codeStr;
		// For isJCZ lottery numbers, the ticket code and scheme detail are the same string.
		// Otherwise they use the two separator layouts of initLqCodeStr.
		if (PublicMethod.isJCZ(lotno)) {
			codeStr = initCodeStr();
			betPojo.setSchdetail(codeStr);
		} else {
			codeStr = initLqCodeStr(false);
			betPojo.setSchdetail(initLqCodeStr(true));
		}
		betPojo.setLotteryId(lotno);
		betPojo.setIssue("20000");
		// The amount in yuan from getAllAmt is converted with toFen; the multiplier itself goes
		// into issuesnumbers.
		betPojo.setPlanValue(PublicMethod.toFen(this.getAllAmt()));
		betPojo.setIssueFlag(0);
		betPojo.setIssueList("20000");
		betPojo.setBonusStop(1);
		betPojo.setIssuesnumbers(lotmulti + "");
		betPojo.setSchchildtype(chilType);

		// Every submission carries one ticket holding the full bet count and code string.
		ArrayList<TicketReqParam> tickets = new ArrayList<TicketReqParam>();
		TicketReqParam ticket = new TicketReqParam();
		ticket.setChildType(chilType);
		ticket.setSaleType(0);
		ticket.setLotteryCode(codeStr);
		ticket.setAppNum(1);
		ticket.setLotteryNum(zhuNum);
		ticket.setBetmode(initBetmode());
		tickets.add(ticket);
		betPojo.setTickets(tickets);
		return betPojo;
	}

	private void showProgressDialog() {
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(jcActivity);
		}
		myProgressDialog.setMessage("正在提交订单");
		myProgressDialog.show();
	}

	/**
	 * The request runs off the UI thread, and each outcome is posted to hShowInfo rather than
	 * touching views here.
	 */
	private void touzhuNet(final PlanCreateReqParam pcr) {
		showProgressDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.jcCreatePlanOrChannel(pcr);
					CommonRepInfo commonRepInfo = JsonParser.commonParser(retrunStr);
					int code = commonRepInfo.getErrCode();
					String errMsg = commonRepInfo.getErrMsg();
					if (0 == code) {
						// serialId and the global actvalue fields are set before message 0 is
						// sent, because turnSuccessActivity reads serialId.
						serialId = JsonParser.getSerialId(retrunStr);
						NetConstant.isActvalue=true;
						NetConstant.actvalue = JsonParser.jsonActValue(retrunStr);
						m.what = 0;
						hShowInfo.sendMessage(m);
					// 余额不足
					}else if(NetConstant.M_ON_MONEY==code){
						// Stored before the message is sent, because the handler's NetConstant.M_ON_MONEY case
						// reads this field.
						actvalue=JsonParser.jsonActValue(retrunStr); //赋值实际金额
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
				// Runs after every branch, including the exception path, so the progress dialog
				// never stays open after a reply.
				myProgressDialog.dismiss();
			}
		}).start();
	}

	// 清除所有胆码
	private void clearListInfosDan() {
		// Changes the shared JcTeamInfo objects directly, so the table and helper see the cleared
		// marks too.
		for (int i = 0; i < listInfos.size(); i++) {
			if (listInfos.get(i).isDan()) {
				listInfos.get(i).setDan(false);
			}
		}
	}

	// 清空界面内容
	private void clearViewInfo() {
		if (jcActivity.isGuo) {
			clearListInfosDan();
			childDialog.clearInfo();
		}
		// setText fires the multiplier watcher, which also refreshes the amount label.
		lotmulti = 1;
		beishuEdit.setText("" + lotmulti);
	}

	// 跳转成功界面
	private void turnSuccessActivity() {
		jcActivity.contentNewView();
		// The activity's selections are reset and its reference to this view is dropped. The next
		// bet therefore builds a new JcTouView.
		jcActivity.deletClick();
		clearListInfosDan();
		jcActivity.jcTouView = null;
		ZcBaseActivity.isClear = true;
		
		Intent intent = new Intent(jcActivity, SuccessActivity.class);
		intent.putExtra("issueNum", 1);
		intent.putExtra("issue", "");
		intent.putExtra("lotteryName", titleStr.subSequence(0, titleStr.length()));
		intent.putExtra("serialId", serialId);
		// The plan value is stored in fen by initTouzhuInfo and is passed on as an int.
		intent.putExtra("total_money", (int) betPojo.getPlanValue());
		// Passes the multiplier, not the bet count.
		intent.putExtra("total_count", "" + lotmulti);
		intent.putExtra("plan_content", "请查看投注记录");
		jcActivity.startActivity(intent);
	}

}
