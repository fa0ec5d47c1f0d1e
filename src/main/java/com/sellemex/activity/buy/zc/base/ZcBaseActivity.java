/*
 * Base screen for a football-lottery betting page: on creation it binds the title, back, help,
 * clear and bet buttons, then fetches the purchasable issue list on a background thread and, on
 * success, adds the pager view supplied by the subclass. Subclasses provide the title, help id,
 * lottery code and pager, and must assign baseZcView before the bet button does more than show a
 * toast. Network results return to the UI thread either by posting to a local Handler (issue list)
 * or through hShowInfo messages (match details). The bet string relies on updateTop and
 * changeTextSumMoney having run, because they set issue and zhushu.
 */
package com.sellemex.activity.buy.zc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.thread.TimeInterface;
import com.sellemex.activity.buy.zc.TouzhuActivity;
import com.sellemex.activity.buy.zc.base.view.BaseZcAreaView;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.custom.CustomViewPager;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.DrawlotteryRepInfo;
import com.sellemex.uitl.CheckWireless;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 足彩投注主页面
 */
public abstract class ZcBaseActivity extends Activity implements TimeInterface {
	protected Context context;// 上下文
	private TextView textTitle;// 顶部标题
	public TextView issueText;// 当前期
	private TextView textZhushu;// 下方文字
	private TextView timeText;// 时间显示文字

	protected BaseZcAreaView baseZcView;// 主赛事显示区域

	public CustomViewPager viewPager;
	/**
	 * Sent as the count argument of HttpHelp.getCanBuyIssue, the number of issues requested.
	 */
	private final String issueNum = "10";// 期数
	private String lotno;// 彩种
	/**
	 * Set only by updateTop, so it stays null until a subclass selects an issue, and then it goes
	 * into the bet string.
	 */
	private String issue;
	/**
	 * Updated only by changeTextSumMoney once enough matches are chosen; turnTouZhuActivity sends
	 * whatever value it last held.
	 */
	private int zhushu;// 投注的注数
	/**
	 * Price of one bet in yuan; every total is the bet count times this, e.g. 5 bets give 10 yuan.
	 */
	public static final int ONE_AMT = 2;
	/**
	 * Static, so it is shared by all instances; the first screen to resume while it is true resets
	 * it and clears its selection.
	 */
	public static boolean isClear = false;// 退出清除
	private MyProgressDialog myProgressDialog;// 圆形进度条
	/**
	 * Filled from the issue response in initIssue and null until then, so the index-based
	 * accessors must not run before that succeeds.
	 */
	public List<DrawlotteryRepInfo> listIssue;// 期次列表
	PopupWindow popupwindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_zc_ticket);
		context = this;
		initView();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		textTitle = (TextView) findViewById(R.id.layout_main_text_title);
		issueText = (TextView) findViewById(R.id.layout_main_text_issue);
		textZhushu = (TextView) findViewById(R.id.layout_bottom_text_zhushu);
		timeText = (TextView) findViewById(R.id.layout_main_text_time);
		// The lottery code is read before initIssue, which needs it for the request.
		lotno = getLotno();
		textTitle.setText(getTextTitle());
		initBtn();
		// Asynchronous: the pager is added only after the issue list arrives and is non-empty.
		initIssue(lotno);
		initDeletBtn();
		initTouzhuBtn();
	}

	private void initDeletBtn() {
		Button deletBtn = (Button) findViewById(R.id.buy_zixuan_img_delele);
		deletBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (baseZcView != null) {
					baseZcView.clearViewInfo();
				}
			}
		});
	}

	/** 设置ViewPager */
	private void initMainView() {
		LinearLayout layoutViews = (LinearLayout) findViewById(R.id.buy_activity_layout_view);
		layoutViews.addView(getViewPagers());
		// The tip popup needs more than one issue; the size check comes first, so a single-issue
		// list never consumes the one-time flag.
		if (listIssue.size() > 1 && isPopupWindow())
			popWindow(layoutViews);
	}

	/**
	 * Returns true only once per install: it reads "zcpopup" from the "addInfo" preferences with
	 * default true and writes false when it was true, so every later call returns false.
	 */
	private boolean isPopupWindow() {
		RWSharedPreferences shellRW = new RWSharedPreferences(this, "addInfo");
		boolean isVisable = shellRW.getBooleanValue("zcpopup", true);
		if (isVisable)
			shellRW.putBooleanValue("zcpopup", false);
		return isVisable;
	}

	/**
	 * 绑定顶部按钮
	 */
	private void initBtn() {
		Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button helpBtn = (Button) findViewById(R.id.join_top_help_btn);
		helpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InfoDetailActivity.class);
				intent.putExtra("title", getTextTitle() + "玩法规则");
				intent.putExtra("webId", getHelpUrl());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化投注按钮
	 */
	private void initTouzhuBtn() {
		Button zixuanTouzhu = (Button) findViewById(R.id.buy_zixuan_img_touzhu);
		zixuanTouzhu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkWirelessNetwork();// 检查网络
			}
		});
	}

	/**
	 * 检查WirelessNetwork
	 */
	private void checkWirelessNetwork() {
		CheckWireless checkWireless = new CheckWireless(this);
		boolean isWifi = checkWireless.getConnectWIFI();
		boolean isGPRS = checkWireless.getConnectGPRS();
		// No Wi-Fi and no mobile data gives a toast; so does a missing selection view, and only
		// otherwise does betting begin.
		if (!isWifi && !isGPRS) {
			Toast.makeText(this, getString(R.string.no_connection_toast),
					Toast.LENGTH_SHORT).show();
		} else if (baseZcView == null) {
			Toast.makeText(this, getString(R.string.zc_touzhu_tishi),
					Toast.LENGTH_SHORT).show();
		} else
			beginTouZhu();
	}

	/**
	 * 开始投注
	 */
	public void beginTouZhu() {
		// The view answers with a string: "true" proceeds to betting, "false" means the amount
		// limit was exceeded, and any other text is shown as the message.
		String alertStr = baseZcView.isTouzhu();
		if (alertStr.equals("true"))
			turnTouZhuActivity();
		else if (alertStr.equals("false"))
			dialogExcessive();
		else
			alertInfo(alertStr);
	}

	/**
	 * 跳转到投注页面
	 */
	public void turnTouZhuActivity() {
		String infoStr = baseZcView.getCheckInfo();// 投注列表
		String betlotterymode = baseZcView.getBetlotterymode();
		String code = baseZcView.getCode();// 投注编号
		int saleType = baseZcView.getSaleType();// 单式复式
		// Fields are joined with "|", e.g. 4 bets, issue "101", sale type 0, code "c", lottery
		// "L", mode "m" give "4|101|0|c|L|m".
		String zcTouInfo = zhushu + "|" + issue + "|" + saleType + "|" + code
				+ "|" + getLotno() + "|" + betlotterymode;// 设置投注连接信息
		Intent intent = new Intent(this, TouzhuActivity.class);
		intent.putExtra("zcTitle", getTextTitle());
		intent.putExtra("zcTable", infoStr);
		intent.putExtra("zcTou", zcTouInfo);
		startActivity(intent);
	}

	/** 弹出超出最多金额提醒 */
	public void dialogExcessive() {
		// The limit in yuan is the view's maximum bet count times 2, e.g. a maximum of 10000 bets
		// reads as 20000 yuan.
		int allAmt = baseZcView.MAX_ZHU * ONE_AMT;
		BaseDialog touzhuDialog = new BaseDialog(this,
				getString(R.string.toast_touzhu_title), "单笔投注不能大于"
						+ allAmt + "元!") {
			// Both button callbacks are empty, so the dialog only informs.
			@Override
			public void onOkButton() {
			}

			@Override
			public void onCancelButton() {
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
	}

	/** 弹出信息提示 */
	public void alertInfo(String message) {
		BaseDialog touzhuDialog = new BaseDialog(this,
				getString(R.string.toast_touzhu_title), message) {
			@Override
			public void onOkButton() {
			}

			@Override
			public void onCancelButton() {
			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
		touzhuDialog.setCancelVisable(false);
	}

	/**
	 * 改变下方文字 总注数，总金额 or 选择了几场比赛
	 */
	public void changeTextSumMoney() {
		// Below minCheckNum chosen matches the count of chosen matches is shown (or the view's
		// hint at zero); e.g. with a minimum of 9, 5 chosen reads "selected 5 matches", while 9 or
		// more computes bets, 3 bets showing 6 yuan.
		int num = baseZcView.minCheckNum;
		int teamNum = baseZcView.isCheckTeamNum();
		if (teamNum < num) {
			if (teamNum > 0)
				textZhushu.setText("您已经选择了" + teamNum + "场比赛");
			else
				textZhushu.setText(baseZcView.getBottomStr());
		} else {
			zhushu = baseZcView.isZhushu();
			int allAmt = zhushu * ONE_AMT;
			textZhushu.setText("共" + zhushu + "注，共" + allAmt + "元");
		}
	}

	/**
	 * 获取期次列表
	 */
	public void initIssue(final String lotno) {
		// Resets the issue and time texts so stale values do not show while loading.
		issueText.setText(getString(R.string.buy_issue_stop_tile));
		timeText.setText("");
		// Created on the calling thread, the UI thread when called from onCreate, so posted
		// runnables can touch views.
		final Handler handler = new Handler();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final String returnStr = HttpHelp.getCanBuyIssue(lotno,
							issueNum);
					final int code = JsonParser.commonParser(returnStr)
							.getErrCode();
					final String errMsg = JsonParser.commonParser(returnStr)
							.getErrMsg();
					handler.post(new Runnable() {
						public void run() {
							if (code == 0) {// 期次数据获取成功
								listIssue = JsonParser
										.getCanBuyIssueParser(returnStr);
								issueSuccess();
							} else {
								Toast.makeText(context, errMsg,
										Toast.LENGTH_LONG).show();
								// A non-zero server code closes the page, whereas an exception
								// keeps it open and only shows the failure text.
								finish();// 失败关闭（退出）页面
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							issueText
									.setText(getString(R.string.buy_issue_fial_tile));
						}
					});
				}
			}
		});
		thread.start();
	}

	private void issueSuccess() {
		// An empty list shows the failure text instead of building the pager.
		if (listIssue.size() > 0) {
			initMainView();
		} else
			issueText.setText(getString(R.string.buy_issue_fial_tile));
	}

	/**
	 * 返回最新期次
	 */
	public String getNewIssue(int index) {
		// The index must lie within listIssue, or get throws IndexOutOfBoundsException.
		return listIssue.get(index).getIssue();
	}

	/**
	 * 获取当前期，并修改顶部
	 */
	public void updateTop(int index) {
		// Sets the issue that turnTouZhuActivity later puts into the bet string.
		issue = listIssue.get(index).getIssue();
		issueText.setText("第" + issue + "期");
	}

	private void popWindow(LinearLayout layoutViews) {
		LinearLayout ll = (LinearLayout) ((LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.zc_popupwindow, null);
		popupwindow = new PopupWindow(ll, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupwindow.setTouchable(true);
		popupwindow.setOutsideTouchable(true);
		ll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup content dismisses it; returning false leaves the event
				// unconsumed.
				popupwindow.dismiss();
				return false;
			}
		});
		popupwindow.showAtLocation(layoutViews, Gravity.CENTER, 0, 0);

	}

	/**
	 * 当前期结束，提示选择其它期
	 */
	public void nextIssue() {
		String alert = "当前期已结期，请选择其它期投注";
		alertInfo(alert);
	}

	/** 时间更新 */
	public void updateTimeText(String time, int timeSecond) {
		// Only the formatted time is shown; timeSecond is not used here.
		timeText.setText(getString(R.string.buy_time_tile) + time);
	}

	/**
	 * 获取赛事详情，期间显示进度条
	 */
	public void zcDetailNet(final int index) {
		// The dialog is created lazily and reused on later loads.
		showProgressDialog();// 显示加载进度条
		myProgressDialog.setMessage("正在获取" + textTitle.getText() + "信息");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A single message per run carries one of three codes: 0 with the response text, 1
				// with the server's error text, 2 with the caught exception.
				Message msg = new Message();
				try {
					String retrunStr = HttpHelp.zcTeamPlan(getLotno(),
							getNewIssue(index));
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					if (code == 0) {
						msg.what = 0;
						msg.obj = retrunStr;
						hShowInfo.sendMessage(msg);
					} else {// 异常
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
				myProgressDialog.cancel();
			}
		}).start();
	}

	/**
	 * Initialised with the instance, so it binds to the thread that creates the activity; case 0
	 * parses the team list into the view and rebuilds it.
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 成功后获取设置列表数据
				baseZcView.setZcTeamList(JsonParser.getZcTeamParser((String) msg.obj));
				baseZcView.createView();
				break;
			case 1:// 异常
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:// 获取过程异常
				NetTool.exceptionDeal(ZcBaseActivity.this, (Exception) msg.obj,
						false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {
		if (myProgressDialog == null)
			myProgressDialog = new MyProgressDialog(ZcBaseActivity.this);
		myProgressDialog.show();
	}

	public BaseZcAreaView getBaseZcView() {
		return baseZcView;
	}

	public void setBaseZcView(BaseZcAreaView baseZcView) {
		this.baseZcView = baseZcView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
		if (isClear) {
			// The flag is reset before clearing, so later resumes do not clear again.
			isClear = false;
			if (baseZcView != null) {
				baseZcView.clearViewInfo();
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stops the pager's own thread so it does not keep running after the screen is gone.
		if (viewPager != null)
			viewPager.stopViewThread();
	};

	public abstract String getTextTitle();

	public abstract String getHelpUrl();

	public abstract String getLotno();

	public abstract View getViewPagers();

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The popup is dismissed before finishing so its window is not left showing.
			if (popupwindow != null)
				popupwindow.dismiss();
			finish();
			break;
		default:
			break;
		}
		// Returns false for every key, including back after finish has already been called.
		return false;
	}
}
