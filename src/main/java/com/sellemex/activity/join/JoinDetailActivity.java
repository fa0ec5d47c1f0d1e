/*
 * Shows one group-purchase plan, loaded by the serial id passed in the intent, and lets the viewer
 * join it, cancel it, or expand its bet content. Each network call runs on its own worker thread
 * and posts a Message code to hShowInfo, which handles the result on the UI thread. A detail fetch
 * stores the plan in the planRepInfo field, and code 0 then renders it through initView. The
 * bottom area depends on isJoin and the plan status: a join form, a prize-state line, or the
 * initiator layout. The more button shares state through isMoreOk and the cached moreStr.
 */
package com.sellemex.activity.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.custom.table.record.TableRecordLayout;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.OriginalPlanRepInfo;
import com.sellemex.net.newtransaction.pojo.PlanRepInfo;
import com.sellemex.uitl.JoinDetailCode;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class JoinDetailActivity extends Activity {
	private final int CONTENT_SIZE = 3;
	/**
	 * A value of 2 selects the participant layout in initBottomView and prizeState; any other
	 * value selects the initiator layout.
	 */
	private int isJoin = 2;// 默认为参与
	private String lotteryId = "";
	/**
	 * This flag toggles between the expanded listing and the truncated one on each click of the
	 * more button.
	 */
	boolean isMoreOk = false;
	private PlanRepInfo planRepInfo;
	private TextView textContent;
	/**
	 * This caches the expanded listing built by createWindow. It stays null until the first fetch,
	 * so later expands reuse it instead of calling joinMoreNet again.
	 */
	String moreStr;
	private String user;
	private RWSharedPreferences shellRW;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_detail);
		shellRW = new RWSharedPreferences(this, "addInfo");
		user = shellRW.getStringValue("phonenum");
		// The bottom view is laid out once with an empty PlanRepInfo before any data arrives.
		// initView calls initBottomView again after the detail request succeeds.
		initBackBtn();
		getSerialId();
		initBottomView(new PlanRepInfo());
	}

	private void getSerialId() {
		Intent intent = getIntent();
		if (intent != null) {
			String serialId = intent.getStringExtra("serialId");
			lotteryId = intent.getStringExtra("lotteryId");
			// When the extra is absent, this falls back to 2, which is the participant view.
			isJoin = intent.getIntExtra("isJoin", 2);
			initIconView(lotteryId);
			// With a null intent, no request is made and the placeholder bottom view stays.
			joinDetailNet(serialId);
		}
	}

	private void initBackBtn() {
		Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initIconView(String lotteryId) {
		int iconId = PublicMethod.toIconView(lotteryId);
		ImageView imgView = (ImageView) findViewById(R.id.join_detail_img_icon);
		if (iconId != 0) {
			imgView.setBackgroundResource(iconId);
		} else {
			imgView.setVisibility(View.GONE);
		}
	}

	private void initView(PlanRepInfo planRepInfo) {
		int allAmt = (int) planRepInfo.getLotteryValue();
		int buyvalue = planRepInfo.getBuyValue();
		int baodivalue = planRepInfo.getBaseValue();
		int oneAmt = planRepInfo.getLimitValue();
		// numAmt is the unsold remainder. For example, a total of 1000 with 600 bought leaves 400,
		// which toIntYuan then formats.
		int numAmt = allAmt - buyvalue;

		String progressStr = PublicMethod.getProgress(allAmt, buyvalue);
		String allAmtStr = "￥"
				+ PublicMethod.toIntYuan(allAmt + "");
		String oneAmtStr = "￥"
				+ PublicMethod.toIntYuan(oneAmt + "");
		String baoAmtPorgress = PublicMethod.getProgress(allAmt, baodivalue);
		String numStr = "￥"
				+ PublicMethod.toIntYuan(numAmt + "");
		String baoAmtStr = "￥"
				+ PublicMethod.toIntYuan(baodivalue+"");
		String currentvalueStr = "￥"
				+ PublicMethod.toIntYuan(planRepInfo.getMycurrentvalue() + "");
		String myBonusStr = "￥"
				+ PublicMethod.toIntYuan(planRepInfo.getMybonusvalue() + "");

		String lotnoName;
		if (NetTool.isJcLotno(planRepInfo.getLotteryId())) {
			lotnoName = planRepInfo.getLotteryDesc() + "  "
					+ planRepInfo.getSaleTypeDesc();
		} else {
			lotnoName = planRepInfo.getLotteryDesc() + "  第"
					+ planRepInfo.getIssue() + "期   "
					+ planRepInfo.getSaleTypeDesc();
		}
		String phone = NetTool.phoneTurnStr(planRepInfo.getCreateUser());
		initTextView(R.id.join_detail_text_time, planRepInfo.getCreateTime(),
				true);
		initTextView(R.id.join_detail_text_id, planRepInfo.getSerialId(), true);
		initTextView(R.id.join_detail_text_lotno_name, lotnoName, true);
		initTextView(R.id.join_detail_text_name, phone, true);

		initTextView(R.id.join_detail_text_all_amt, allAmtStr, true);

		initTextView(R.id.join_detail_text_num, numStr, true);
		initTextView(R.id.join_detail_text_one_num, oneAmtStr, true);

		initTextView(R.id.join_detail_text_state, planRepInfo.getStatusDesc(),
				true);
		// The progress label joins two shares of the total: the share already bought and, after
		// "+保", the base share, both from getProgress against allAmt.
		initTextView(R.id.join_detail_text_progress, progressStr + "+保"+ baoAmtPorgress, true);
		initTextView(R.id.join_detail_text_wo_rengou, currentvalueStr, true);
		initTextView(R.id.join_detail_text_baodi, baoAmtStr, true);
		initTextView(R.id.join_detail_text_bonusRate,
				planRepInfo.getBonusRate() + "%", true);
		initTextView(R.id.join_detail_text_depict,
				planRepInfo.getSchemeDesc(), true);
		// The fixed labels are filled first, then the content area, then the bottom area. The
		// bottom area depends on the same plan instance.
		contentState(planRepInfo);
		initBottomView(planRepInfo);

	}

	private void initTextView(int id, String textStr, boolean isAppend) {
		TextView textView = (TextView) findViewById(id);
		// Only the literal text "null" is blanked. With isAppend true, the value is added after
		// whatever the layout label already holds, so calling this twice on one view repeats the
		// text.
		if (textStr.equals("null")) {
			textStr = "";
		}
		if (isAppend) {
			textView.append(textStr);
		} else {
			textView.setText(textStr);
		}
	}

	private void initBottomView(PlanRepInfo planRepInfo) {
		int state = planRepInfo.getStatus();
		int allAmt = (int) planRepInfo.getLotteryValue();
		int buyvalue = planRepInfo.getBuyValue();
		int numAmt = PublicMethod.toYuan(allAmt - buyvalue);
		// Example: status 0 with 5 units unsold shows the join form. Status 0 with nothing unsold,
		// or any other status, shows only the prize state.
		if (isJoin == 2) {
			// 参与
			if (state == 0 && numAmt > 0) {
				initJoinWork(planRepInfo);
			} else {
				// 无须工作
				initNoJoinWork(planRepInfo);
			}
		} else {
			// 发起
			initBuyView(planRepInfo);
		}
	}

	// 初始化撤单
	private void isCancel(final PlanRepInfo planRepInfo) {
		int allAmt = (int) planRepInfo.getLotteryValue();
		int buyvalue = planRepInfo.getBuyValue();
		int baodivalue = planRepInfo.getBaseValue();
		String userName = planRepInfo.getCreateUser();
		// The cancel button appears only when the stored phone number equals the plan creator.
		// Bought plus base must also be below half the total, using integer division. For a total
		// of 1000, 300 bought and 100 base gives 400 < 500, so the button shows; 400 bought and
		// 100 base gives 500, so it stays hidden.
		if (userName.equals(user)) {
			if ((buyvalue + baodivalue) < (allAmt / 2)) {
				setBtnVisable(R.id.join_detail_btn_canle);
				Button btnView = (Button) findViewById(R.id.join_detail_btn_canle);
				btnView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isLogin()) {

							joinCanclelNet(planRepInfo.getSerialId());
						}
					}
				});
			}
		}
	}

	/**
	 * When not logged in, this opens LoginActivity and returns false, so the caller drops the
	 * action and the user must tap again after logging in.
	 */
	private boolean isLogin() {
		if (!NetConstant.isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		return NetConstant.isLogin;
	}

	/**
	 * This is the initiator layout: the join and subscription rows are hidden, the start button is
	 * removed, and only the prize state is shown.
	 */
	private void initBuyView(PlanRepInfo planRepInfo) {
		Button startBtn = (Button) findViewById(R.id.join_detail_btn_start);

		startBtn.setText("继续购买");
		setLayoutGone(R.id.join_detail_layout_depict);
		setLayoutGone(R.id.join_detail_layout_rengou);
		setLayoutGone(R.id.join_detail_layout_little);
		setLayoutGone(R.id.join_detail_layout_title_progress);
		setLayoutGone(R.id.join_detail_layout_title_baodi);
		setLayoutGone(R.id.join_detail_layout_title_bonusRate);
		
		setLayoutGone(R.id.join_detail_layout_title_num);
		setLayoutGone(R.id.join_detail_layout_title_one_num);
		
		
		setLayoutGone(R.id.join_detail_layout_title_woderengou);
		startBtn.setVisibility(View.GONE);
		prizeState(planRepInfo);
		setScrollView();

	}

	private void prizeState(PlanRepInfo planRepInfo) {

		int prizeState = planRepInfo.getBonusCode();
		double prizeAmt = planRepInfo.getPreBonusValue();
		double myPrizeAmt = planRepInfo.getMybonusvalue();
		// Stored amounts are divided by 100 for display, the same factor isJoin multiplies by
		// before sending. Values of zero or below skip the division.
		if (prizeAmt > 0) {
			prizeAmt = prizeAmt / 100;
		}
		if (myPrizeAmt > 0) {
			myPrizeAmt = myPrizeAmt / 100;
		}
		String prizeStr = "方案奖金："+"￥"
				+ PublicMethod.formatStringToTwoPoint(prizeAmt);
		String myPrizeStr = "我的奖金："+"￥"
				+ PublicMethod.formatStringToTwoPoint(myPrizeAmt);
		Log.e("prizeAmt", prizeAmt + "");
		Log.e("myPrizeAmt", myPrizeAmt + "");

		// For codes 2 and 5, a participant sees the plan bonus first, which replaces the text, and
		// then their own bonus appended on a new line. An initiator sees only their own bonus.
		// Codes not listed leave the label as it was.
		switch (prizeState) {
		case 0:
			// 未开奖
			initTextView(R.id.join_detail_text_prize_state, "未开奖", false);
			break;
		case 1:
			// 未中奖
			initTextView(R.id.join_detail_text_prize_state, "未中奖", false);
			break;
		case 2:
			// 已派奖
			if (isJoin == 2) {
				initTextView(R.id.join_detail_text_prize_state, prizeStr
						+" 已派奖" + "\n", false);
				initTextView(R.id.join_detail_text_prize_state, myPrizeStr
						+ " 已派奖", true);
			} else {
				initTextView(R.id.join_detail_text_prize_state, myPrizeStr
						+ " 已派奖", false);
			}
			break;
		case 5:
			// 未派奖
			if (isJoin == 2) {
				initTextView(R.id.join_detail_text_prize_state, prizeStr
						+" 未派奖" + "\n", false);
				initTextView(R.id.join_detail_text_prize_state, myPrizeStr
						+ " 未派奖", true);
			} else {
				initTextView(R.id.join_detail_text_prize_state, myPrizeStr
						+ " 未派奖", false);
			}
			break;
		case 6:
			// 已撤销
			initTextView(R.id.join_detail_text_prize_state, "已撤单", false);
			break;
		default:
			break;
		}
	}

	private void setBtnVisable(int id) {
		Button btnView = (Button) findViewById(id);
		btnView.setVisibility(View.VISIBLE);
	}

	private void setTextGone(int id) {
		TextView textView = (TextView) findViewById(id);
		textView.setVisibility(View.GONE);
	}

	private void setTextVisable(int id) {
		TextView textView = (TextView) findViewById(id);
		textView.setVisibility(View.VISIBLE);
	}

	private void setLayoutGone(int id) {
		LinearLayout layout = (LinearLayout) findViewById(id);
		layout.setVisibility(View.GONE);
	}

	private void setLayoutVisable(int id) {
		LinearLayout layout = (LinearLayout) findViewById(id);
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * oneAmt and numAmt go through toYuan, so the typed amount is compared in the same unit that
	 * textNum displays.
	 */
	private void initJoinWork(final PlanRepInfo planRepInfo) {
		int allAmt = (int) planRepInfo.getLotteryValue();
		int buyvalue = planRepInfo.getBuyValue();
		final int oneAmt = PublicMethod.toYuan(planRepInfo.getLimitValue());
		final int numAmt = PublicMethod.toYuan(allAmt - buyvalue);
		setLayoutVisable(R.id.join_detail_layout_rengou);
		setLayoutGone(R.id.join_detail_layout_little);
		setLayoutGone(R.id.join_detail_layout_prize_state);
		final Button startBtn = (Button) findViewById(R.id.join_detail_btn_start);
		TextView textNum = (TextView) findViewById(R.id.join_detail_text_rengou_num);
		final EditText numEdit = (EditText) findViewById(R.id.join_detail_edit_num);
		textNum.setText(numAmt + "元");
		startBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = numEdit.getText().toString();
				// 检查参与金额
				isJoin(oneAmt, value);
			}
		});
		numEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable edit) {
				String text = edit.toString();
				if (text != null && !text.equals("")) {
					// Input larger than the remainder is clamped. With numAmt 40, typing 55
					// becomes 40 with the cursor at the end. The setText call fires this watcher
					// again, but 40 is not above 40, so it stops there.
					if (Integer.parseInt(text) > numAmt) {
						numEdit.setText(numAmt + "");
						numEdit.setSelection(numEdit.length());
					}
				}
			}
		});
		// The cancel check runs only on the join path, so the initiator and no-join layouts never
		// show the cancel button.
		isCancel(planRepInfo);
		// This bottom padding keeps the scrolled content clear of the join controls. The other
		// layouts call setScrollView, which removes the padding.
		setScrollViewWork();
	}

	private void isJoin(int oneAmt, String value) {
		// 判断是否登录
		if (isLogin()) {
			// The checks run in order: empty, below the minimum subscription, then zero. Only a
			// value passing all three reaches the confirmation dialog.
			if (value.equals("")) {
				Toast.makeText(this, "参与金额不能为空", Toast.LENGTH_LONG).show();
			} else if (Integer.parseInt(value) < oneAmt) {
				Toast.makeText(this, "参与金额不能小于最低认购金额", Toast.LENGTH_LONG)
						.show();
			} else if (Integer.parseInt(value) == 0) {
				Toast.makeText(this, "认购金额不能为零，请重新输入", Toast.LENGTH_LONG)
						.show();
			} else {
				// 参与合买
				int amt = Integer.parseInt(value)*100;
				okDialog(amt);
			}
		}
	}

	private void initNoJoinWork(PlanRepInfo planRepInfo) {
		LinearLayout joinLayout = (LinearLayout) findViewById(R.id.join_detail_layout_rengou);
		joinLayout.setVisibility(View.GONE);
		prizeState(planRepInfo);
		setScrollView();
	}

	private void contentState(PlanRepInfo planRepInfo) {
		int viewType = planRepInfo.getViewType();
		textContent = (TextView) findViewById(R.id.join_detail_text_content);
		String contentStr = planRepInfo.getSchDetail();

		String lotno = planRepInfo.getLotteryId();
		// The marker "nulls" selects a message by viewType. viewType 0 still shows the content,
		// and an unlisted viewType leaves the text unchanged.
		if (contentStr.equals("nulls")) {
			if (viewType == 2) {
				textContent.setText("本方案为保密方案");
			} else if (viewType == 3) {
				textContent.setText("对跟单者立即公开");
			} else if (viewType == 4) {
				textContent.setText("对跟单者截止后公开");
			} else if (viewType == 0) {
				// 公开可见
				setContentStr(planRepInfo);
			} else if (viewType == 1) {
				// 截止后可见
				textContent.setText("截止后公开");
			}
		} else if (contentStr.equals("null")||NetTool.isEmpty(contentStr)) {
			textContent.setText("请登录网站查看方案内容。");
		} else {
			// For both lottery kinds tested here, the text view is hidden and a table is built
			// from the full response JSON kept by setReturnStr in joinDetailNet.
			if (NetTool.isJcLotno(lotno)) {
				setTextGone(R.id.join_detail_text_content);
				contentTable(planRepInfo.getReturnStr(), lotno);
			} else if (NetTool.isZcLotno(lotno)) {
				setTextGone(R.id.join_detail_text_content);
				contentTable(planRepInfo.getReturnStr(), lotno);
			} else {

				setContentStr(planRepInfo);
			}
		}
	}

	private void setContentStr(PlanRepInfo planRepInfo) {
		// Entries are split on '^' and at most CONTENT_SIZE of them are shown, one per line. Five
		// entries show the first three and reveal the more button and label.
		String[] contents = planRepInfo.getSchDetail().split("\\^");
		int length = contents.length;
		String newStr = "";
		if (length > CONTENT_SIZE) {
			length = CONTENT_SIZE;
			setBtnVisable(R.id.join_detail_btn_more);
			setTextVisable(R.id.join_detail_text_more);
		}
		for (int i = 0; i < length; i++) {
			newStr += JoinDetailCode.getJoinDetailCode().trunCode(
					planRepInfo.getLotteryId(), contents[i]);
			if (i != length - 1) {
				newStr += "\n";
			}

		}

		btnMoreOnclick(newStr);
	}

	private void btnMoreOnclick(final String content) {
		final Button btnMore = (Button) findViewById(R.id.join_detail_btn_more);
		textContent.setText(content);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first expand fetches the listing through joinMoreNet; handler code 6 then
				// fills moreStr via createWindow. Collapsing always restores the truncated text
				// passed in here.
				if (!isMoreOk) {
					btnMore.setBackgroundResource(R.drawable.jt_up);
					isMoreOk = true;
					if (moreStr == null) {
						// 点击更多
						joinMoreNet(planRepInfo.getSerialId());
					} else {
						textContent.setText(moreStr);
					}
				} else {
					btnMore.setBackgroundResource(R.drawable.jt_qq);
					isMoreOk = false;
					textContent.setText(content);
				}
			}
		});

	}

	// More更多参与内容
	private void createWindow(List<OriginalPlanRepInfo> listInfo) {
		int index = 0;
		moreStr = "";
		for (OriginalPlanRepInfo info : listInfo) {
			index++;
			// index is incremented before the check, so at most nine entries are listed. A tenth
			// entry adds the dots and stops the loop, even when the list has exactly ten.
			if (index >= 10) {
				moreStr += ".........";
				break;
			} else {
				moreStr += info.getSaleTypeDesc() + "    "
						+ info.getAppNumbers() + "    "
						+ JoinDetailCode.getJoinDetailCode().trunCode(lotteryId, info.getLotteryCode())
						+ "\n";
			}

		}
		textContent.setText(moreStr);
	}

	private void setScrollView() {
		ScrollView scrollView = (ScrollView) findViewById(R.id.join_detail_scrollview);
		scrollView.setPadding(0, 0, 0, 0);
	}

	private void setScrollViewWork() {
		ScrollView scrollView = (ScrollView) findViewById(R.id.join_detail_scrollview);
		int paddBttom = PublicMethod.getPxInt(this, 115);
		scrollView.setPadding(0, 0, 0, paddBttom);
	}

	/**
	 * The response's error code decides the message. Code 0 stores the parsed plan and its raw
	 * JSON in the shared field and posts 0; any other code posts 1 with the server message; an
	 * exception posts 2. The dialog is cancelled after every path.
	 */
	private void joinDetailNet(final String serialId) {
		showProgressDialog();
		myProgressDialog.setMessage("正在获取方案详情");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.getPlanDetail(serialId);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					if (code == 0) {
						planRepInfo = JsonParser.getPlanDetail(retrunStr);
						planRepInfo.setReturnStr(retrunStr);
						m.what = 0;
						hShowInfo.sendMessage(m);

					} else {
						// 数据异常
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 获取网络数据失败
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				myProgressDialog.cancel();
			}
		}).start();
	}

	private void joinCanclelNet(final String serialId) {
		showProgressDialog();
		myProgressDialog.setMessage("正在提交撤单申请");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.cancelPlan(serialId);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					if (code == 0) {

						// Code 7 makes the handler show this text and close the page.
						m.what = 7;
						m.obj = "撤单成功";
						hShowInfo.sendMessage(m);

					} else {
						// 数据异常
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 获取网络数据失败
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				myProgressDialog.cancel();
			}
		}).start();
	}

	private void joinMoreNet(final String serialId) {
		showProgressDialog();
		myProgressDialog.setMessage("正在获取更多内容");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.getOriginalPlanInfo(serialId);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					if (code == 0) {
						List<OriginalPlanRepInfo> originalPlanRepInfo = JsonParser
								.getOriginalPlanInfoParser(retrunStr);
						m.what = 6;
						m.obj = originalPlanRepInfo;
						hShowInfo.sendMessage(m);

					} else {
						// 数据异常
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 获取网络数据失败
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				myProgressDialog.cancel();
			}
		}).start();
	}

	private void joinNet(final String serialId, final int value) {
		showProgressDialog();
		myProgressDialog.setMessage("正在提交请求");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.joinPlan(serialId, value);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					if (code == 0) {
						// The shared NetConstant values are set from the response before success
						// is posted.
						NetConstant.isActvalue = true;
						NetConstant.actvalue = JsonParser.jsonActValue(retrunStr);
						m.what = 5;
						m.obj = "参与合买成功";
						hShowInfo.sendMessage(m);

					} else {
						// 数据异常
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 获取网络数据失败
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				myProgressDialog.cancel();
			}
		}).start();
	}

	/**
	 * 初始化进度条
	 */
	private MyProgressDialog myProgressDialog;

	private void showProgressDialog() {
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(JoinDetailActivity.this);
		}
		myProgressDialog.show();
	}

	/**
	 * The handler is built at field initialisation on the main thread, so worker results are
	 * handled on the UI thread. Codes: 0 render, 1 server message, 2 exception, 5 join success, 6
	 * more listing, 7 cancel success.
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message m) {
			String toast;
			switch (m.what) {
			case 0:
				// 展示页面
				initView(planRepInfo);
				break;
			case 1:
				// 数据异常
				toast = (String) m.obj;
				Toast.makeText(JoinDetailActivity.this, toast, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				// 获取服务器失败
				NetTool.exceptionDeal(JoinDetailActivity.this, (Exception) m.obj, false);
				break;
			case 6:
				// 更多列表
				@SuppressWarnings("unchecked")
				List<OriginalPlanRepInfo> obj = (List<OriginalPlanRepInfo>) m.obj;
				createWindow(obj);
				break;

			case 5:
				// 参购成功
				// 转向成功界面
				turnSuccessActivity();
				finish();
				break;
			case 7:
				// 撤单成功
				toast = (String) m.obj;
				Toast.makeText(JoinDetailActivity.this, toast, Toast.LENGTH_LONG)
						.show();
				finish();
				break;

			default:
				break;
			}
		}
	};

	private void okDialog(final int amt) {
		BaseDialog touzhuDialog = new BaseDialog(this, "温馨提示",
				"您确认提交订单吗？") {

			@Override
			public void onOkButton() {
				// The amount is already scaled by 100 in isJoin, and the serial id comes from the
				// loaded plan.
				joinNet(planRepInfo.getSerialId(), amt);

			}

			@Override
			public void onCancelButton() {
				dialogCancel();
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();

	}

	// 转向
	private void turnSuccessActivity() {
		Intent intent = new Intent(this, SuccessActivity.class);
		// The success screen receives a boolean flag here, unlike the int isJoin extra this
		// activity reads.
		intent.putExtra("isJoin", true);
		startActivity(intent);
	}
	
	/**
	 * 足球篮球混合
	 * @param retrunStr 服务器返回json
	 */
	private void contentTable(String retrunStr,String lotno) {
		LinearLayout layoutMain = (LinearLayout) findViewById(R.id.join_detail_layout_content);
		// The table is built inside the content layout from the full plan JSON and the lottery id.
		new TableRecordLayout(this, retrunStr, layoutMain,lotno);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is paired between onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
