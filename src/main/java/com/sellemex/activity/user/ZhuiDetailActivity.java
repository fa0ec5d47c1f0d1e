/*
 * Shows the details of one plan whose summary fields come straight from the launching Intent. The
 * plan content and its per-issue records are fetched on a worker thread in getPlanContent, which
 * makes two requests in sequence and runs the second only if the first returns error code 0. That
 * thread stores planInfo, zhuiValue and list in fields before posting IN_STATUS to hShowInfo,
 * which renders them on the main thread. Cancelling runs stopZhui on another worker; on success
 * the screen returns RESULT_OK with its launching Intent and closes.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.OriginalPlanRepInfo;
import com.sellemex.net.newtransaction.pojo.ZhuiRepInfo;
import com.sellemex.uitl.JoinDetailCode;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 追号详情界面
 * 
 * @ClassName ZhuiDetailActivity
 */
public class ZhuiDetailActivity extends Activity {

	/**
	 * Message codes for hShowInfo; 100 stays apart from the 0, 1 and 2 used for load, business
	 * error and exception.
	 */
	public static final int M_CANEL_SUCCESS = 100;
	public static final int IN_STATUS = 0;

	private TextView tvPlan;
	private TextView tvMore;
	private TextView tvTotalMoney;
	private TextView tvFinishMoney;
	private TextView tvTime;
	private TextView tvStatus;
	private TextView tvUsername;
	private TextView tvLotteryname;
	private TextView tvTotalIssue;
	private TextView tvBonusStop;
	private TextView tvFinishIssue;
	private Button btnCancel;
	private ListView lvRecord;
	private Button btnMorePlan;
	private Button btnReturn;
	/**
	 * Screen width in pixels, read once in findViews and used by MyAdapter to split each row into
	 * three columns.
	 */
	private int totalWidth;

	/**
	 * Set by the worker from the issue-list reply and shown in tvFinishMoney when IN_STATUS is
	 * handled.
	 */
	private double zhuiValue;
	private PopupWindow popupwindow;
	private JoinDetailCode detailCode;
	/**
	 * Starts empty and is replaced by the worker. IN_STATUS reads its last element, so that
	 * message presumes at least one entry.
	 */
	private List<OriginalPlanRepInfo> planInfo;
	private List<ZhuiRepInfo> list;
	private String serialId;
	private String issue;
	private String lotteryId;
	/**
	 * Chinese-locale number format groups thousands, so 12345.5 is shown as "12,345.5".
	 */
	private NumberFormat currencyFormat;

	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Appends to the views rather than replacing their text. tvPlan gets at most three
			// converted codes; with five entries it shows the first three and reveals btnMorePlan.
			case IN_STATUS:
				tvFinishMoney.append(Html.fromHtml("<font color='#FF3300'>￥"
						+ currencyFormat.format(zhuiValue) + "</font>"));
				int length = planInfo.size();
				if (length > 3) {
					btnMorePlan.setVisibility(View.VISIBLE);
					length = 3;
				}
				for (int i = 0; i < length; i++) {
					tvPlan.append("\n"
							+ detailCode.trunCode(lotteryId,
									planInfo.get(i).getLotteryCode()));
				}

				// Cancel stays visible only when the last plan entry has schStatus 0.
				if (planInfo.get(planInfo.size() - 1).getSchStatus() != 0) {
					btnCancel.setVisibility(View.INVISIBLE);
				}
				// The adapter is set first because the height routine returns early when the list
				// has none.
				lvRecord.setAdapter(new MyAdapter(ZhuiDetailActivity.this));
				setListViewHeightBasedOnChildren();
				break;
			case M_CANEL_SUCCESS:
				// 撤销成功
				Toast.makeText(ZhuiDetailActivity.this, R.string.j_cancel_success,Toast.LENGTH_LONG).show();
				// Returns the same Intent the screen was started with, so the caller gets back its
				// own extras with RESULT_OK.
				setResult(RESULT_OK,getIntent());
				finish();
				break;
			case 1:
				// 业务异常
				Toast.makeText(ZhuiDetailActivity.this, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				// 异常
				NetTool.exceptionDeal(ZhuiDetailActivity.this,
						(Exception) (msg.obj), true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhui_detail);
		findViews();
	}

	private void findViews() {
		// Every summary value is appended to the view's existing text, and the extra keys are used
		// exactly as spelled.
		detailCode = JoinDetailCode.getJoinDetailCode();
		totalWidth = PublicMethod.getDisplayWidth(this);
		Intent intent = getIntent();
		serialId = intent.getStringExtra("serialId");
		issue = intent.getStringExtra("issue");
		lotteryId = intent.getStringExtra("lotteryId");
		planInfo = new ArrayList<OriginalPlanRepInfo>();
		list = new ArrayList<ZhuiRepInfo>();

		currencyFormat = NumberFormat.getNumberInstance(Locale.CHINA);
		this.tvTime = (TextView) findViewById(R.id.tvTime);
		this.tvTime.append(intent.getStringExtra("create_time"));
		this.tvUsername = (TextView) findViewById(R.id.tvUsername);
		this.tvUsername.append(intent.getStringExtra("crate_name"));
		this.tvTotalMoney = (TextView) findViewById(R.id.tvMoney);
		this.tvTotalMoney.append(Html.fromHtml("<font color='#FF3300'>￥"
				+ currencyFormat.format(intent.getDoubleExtra("zhui_money", 0))
				+ "</font>"));
		this.tvTotalIssue = (TextView) findViewById(R.id.tvZhuiIssue);
		this.tvTotalIssue.append(intent.getStringExtra("zhui_issue"));
		this.tvFinishMoney = (TextView) findViewById(R.id.tvFinishMoney);
		this.tvFinishIssue = (TextView) findViewById(R.id.tvFinishIssue);
		this.tvFinishIssue.append(intent.getStringExtra("finish_issue"));
		this.tvStatus = (TextView) findViewById(R.id.tvZhuiStatus);
		this.tvStatus.append(intent.getStringExtra("status"));
		this.tvLotteryname = (TextView) findViewById(R.id.tvLotteryName);
		this.tvLotteryname.setText(intent.getStringExtra("lotteryName"));

		this.tvPlan = (TextView) findViewById(R.id.tvPlan);
		btnMorePlan = (Button) findViewById(R.id.btnMorePlan);
		btnMorePlan.setOnClickListener(morePlanListener);
		this.btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(cancelListener);
		this.btnReturn = (Button) findViewById(R.id.btnReturn);
		this.btnReturn.setOnClickListener(returnListener);

		this.tvBonusStop = (TextView) findViewById(R.id.tvBonusStop);
		// Only a bonus_flag of 1 shows 是; a missing extra defaults to 0 and shows 否.
		if (intent.getIntExtra("bonus_flag", 0) == 1) {
			this.tvBonusStop.append("是");
		} else {
			this.tvBonusStop.append("否");
		}

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		// Started last, after every view the handler touches has been bound.
		getPlanContent();
	}

	/**
	 * 初始化布局
	 */
	private void initPopWindow() {
		// Built on the first tap of btnMorePlan from planInfo as it is at that moment. Unlike
		// tvPlan, it lists every entry, one per line: sale type, numbers and converted code.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
				R.layout.join_detail_window, null);
		popupwindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupwindow.setAnimationStyle(R.anim.slide_left);
		popupwindow.setTouchable(true);
		popupwindow.setOutsideTouchable(true);
		// Any touch on the content dismisses the window; returning false lets the event carry on.
		layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupwindow.dismiss();
				return false;
			}
		});
		tvMore = (TextView) layout.findViewById(R.id.join_detail_window_text);

		for (OriginalPlanRepInfo info : planInfo) {
			tvMore.append(info.getSaleTypeDesc() + "    "
					+ info.getAppNumbers() + "    "
					+ detailCode.trunCode(lotteryId, info.getLotteryCode())
					+ "\n");
		}
		popupwindow.showAsDropDown(btnMorePlan);
	}

	/**
	 * Row 0 is a header and row n shows list entry n-1.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The extra row is the header, so an empty list still shows one row.
			return list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bonus_detail_item,
						null);
				holder = new ViewHolder();
				holder.zhuiIssue = (TextView) convertView
						.findViewById(R.id.tvLevel);
				holder.zhuiCode = (TextView) convertView
						.findViewById(R.id.tvCount);
				holder.zhuiStatus = (TextView) convertView
						.findViewById(R.id.tvPerMoney);
				convertView.setTag(holder);
				// Column widths are set only when a row is first inflated; recycled rows keep
				// them. If getPxInt gave 30, 45 and 90 for 10, 15 and 30 on a 1080-pixel screen,
				// perWidth would be 350, the issue and status columns 305, and the code column
				// 440.
				int perWidth = (totalWidth - PublicMethod.getPxInt(
						ZhuiDetailActivity.this, 10)) / 3;
				holder.zhuiIssue.getLayoutParams().width = perWidth
						- PublicMethod.getPxInt(ZhuiDetailActivity.this, 15);
				holder.zhuiStatus.getLayoutParams().width = perWidth
						- PublicMethod.getPxInt(ZhuiDetailActivity.this, 15);
				holder.zhuiCode.getLayoutParams().width = perWidth
						+ PublicMethod.getPxInt(ZhuiDetailActivity.this, 30);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == 0) {
				holder.zhuiIssue.setText("期号");
				holder.zhuiCode.setText("开奖号码");
				holder.zhuiStatus.setText("状态");
			} else {
				ZhuiRepInfo entity = list.get(position - 1);
				holder.zhuiIssue.setText(entity.getIssue());
				// The literal string "null" from the parser marks an issue with no drawn numbers.
				if ("null".equals(entity.getBonusCode())) {
					holder.zhuiCode.setText("未开奖");
				} else {
					holder.zhuiCode.setText(entity.getBonusCode());
				}
				holder.zhuiStatus.setText(entity.getStatusDesc());
			}
			return convertView;
		}

		class ViewHolder {
			TextView zhuiIssue;
			TextView zhuiCode;
			TextView zhuiStatus;
		}
	}

	private OnClickListener morePlanListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The window is created once; later taps reshow it with the text it was built with.
			if (null == popupwindow) {
				initPopWindow();
			} else {
				popupwindow.showAsDropDown(btnMorePlan);
			}
		}
	};

	private OnClickListener cancelListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			stopZhui();
		}
	};

	private OnClickListener returnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 按子项重置lvRecord的高度 适当填充
	 */ 
	private void setListViewHeightBasedOnChildren() {
		// Sizes the list to the full height of all its rows, header included, so every row is
		// shown without the list scrolling itself.
		ListAdapter listAdapter = lvRecord.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, lvRecord);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lvRecord.getLayoutParams();
		// One divider is added per row, so four 60-pixel rows with 2-pixel dividers give 248.
		params.height = totalHeight
				+ (lvRecord.getDividerHeight() * (listAdapter.getCount()));
		lvRecord.setLayoutParams(params);
	}

	/**
	 * 获取方案内容及追号期次列表
	 */
	private void getPlanContent() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在获取详细信息");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The issue list is requested only after the plan request succeeds, and an error from
		// either request goes out as a case-1 message with that reply's text.
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.getPlanChannelInfo(serialId,
							issue);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					// 网络通讯成功
					if (code == 0) {
						// 业务正常
						planInfo = JsonParser.getPlanChannelInfo(content);

						// 获取追号期次列表
						String contentT = HttpHelp.getZhuiIssueList(serialId);
						int codeT = JsonParser.commonParser(contentT)
								.getErrCode();
						String errMsgT = JsonParser.commonParser(contentT)
								.getErrMsg();
						// 网络通讯成功
						if (codeT == 0) {
							// zhuiValue and list are assigned before the message is posted because
							// the handler reads them immediately.
							msg.what = IN_STATUS;
							zhuiValue = JsonParser.getZhuiNextValue(contentT);
							list = JsonParser.getZhuiIssueListParser(contentT);
							hShowInfo.sendMessage(msg);
						} else {
							// 业务异常
							msg.what = 1;
							msg.obj = errMsgT;
							hShowInfo.sendMessage(msg);
						}
					} else {
						// 业务异常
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
				// Runs after every outcome has been posted, so the dialog always closes.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}

	/**
	 * 
	 * 撤销追号
	 */
	private void stopZhui() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在撤销方案");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.stopZhui(serialId);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					// 网络通讯成功
					if (code == 0) {
						// Sets the shared NetConstant.isValue flag before reporting success to the
						// UI.
						NetConstant.isValue = true;
						msg.what = M_CANEL_SUCCESS;
						hShowInfo.sendMessage(msg);
					} else {
						// 业务异常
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
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
