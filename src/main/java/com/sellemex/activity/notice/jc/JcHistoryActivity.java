/*
 * Shows match results for the lottery id passed in by intent, defaulting to "210", in an
 * expandable list. onCreate reads the extras, builds a JcNoticeList and the NetProgressView, then
 * runs the default query with DAY_NUM. Later queries come from the date dialog's OK button or from
 * againNet. Each query runs HttpHelp on a worker thread and reports through hShowInfo: code 0
 * fills the list, code 1 shows the server message and code 2 shows the failure layout.
 */
package com.sellemex.activity.notice.jc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.BaseTeamList;
import com.sellemex.custom.progress.NetProgressView;
import com.sellemex.custom.progress.ProgressAgain;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.dialog.DatePickerDialog;
import com.sellemex.dialog.inter.DialogBtnInterface;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;

/**
 * 竞彩 开奖列表
 * 
 */
public class JcHistoryActivity extends Activity implements ProgressAgain,
		DialogBtnInterface {

	/**
	 * 彩种Id
	 */
	private String lotteryid = "210";
	/**
	 * 标题
	 */
	private String titleStr;
	/**
	 * 时间过滤查询参数
	 */
	private final String DAY_NUM = "3";

	private BaseTeamList baseTeamList;

	private NetProgressView netProgressView;

	DatePickerDialog datePicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_jc);
		// initInfo runs first so the title and lottery id are set, and initView must create
		// netProgressView before jcTeamNet calls startProgress.
		initInfo();
		initView();
		jcTeamNet(DAY_NUM, null);
	}

	/**
	 * 初始化传递信息.
	 */
	public void initInfo() {
		Intent intent = getIntent();
		if (intent != null) {
			titleStr = intent.getStringExtra("zcTitle");
			lotteryid = intent.getStringExtra("zcLotno");
		}
	}

	// 初始化界面
	public void initView() {
		TextView titleText = (TextView) findViewById(R.id.layout_main_text_title);
		QQListView exList = (QQListView) findViewById(R.id.home_expandableListView);
		titleText.setText(titleStr);
		baseTeamList = getBaseTeamList(exList);
		initTopBtn();
		initListHeader();
		initProgressView();
	}

	public void initProgressView() {
		LinearLayout progressLayout = (LinearLayout) findViewById(R.id.join_up_layout_progress);
		LinearLayout failLayout = (LinearLayout) findViewById(R.id.join_up_layout_fail);
		LinearLayout noLayout = (LinearLayout) findViewById(R.id.join_up_layout_no_orders);
		ImageView rocketImage = (ImageView) findViewById(R.id.user_progressbar_btn);
		Button againBtn = (Button) findViewById(R.id.join_fail_btn);
		netProgressView = new NetProgressView(JcHistoryActivity.this,
				progressLayout, failLayout, noLayout, rocketImage, againBtn,
				this);
	}

	private void initTopBtn() {
		Button backBtn = (Button) findViewById(R.id.join_top_refresh_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button dateBtn = (Button) findViewById(R.id.join_top_help_btn);
		dateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap builds and shows the dialog, and later taps refresh and reuse it.
				// Once it exists, againNet retries with the dialog's date instead of DAY_NUM.
				if (datePicker == null) {
					datePicker = new DatePickerDialog(JcHistoryActivity.this,
							"日期选择", JcHistoryActivity.this);
					datePicker.showDialog();
					datePicker.createMyDialog();
				} else {
					datePicker.updateDatePicker();
					datePicker.showDialog();
				}
			}
		});
	}

	/**
	 * Public factory for the list wrapper; it always returns a JcNoticeList bound to this
	 * activity.
	 */
	public BaseTeamList getBaseTeamList(QQListView exList) {
		return new JcNoticeList(this, exList);
	}

	public void initListHeader() {
		LinearLayout headerView = (LinearLayout) findViewById(R.id.jc_list_header);
		baseTeamList.exList.setHeaderClick(headerView);
	}

	/**
	 * 网络请求 赛果信息
	 */
	public void jcTeamNet(final String startTime, final String endTime) {
		netProgressView.startProgress();
		// Created on the calling main thread, so the stopProgress posted at the end of the worker
		// runs on the UI thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.jcPrizeTeamPlan(lotteryid,
							startTime, endTime);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr)
							.getErrMsg();
					// The raw response is sent on and parsed by getJcPrizeTeamParser in the
					// handler, on the main thread.
					if (code == 0) {
						m.what = 0;
						m.obj = retrunStr;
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
				handler.post(new Runnable() {
					@Override
					public void run() {
						netProgressView.stopProgress();
					}
				});
			}
		}).start();

	}

	// 接收网络返回信息用;
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			// 正常
			case 0:
				baseTeamList.initListInfo(JsonParser
						.getJcPrizeTeamParser((String) m.obj));
				baseTeamList.initListView();
				// An empty result switches the progress view to its "no data" layout.
				if (baseTeamList.listInfos.size() == 0) {
					netProgressView.noLayoutVisable();
				}
				break;
			case 1:
				Toast.makeText(JcHistoryActivity.this, (String) m.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				// Unlike code 1, an exception shows no message text, only the failure layout.
				netProgressView.failLayoutVisable();
				break;
			}
		};
	};

	@Override
	public void againNet() {
		// Repeats the default query until the date dialog exists; after that it repeats the query
		// for the date currently in the dialog.
		if (datePicker == null) {
			jcTeamNet(DAY_NUM, null);
		} else {
			okBtn();
		}

	}

	@Override
	public void okBtn() {
		String dateStr = datePicker.getDateStr();
		// The same date as start and end limits the query to that single day.
		jcTeamNet(dateStr, dateStr);
	}

	@Override
	public void cancelBtn() {
	}

}
