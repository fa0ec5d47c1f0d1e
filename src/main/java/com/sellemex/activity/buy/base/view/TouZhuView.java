/*
 * Builds and drives the order-detail panel of a lottery purchase screen. It inflates a layout,
 * lists the bet entries held in codeList through AddListAdapter, and lets the user set a multiple
 * and an issue count whose product with the entries' amounts gives the footer total. Submitting
 * checks the protocol box, the login flag and a confirmation dialog. initTouzhuInfo then turns
 * codeList and the counts into a PlanCreateReqParam that a worker thread posts, and the outcome
 * returns to the UI thread through hShowInfo as message codes. A successful order opens
 * SuccessActivity and clears the list, while the host BaseBuyActivity supplies the issue, lottery
 * id and random-pick actions.
 */
package com.sellemex.activity.buy.base.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 购买界面投注详情
 * 
 */
public class TouZhuView {

	/**
	 * Inflated once by createDialogView. getView hands it to the host, and every findViewById in
	 * this class searches it.
	 */
	private View view; // ...............................创建对话框的view
	private TextView infoText; // .......................片尾文本描述
	private Handler hShowInfo; // .......................详情信息显示
	private MyProgressDialog myProgressDialog; // .......进度条
	private ListView listView; // ........................下注历史显示
	private AddListAdapter listAdapter; // ...............适配器
	private EditText beishuEdit; // .....................倍数
	private EditText qishuEdit; // ......................期数
	/**
	 * batchnum and lotmulti are kept in step with the two edit texts by the watchers in
	 * subAddOnclick. They multiply getAllAmt both for the shown total and for the planValue sent.
	 */
	private int batchnum; // ............................期数
	private int lotmulti; // ............................倍数
	private BaseBuyActivity context; // .................普通投注界面值
	/**
	 * The adapter built in initListView holds this same list object, so adds and removes here
	 * appear after notifyDataSetChanged.
	 */
	private List<CodeInfo> codeList = new ArrayList<CodeInfo>(); // ......保存投注信息
	/**
	 * Created on the first submit and reused afterwards; turnSuccessActivity reads planValue and
	 * issuesnumbers back from it after a successful order.
	 */
	private PlanCreateReqParam betPojo; // ..............投注信息
	private LinearLayout layoutPrize;

	private MyButton stopBtn; // .........................中奖停止
	private MyButton zhuiBtn; // .........................是否是追加
	private MyButton protocolBtn;

	private String isJXcode = ""; // .....................继续拼接的号码

	private String lotteryName; // .......................标题前缀
	/**
	 * Price per bet is 2, or 3 when the append toggle is on; for example 5 bets with append cost
	 * 15.
	 */
	private final int ONE_AMT = 2;// .....................单倍金额
	private final int ZHUI_AMT = ONE_AMT + 1;
	/**
	 * Written by the worker thread on success and read by turnSuccessActivity once message 0
	 * arrives.
	 */
	private String serialId = "";
	/**
	 * Filled by the worker when the server answers with M_ON_MONEY, before the message is sent, so
	 * the handler sees it.
	 */
	private double actvalue;

	public TouZhuView(BaseBuyActivity zixuan, String titleStr) {
		// Created on the constructing thread, so messages posted by touzhuNet's worker run here.
		// Code 0 means success, 1 a server error text, 2 an exception, and M_ON_MONEY the balance
		// case.
		hShowInfo = new Handler() {
			@Override
			public void handleMessage(Message m) {
				switch (m.what) {
				case 0:
					turnSuccessActivity();
					break;
				case 1:
					Toast.makeText(context, (String) m.obj, Toast.LENGTH_LONG)
							.show();
					break;
				case 2:
					NetTool.exceptionDeal(context, (Exception) m.obj, false);
					break;
				case NetConstant.M_ON_MONEY:
					// Recomputed from current state; for example 4 yuan of entries with multiple 2
					// and 3 issues gives 24, passed on with the server's actvalue.
					int allAmt = getAllAmt() * lotmulti * batchnum;
					PublicBuyMethod.isTurnDialog(context, allAmt, actvalue);
					break;
				default:
					break;
				}
			}
		};
		// Assigned before initView, which reads context throughout.
		this.context = zixuan;
		this.lotteryName = titleStr;
		initView();
	}

	public View getView() {
		return view;
	}

	/**
	 * Runs at the end of createDialogView, after the layout is inflated. It wires the protocol
	 * link, the toggles and the four plus and minus buttons.
	 */
	private void initBottomView() {
		TextView textProtocol = (TextView) view
				.findViewById(R.id.user_register_text_protocol);
		textProtocol.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new ProtocolDialog(context, context
						.getString(R.string.buy_dialog_string_protocol),
						"buy_protocol.html");
			}
		});
		stopBtn = (MyButton) view.findViewById(R.id.buy_touzu_checkBox_prize);
		zhuiBtn = (MyButton) view.findViewById(R.id.buy_touzu_checkBox_dlt);
		protocolBtn = (MyButton) view
				.findViewById(R.id.user_register_check_protocol);
		LinearLayout zhuiLayout = (LinearLayout) view
				.findViewById(R.id.buy_touzu_layout_dlt);
		layoutPrize = (LinearLayout) view
				.findViewById(R.id.buy_touzu_layout_prize);
		// The same pair of backgrounds is shared by every toggle.
		int bgId[] = { R.drawable.check_button, R.drawable.check_button_b };
		initMyBtn(stopBtn, bgId);
		initMyBtn(protocolBtn, bgId);
		// The append row is set up only when the host allows appending; otherwise zhuiBtn is never
		// given a listener.
		if (context.isZhuiVisble()) {
			zhuiLayout.setVisibility(View.VISIBLE);
			initZhuiBtn(zhuiBtn, bgId);
		} else {
			zhuiLayout.setVisibility(View.GONE);
		}

		Button beiSubBtn = (Button) view
				.findViewById(R.id.buy_zixuan_img_subtract_beishu);
		Button beiAddBtn = (Button) view
				.findViewById(R.id.buy_zixuan_img_add_beishu);
		Button qiSubBtn = (Button) view
				.findViewById(R.id.buy_zixuan_img_subtract_qishu);
		Button qiAddBtn = (Button) view
				.findViewById(R.id.buy_zixuan_img_add_qishu);
		beishuEdit = (EditText) view.findViewById(R.id.buy_zixuan_edit_beishu);
		qishuEdit = (EditText) view.findViewById(R.id.buy_zixuan_edit_qishu);
		// The flags are (isAdd, isLotmulti): the first two calls drive the multiple, the last two
		// the issue count.
		subAddOnclick(beiSubBtn, beishuEdit, false, true);
		subAddOnclick(beiAddBtn, beishuEdit, true, true);
		subAddOnclick(qiSubBtn, qishuEdit, false, false);
		subAddOnclick(qiAddBtn, qishuEdit, true, false);
	}

	/**
	 * Resets both counts to 1 and checks prize-stop. clearInfo uses it after an order or a clear.
	 */
	private void initViewInfo() {
		batchnum = 1;
		lotmulti = 1;
		// setText fires the text watchers, which reassign lotmulti and batchnum from the edit
		// text, so the fields go back to 1 as well. The issue watcher also hides the prize-stop
		// row.
		beishuEdit.setText("1");
		qishuEdit.setText("1");
		stopBtn.setOnClick(true);
	}

	/**
	 * Toggles start checked, and each tap flips them through onAction.
	 */
	private void initMyBtn(final MyButton myBtn, int[] bgId) {
		myBtn.initBg(bgId);
		myBtn.setOnClick(true);
		myBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myBtn.onAction();
			}
		});
	}

	/**
	 * Starts unchecked. A tap flips it, re-prices every entry, then refreshes list and footer; the
	 * re-pricing must come first because the other two read the new amounts.
	 */
	private void initZhuiBtn(final MyButton myBtn, int[] bgId) {
		myBtn.initBg(bgId);
		myBtn.setOnClick(false);
		myBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myBtn.onAction();
				updateListAmt(myBtn.isOnClick());
				updateListView();
				updateInfoText();
			}
		});
	}

	/**
	 * A no-op when appending is hidden, so entries keep the amount they were created with.
	 * Otherwise, for example, 4 bets become 12 with childType 1 when appending, or 8 with
	 * childType 0 when not.
	 */
	public void updateListAmt(boolean isZhui) {
		if (!context.isZhuiVisble()) {
			return;
		}
		for (int i = 0; i < codeList.size(); i++) {
			int zhushu = codeList.get(i).getZhuShu();
			if (isZhui) {
				codeList.get(i).setAmt(zhushu * ZHUI_AMT);
				codeList.get(i).setChildType(1);
			} else {
				codeList.get(i).setAmt(zhushu * ONE_AMT);
				codeList.get(i).setChildType(0);
			}
		}
	}

	/**
	 * The buttons only write new text; the watcher below does all parsing and state updates, so
	 * typing and tapping take the same path.
	 */
	private void subAddOnclick(Button subAddBtn, final EditText showEdit,
			final boolean isAdd, final boolean isLotmulti) {
		subAddBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = PublicMethod.strToInt(showEdit.getText().toString());
				if (isAdd) {
					num++;
				} else {
					// Minus stops at 1; plus has no bound here because the watcher caps the value.
					if (num > 1) {
						num--;
					}
				}
				String strNum = Integer.toString(num);
				// This setText fires afterTextChanged below.
				showEdit.setText(strNum);
			}
		});
		showEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String edit = editable.toString();
				// Keeps the cursor at the end after every change, including programmatic ones.
				showEdit.setSelection(showEdit.length());
				if (isLotmulti) {
					// An empty field or 0 counts as 1, as the shown total counts it, so the order
					// goes out at the total shown. The multiple is capped at 999 and the issue
					// count at 100.
					lotmulti = Math.max(1, PublicMethod.strToInt(edit));
					if (lotmulti > 999) {
						lotmulti = 999;
						// Rewriting the text re-enters this watcher once with 999, which is in
						// range, so it does not repeat.
						showEdit.setText(lotmulti + "");
					}
				} else {
					batchnum = Math.max(1, PublicMethod.strToInt(edit));
					if (batchnum > 100) {
						batchnum = 100;
						showEdit.setText(batchnum + "");
					}
					// The prize-stop choice is only offered when more than one issue is bought.
					changeZhui(batchnum);
				}

				updateInfoText();
			}
		});
	}

	/**
	 * For example, a count of 1 hides the row and 2 shows it. Hiding does not uncheck stopBtn, so
	 * initTouzhuInfo still sends its state.
	 */
	private void changeZhui(int batchnum) {
		if (batchnum > 1) {
			layoutPrize.setVisibility(View.VISIBLE);
		} else {
			layoutPrize.setVisibility(View.GONE);
		}
	}

	/**
	 * createDialogView must run first because it inflates the layout and assigns zhuiBtn, the edit
	 * texts and the adapter used by the later steps.
	 */
	public void initView() {
		createDialogView();
		updateListAmt(zhuiBtn.isOnClick());
		initEditIntStr();
		updateListView();
		updateInfoText();
	}

	/**
	 * Lets the host refresh after it adds entries. The title is rebuilt too because the current
	 * issue may have changed.
	 */
	public void updateView() {
		updateListAmt(zhuiBtn.isOnClick());
		updateListView();
		updateInfoText();
		initTitleText();
	}

	/**
	 * Reads the layout's initial text directly, without the minimum of 1 that the watchers apply.
	 */
	private void initEditIntStr() {
		lotmulti = PublicMethod.strToInt(beishuEdit.getText().toString());
		batchnum = PublicMethod.strToInt(qishuEdit.getText().toString());
	}

	/**
	 * 创建详情框
	 */
	private void createDialogView() {
		// *..................创建选号框view*//
		view = LayoutInflater.from(context)
				.inflate(R.layout.buy_add_dialog, null);
		infoText = (TextView) view.findViewById(R.id.buy_add_dialog_text_info);
		// *..................创建标题*//
		initTitleText();
		// *..................创建历史号码适配器*//
		initListView(true);
		// *..................创建选号*//
		Button xuanhaoBtn = (Button) view.findViewById(R.id.again);
		// *..................创建投注*//
		Button touzhuBtn = (Button) view.findViewById(R.id.touzhu);
		// *..................创建参与追号(未使用)*//
		Button joinBtn = (Button) view.findViewById(R.id.join);
		// *..................创建机选按钮*//
		Button jixuanBtn = (Button) view.findViewById(R.id.jixuan);

		// *..................创建相关点击监听*//
		xuanhaoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.contentNewView();
			}
		});
		touzhuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The protocol box is checked before the list is tested for entries.
				if (!protocolBtn.isOnClick()) {
					Toast.makeText(context,
							context.getString(R.string.buy_string_protocol),
							Toast.LENGTH_SHORT).show();
				} else if (codeList.size() > 0) {
					isTouzhu();
				} else {
					Toast.makeText(context,
							context.getString(R.string.buy_add_dialog_toast_msg),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		joinBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		jixuanBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the host's random pick until it reports a non-zero bet count, then adds
				// the pick and re-prices before refreshing.
				while (context.getZhuShu() == 0) {
					context.dialogJxAction();
				}
				context.addToCodes();
				updateListAmt(zhuiBtn.isOnClick());
				updateListView();
				updateInfoText();
			}
		});

		initBottomView();
	}

	/**
	 * 初始化标签上内容
	 */
	private void initTitleText() {
		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		// With an issue the title reads name, two spaces, 第, issue, 期; with an empty issue only
		// the name remains.
		if (!context.getIssue().equals("")) {
			title.setText(lotteryName + "  第" + context.getIssue() + "期");
		} else {
			title.setText(lotteryName + context.getIssue());
		}
	}

	/**
	 * 投注判断
	 */
	private void isTouzhu() {
		// Static login flag. When it is false the login screen opens and nothing is sent, so the
		// user must tap submit again.
		boolean isLogin = NetConstant.isLogin;
		if (isLogin) {
			okDialog();
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 提交注单对话框
	 */
	private void okDialog() {
		// Only the OK path builds the request and starts the network thread.
		BaseDialog touzhuDialog = new BaseDialog(context, "温馨提示", "您确认提交订单吗？") {
			public void onOkButton() {
				// 直接投注
				touzhuNet(initTouzhuInfo());
			}

			public void onCancelButton() {
				dialogCancel();
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
	}

	/**
	 * Sizes the params to the full screen width and to the screen height below the visible frame's
	 * top; for example 1920 high with top 50 gives 1870.
	 */
	private void setParams(ViewGroup.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		Rect rect = new Rect();
		View view = context.getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);

		lay.height = dm.heightPixels - rect.top;
		lay.width = dm.widthPixels;
	}

	/**
	 * jx加入号码
	 * 
	 * @return
	 */
	public String getIsJXcode() {
		return isJXcode;
	}

	/**
	 * Appends instead of replacing, so repeated calls build up one string that the getter returns
	 * whole.
	 */
	public void setIsJXcode(String isJXcode) {
		this.isJXcode = this.isJXcode + isJXcode;
	}

	/**
	 * Sets each entry to zhuShu times the given price, for example 3 bets at 2 gives 6; unlike
	 * updateListAmt it leaves childType alone.
	 */
	public void setCodeAmt(int amt) {
		for (CodeInfo codeInfo : codeList) {
			codeInfo.setAmt(codeInfo.zhuShu * amt);
		}
	}

	/**
	 * 获取投注信息
	 * 
	 * @return
	 */
	public String getTouzhuCode(int beishu, int amt) {
		String code = "";
		for (int i = 0; i < codeList.size(); i++) {
			CodeInfo codeInfo = codeList.get(i);
			code += codeInfo.getTouZhuCode(beishu, amt);
			if (i != codeList.size() - 1) {
				code += "!";
			}
		}
		return code;
	}

	/**
	 * 得到并设置投注金额和注数
	 */
	public void updateInfoText() {
		// Sums entry amounts, which already include the per-bet price and any append surcharge.
		int allAmt = getAllAmt();

		// A multiple or issue count of 0 or less counts as 1. For example, 4 yuan with a
		// multiple of 3 and 0 issues shows 12. The watchers keep the values initTouzhuInfo
		// sends at 1 or more in the same way.
		if (lotmulti > 0) {
			allAmt = allAmt * lotmulti;
		}
		if (batchnum > 0) {
			allAmt = allAmt * batchnum;
		}
		infoText.setText("共" + getAllZhu() + "注，共" + allAmt + "元");
	}

	public int getAllZhu() {
		int allZhu = 0;
		for (CodeInfo codeInfo : codeList) {
			allZhu += codeInfo.getZhuShu();
		}
		return allZhu;
	}

	public int getAllAmt() {
		int allAmt = 0;
		for (CodeInfo codeInfo : codeList) {
			allAmt += codeInfo.getAmt();
		}
		return allAmt;
	}

	/**
	 * 初始化listview
	 */
	private void initListView(boolean isDelet) {
		listView = (ListView) view.findViewById(R.id.buy_add_dialog_list);
		listAdapter = new AddListAdapter(context, codeList, isDelet);
		listView.setAdapter(listAdapter);
	}

	/**
	 * 更新listview
	 */
	public void updateListView() {
		// The header shows the number of entries, not the number of bets.
		TextView fanText = (TextView) view.findViewById(R.id.buy_add_text_fangan);
		fanText.setText(context.getString(R.string.buy_add_dialog_list_title)
				+ ": 共" + getSize() + "个");
		listAdapter.notifyDataSetChanged();
	}

	public int getSize() {
		return codeList.size();
	}

	/**
	 * 创建一个投注信息对象
	 * 
	 * @param amt
	 * @param zhuShu
	 * @return
	 */
	public CodeInfo initCodeInfo(int amt, int zhuShu) {
		// CodeInfo is an inner class that needs an enclosing instance, so callers create entries
		// through this method.
		return new CodeInfo(amt, zhuShu);
	}

	/**
	 * 增加一个投注记录
	 */
	public void addCodeInfo(CodeInfo codeInfo) {
		codeList.add(codeInfo);
	}

	/**
	 * 获取投注的code
	 * 
	 * @return
	 */
	public List<CodeInfo> getCodeList() {
		return codeList;
	}

	public void setCodeList(List<CodeInfo> codeList) {
		this.codeList = codeList;
	}

	/**
	 * 清空注数
	 */
	public void clearInfo() {
		codeList.clear();
		initViewInfo();
		context.contentNewView();
	}

	/**
	 * 初始化投注信息
	 * 
	 * @return
	 */
	private PlanCreateReqParam initTouzhuInfo() {
		if (betPojo == null) {
			betPojo = new PlanCreateReqParam();
		}
		betPojo.setLotteryId(context.getLotno());
		betPojo.setIssue(context.getIssue());
		// Total yuan times multiple times issues, converted by toFen; for example 4 × 2 × 3 = 24
		// yuan.
		betPojo.setPlanValue(PublicMethod.toFen(getAllAmt() * lotmulti
				* batchnum));
		// The issue count goes in issueList and the multiple in issuesnumbers.
		betPojo.setIssueList("" + batchnum);
		// Sent from stopBtn's state even when its row is hidden.
		if (stopBtn.isOnClick()) {
			betPojo.setBonusStop(1);
		} else {
			betPojo.setBonusStop(0);
		}
		betPojo.setIssueFlag(2);
		betPojo.setIssuesnumbers("" + lotmulti);
		ArrayList<TicketReqParam> tickets = new ArrayList<TicketReqParam>();
		// One ticket per entry, each with appNum 1 and the raw code without the multiple and
		// amount suffix.
		for (int i = 0; i < codeList.size(); i++) {
			TicketReqParam ticket = new TicketReqParam();
			ticket.setChildType("" + codeList.get(i).getChildType());
			ticket.setSaleType(codeList.get(i).getSaleType());
			ticket.setLotteryCode(codeList.get(i).getTouZhuCode());
			ticket.setAppNum(1);
			ticket.setLotteryNum(codeList.get(i).getZhuShu());
			tickets.add(ticket);
		}
		betPojo.setTickets(tickets);
		return betPojo;
	}

	/**
	 * 开启网络投注线程
	 */
	private void touzhuNet(final PlanCreateReqParam pcr) {
		// Shown on the UI thread before the worker starts.
		showProgressDialog();
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// The network call and the parsing run on the worker; results reach the UI
					// only through hShowInfo.
					String retrunStr = HttpHelp.createPlanOrChannel(pcr);
					CommonRepInfo commonRepInfo = JsonParser
							.commonParser(retrunStr);
					int code = commonRepInfo.getErrCode();
					String errMsg = commonRepInfo.getErrMsg();
					if (code == 0) {
						// serialId and the static NetConstant values are stored before the message
						// is sent, so the handler sees them.
						serialId = JsonParser.getSerialId(retrunStr);
						NetConstant.isActvalue = true;
						NetConstant.actvalue = JsonParser
								.jsonActValue(retrunStr);
						m.what = 0;
						hShowInfo.sendMessage(m);
					} else if (code == NetConstant.M_ON_MONEY) {
						actvalue = JsonParser.jsonActValue(retrunStr);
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
				// Reached on every path, after the result message is queued.
				myProgressDialog.dismiss();
			}
		}).start();
	}

	/**
	 * 显示发起投注进度对话框
	 */
	private void showProgressDialog() {
		// One progress dialog is created and reused on later submits.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(context);
		}
		myProgressDialog.setMessage("正在提交订单");
		myProgressDialog.show();
	}

	/**
	 * 开启删除对话框
	 */
	private void deletDialog(final int position) {
		// The position is the one captured when the row was drawn. After removal the list and
		// footer refresh, and the remaining entries keep their amounts.
		BaseDialog touzhuDialog = new BaseDialog(context, "温馨提示", "确定删除此注彩票？") {
			public void onOkButton() {
				codeList.remove(position);
				updateListView();
				updateInfoText();
			}

			public void onCancelButton() {
				dialogCancel();
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
	}

	/**
	 * Runs on the UI thread for message 0. The local batchnum copies the field, and the title
	 * drops its last two characters when passed on.
	 */
	private void turnSuccessActivity() {
		int i = 0;
		int batchnum = this.batchnum;
		Intent intent = new Intent(context, SuccessActivity.class);
		intent.putExtra("issueNum", batchnum);
		intent.putExtra("issue", context.getIssue());
		intent.putExtra("lotteryName",
				lotteryName.subSequence(0, lotteryName.length() - 2));
		intent.putExtra("serialId", serialId);
		// total_money is the planValue sent, and total_count is issuesnumbers, which carries the
		// multiple.
		intent.putExtra("total_money", (int) betPojo.getPlanValue());
		intent.putExtra("total_count", betPojo.getIssuesnumbers());
		StringBuffer sb = new StringBuffer();
		for (i = 0; i < codeList.size(); i++) {
			TouZhuView.CodeInfo ticket = codeList.get(i);
			String type = ticket.getTicketType();
			// Each line of the plan text is the ticket type, unless it is null or the text "null",
			// then the display string, then CRLF.
			if (type != null && !type.equals("null")) {
				sb.append(type);
			}
			// touZhuStr is set only by setTextCodeColor, that is, when the row has been drawn.
			sb.append(ticket.getTouZhuStr());
			sb.append("\r\n");
		}
		intent.putExtra("plan_content", sb.toString());
		context.startActivity(intent);
		// Cleared last, after the intent has read codeList and the counts.
		clearInfo();
	}

	/**
	 * 
	 * listView 的适配器
	 * 
	 */
	class AddListAdapter extends BaseAdapter {

		/**
		 * Decides whether each row shows its delete button.
		 */
		private boolean isDelet = true;
		private LayoutInflater mInflater;
		/**
		 * Replaced in the constructor by the list passed in, which is the panel's codeList.
		 */
		private List<CodeInfo> codeInfos = new ArrayList<CodeInfo>();

		public AddListAdapter(Context context, List<CodeInfo> codeInfos,
				boolean isDelet) {
			mInflater = LayoutInflater.from(context);
			this.codeInfos = codeInfos;
			this.isDelet = isDelet;
		}

		@Override
		public int getCount() {
			return codeInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return codeInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call, and drawing it also stores the entry's
			// display string.
			CodeInfo codeInfo = codeInfos.get(position);
			View view = mInflater.inflate(R.layout.buy_add_dialog_list_item,
					null);
			TextView textNum = (TextView) view
					.findViewById(R.id.buy_add_list_item_text_num);
			TextView textCode = (TextView) view
					.findViewById(R.id.buy_add_list_item_text_code);
			TextView textZhuShu = (TextView) view
					.findViewById(R.id.buy_add_list_item_text_zhushu);
			TextView textAmt = (TextView) view
					.findViewById(R.id.buy_add_list_item_text_amt);
			TextView textType = (TextView) view
					.findViewById(R.id.buy_add_list_item_type);
			Button btnDelet = (Button) view
					.findViewById(R.id.buy_add_dialog_delet);
			btnDelet.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deletDialog(position);
				}
			});

			// Rows are numbered from 1.
			textNum.setText(position + 1 + "");
			codeInfo.setTextCodeColor(textCode, codeInfo.getLotoNo(),
					codeInfo.getTouZhuType());
			textZhuShu.setText(codeInfo.zhuShu + "注");
			textAmt.setText(codeInfo.amt + "元");
			textType.setText(codeInfo.getTicketType());
			if (isDelet) {
				btnDelet.setVisibility(View.VISIBLE);
			} else {
				btnDelet.setVisibility(View.GONE);
			}

			return view;
		}
	}

	/**
	 * 
	 * 投注信息类
	 */
	public class CodeInfo {

		private int saleType;
		/**
		 * Set to 1 or 0 by updateListAmt depending on the append toggle, and sent as the ticket's
		 * childType.
		 */
		private int childType;
		int amt;
		int oneAmt = ONE_AMT;
		int zhuShu;
		private String touZhuCode;
		private String lotoNo;
		private String touZhuType;
		private String touZhuStr;
		private String ticketType;

		/**
		 * codes and colors are parallel lists: index i of one matches index i of the other, and
		 * addAreaCode keeps them the same length.
		 */
		List<String> codes = new ArrayList<String>();
		List<Integer> colors = new ArrayList<Integer>();

		public CodeInfo(int amt, int zhuShu) {
			this.amt = amt;
			this.zhuShu = zhuShu;
		}

		public String getTouZhuStr() {
			return touZhuStr;
		}

		public void setTouZhuStr(String touZhuStr) {
			this.touZhuStr = touZhuStr;
		}

		public int getOneAmt() {
			return oneAmt;
		}

		public void setOneAmt(int oneAmt) {
			this.oneAmt = oneAmt;
		}

		public String getTicketType() {
			return ticketType;
		}

		public void setTicketType(String ticketType) {
			this.ticketType = ticketType;
		}

		public int getChildType() {
			return childType;
		}

		public void setChildType(int childType) {
			this.childType = childType;
		}

		public int getSaleType() {
			return saleType;
		}

		public void setSaleType(int saleType) {
			this.saleType = saleType;
		}

		public String getLotoNo() {
			return lotoNo;
		}

		public void setLotoNo(String lotoNo) {
			this.lotoNo = lotoNo;
		}

		public String getTouZhuType() {
			return touZhuType;
		}

		public void setTouZhuType(String touZhuType) {
			this.touZhuType = touZhuType;
		}

		/**
		 * 用来投注
		 * 
		 * @param beishu
		 * @param amt
		 * @return
		 */
		public String getTouZhuCode(int beishu, int amt) {
			// Format is code_toTwoDigits(beishu)_amt_total, where total = zhuShu × amt. For example, 3
			// bets at 2 end with "_2_6".
			return touZhuCode + "_" + PublicMethod.toTwoDigits(beishu) + "_" + amt
					+ "_" + (zhuShu * amt);
		}

		public String getTouZhuCode() {
			return touZhuCode;
		}

		public void setTouZhuCode(String touZhuCode) {
			this.touZhuCode = touZhuCode;
		}

		public int getAmt() {
			return amt;
		}

		public void setAmt(int amt) {
			this.amt = amt;
		}

		public int getZhuShu() {
			return zhuShu;
		}

		public void setZhuShu(int zhuShu) {
			this.zhuShu = zhuShu;
		}

		public void addAreaCode(String code, int color) {
			codes.add(code);
			colors.add(color);
		}

		public List<String> getCodes() {
			return codes;
		}

		public List<Integer> getColors() {
			return colors;
		}

		/**
		 * upLength marks where the next code starts, after any separator. For example, codes "01
		 * 02" and "03" span 0 to 5, then "|", then 6 to 8.
		 */
		public void setTextCodeColor(TextView textCode, String lotoNo,
				String touzhuType) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			int upLength = 0;
			for (int i = 0; i < getCodes().size(); i++) {
				String code = getCodes().get(i);
				builder.append(code);
				builder.setSpan(new ForegroundColorSpan(getColors().get(i)),
						upLength, upLength + code.length(), Spannable.SPAN_COMPOSING);
				addSeparator(lotoNo, touzhuType, builder, i);
				upLength = builder.length();
			}
			textCode.setText(builder, TextView.BufferType.EDITABLE);
			// The plain text, separators included, is kept for the success screen.
			this.setTouZhuStr(textCode.getText().toString());
		}

		/**
		 * 按彩种区分号码分隔符
		 * 
		 * @param builder
		 * @param i
		 */
		private void addSeparator(String lotoNo, String touzhuType,
				SpannableStringBuilder builder, int i) {
			if (i == getCodes().size() - 1) {
				return;
			}
			if (lotoNo == null || touzhuType == null) {
				builder.append("|");
				return;
			}
			if (lotoNo.equals("100")
					&& (touzhuType.equals("zu3_danshi")
							|| touzhuType.equals("zu3_fushi")
							|| touzhuType.equals("zu3_hezhi") || touzhuType
								.equals("zu6"))) {
				builder.append(",");
			} else if (lotoNo.equals("102") || lotoNo.equals("103")
					|| lotoNo.equals("114")) {
				if (!touzhuType.equals("bigsmall")) {
					builder.append(",");
				}
			} else if (lotoNo.equals("117")
					|| (lotoNo.equals("113") && touzhuType.equals("dantuo"))) {
				builder.append("#");
			} else {
				builder.append("|");
			}
		}
	}
}
