/*
 * Shows the signed-in user's follow-up betting plans as a paged list, with three status tabs that
 * pick which plans the server returns. findViews wires the views and starts the first fetch.
 * getZhuiRecord runs the HTTP request on a fresh worker thread and posts the outcome to hShowInfo.
 * On the main thread, hShowInfo appends each page to list, which MyAdapter renders. Tab taps reset
 * the paging state and refetch. Tapping the footer fetches the next page. A row can open
 * ZhuiDetailActivity, and if that activity returns RESULT_OK, the row is removed.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.PageRepInfo;
import com.sellemex.net.newtransaction.pojo.StakeRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户追号记录页面
 * 
 */

public class ZhuiRecordActivity extends Activity {
	/** List对象 */
	private List<StakeRepInfo> list, tempList;
	/** 方案状态 */
	private int plan_flag;
	/** 页数 */
	private int page_index = 0;
	/** 请求次数：只显示最后一次请求的结果 */
	private int load_count = 0;

	private Button btnReturn;
	private Button btnIn;
	private Button btnCompleted;
	private Button btnAborted;
	/**
	 * Footer built in code rather than the layout; its label switches between "see more" and "no
	 * more" as pages arrive.
	 */
	private Button btnMore;
	/** 进度对话框 **/
	private MyProgressDialog pd;

	private ListView lvRecord;
	private MyAdapter myAdapter;
	/**
	 * Empty-state panel, hidden at the start of each fresh load and shown when a successful reply
	 * holds no rows.
	 */
	LinearLayout noLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhui_record);
		// All view setup and the first fetch happen in findViews.
		findViews();

	}

	private void findViews() {
		// Starts on the first tab, matching the highlight set on btnIn below; 7, 8 and 9 are the
		// tab values that planListener assigns.
		plan_flag = 7;
		list = new ArrayList<StakeRepInfo>();
		myAdapter = new MyAdapter(this);

		btnIn = (Button) findViewById(R.id.btnIn);
		btnCompleted = (Button) findViewById(R.id.btnCompleted);
		btnAborted = (Button) findViewById(R.id.btnAborted);
		btnIn.setBackgroundResource(R.drawable.button_o);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		// The three tabs share the screen width minus PublicMethod.getPxInt(this, 60) evenly, e.g.
		// a 1080 px screen with 180 px subtracted gives (1080 - 180) / 3 = 300 px each.
		int width = (PublicMethod.getDisplayWidth(this) - PublicMethod.getPxInt(this, 60)) / 3;
		btnIn.setWidth(width);
		btnCompleted.setWidth(width);
		btnAborted.setWidth(width);
		btnIn.setOnClickListener(planListener);
		btnCompleted.setOnClickListener(planListener);
		btnAborted.setOnClickListener(planListener);

		btnMore = new Button(this);
		btnMore.setText(R.string.j_no_more);
		btnMore.setFocusable(true);
		btnMore.setOnClickListener(moreListener);

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		lvRecord.addFooterView(btnMore);
		lvRecord.setAdapter(myAdapter);
		lvRecord.setOnItemClickListener(itemListener);
		noLayout = (LinearLayout) findViewById(R.id.join_up_layout_no_orders);
		getZhuiRecord(false);

	}

	/**
	 * 获取记录
	 * 
	 * @param flag
	 *            是否用于添加新数据的标记
	 */
	private void getZhuiRecord(final boolean flag) {
		// A fresh load (flag false) gets a progress dialog and hides the empty panel and footer
		// until the reply decides; a "more" load (flag true) runs silently and leaves them alone.
		if (!flag) {
			pd = new MyProgressDialog(this);
			pd.setMessage("正在获取用户追号信息");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			noLayout.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
		}
		// Counted on the main thread; a later fetch (another tab, another tap) makes this one's
		// reply stale.
		final int load = ++load_count;
		Thread thread = new Thread() {
			@Override
			public void run() {
				// arg1 carries this fetch's number so handleMessage can compare it with
				// load_count.
				Message msg = new Message();
				msg.arg1 = load;
				try {
					// Looper.prepare throws if the thread already has a looper; every fetch starts
					// a new Thread, so it runs once per thread.
					Looper.prepare();
					// Asks for the page after the last one shown, so the first fetch after a
					// reset to 0 asks for page 1 and each "more" fetch asks for the next page.
					// page_index is advanced only when the page comes, so a failed page is asked
					// for again.
					String content = HttpHelp.getUserStakeList(null, null, null, plan_flag, 2, page_index + 1);
					// An error code of 0 means success; any other code sends the server's message
					// to be shown as a toast.
					int errCode = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (errCode == 0) {
						// Parsed by handleMessage on the main thread, where the page counter,
						// pageInfo, tempList and list change.
						msg.obj = content;
						msg.what = TRY_SUCCESS;
					} else {
						msg.what = TRY_ERROR;
						msg.obj = errMsg;
					}
					// hShowInfo was created with the activity on the main thread, so handleMessage
					// runs there, not on this worker.
					hShowInfo.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = TRY_EXCEPTION;
					msg.obj = e;
					hShowInfo.sendMessage(msg);
				}
				// The dialog is closed from the worker after the message is queued, on both
				// success and failure, and only for fresh loads since only they created one.
				if (!flag) {
					pd.cancel();
					pd.dismiss();
				}
			}
		};

		thread.start();
		if (!flag) {
			// Shown after the worker starts; the worker closes it when done.
			pd.show();
		}
	}

	/** 正确获取数据 */
	private final int TRY_SUCCESS = 0;

	/** 业务系统错误 */
	private final int TRY_ERROR = 1;
	/** 系统错误 */
	private final int TRY_EXCEPTION = 2;

	/** 处理网络返回信息 */
	private Handler hShowInfo = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The reply of a fetch that a later one replaced is dropped.
			if (msg.arg1 != load_count) {
				return;
			}

			switch (msg.what) {
			case TRY_SUCCESS:
				// Incremented before the page-total check, so after the first page page_index is
				// 1.
				page_index++;
				pageInfo = JsonParser.getPageInfo((String) msg.obj);
				tempList = JsonParser.getUserStakeListParser((String) msg.obj);

				if (tempList.size() > 0) {
					// More is offered only for a full page that is not the last: with pageTotal 3,
					// after page 2 page_index is 2, so the footer says "see more"; after page 3 it
					// equals the total and says "no more".
					if ((tempList.size() >= HttpHelp.PAGE_SIZE && pageInfo.getPageTotal() != page_index)) {
						btnMore.setVisibility(View.VISIBLE);
						btnMore.setText(R.string.j_see_more);
					} else {
						// Only the text changes here; the footer's visibility stays as it was.
						btnMore.setText(R.string.j_no_more);
					}
					list.addAll(tempList);
				} else {
					btnMore.setText(R.string.j_no_more);
					noLayout.setVisibility(View.VISIBLE);
				}
				myAdapter.notifyDataSetChanged();

				break;
			case TRY_ERROR:
				Toast.makeText(ZhuiRecordActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case TRY_EXCEPTION:
				NetTool.exceptionDeal(ZhuiRecordActivity.this, (Exception) msg.obj, true);
				break;

			default:
				break;
			}

		}

	};
	/**
	 * Replaced by each successful reply and read by moreListener to decide whether another page
	 * exists.
	 */
	private PageRepInfo pageInfo;

	private View.OnClickListener moreListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Fetches only when the last page was exactly PAGE_SIZE rows and pages remain;
			// otherwise a tap does nothing.
			if (tempList.size() == HttpHelp.PAGE_SIZE && pageInfo.getPageTotal() > page_index) {
				getZhuiRecord(true);
			}
		}
	};
	private View.OnClickListener planListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Tapping the tab already shown still resets and reloads it.
			if (v == btnIn) {
				plan_flag = 7;
			} else if (v == btnCompleted) {
				plan_flag = 8;
			} else if (v == btnAborted) {
				plan_flag = 9;
			}

			// Paging restarts at 0 and rows are cleared before the fetch, so the first page
			// replaces rather than appends; the fetch's new load number makes any pending older
			// reply be dropped.
			page_index = 0;
			list.clear();
			myAdapter.notifyDataSetChanged();
			lvRecord.setSelection(0);
			btnIn.setBackgroundResource(R.drawable.button_g);
			btnCompleted.setBackgroundResource(R.drawable.button_g);
			btnAborted.setBackgroundResource(R.drawable.button_g);
			// Every tab is greyed, then only the tapped one is highlighted.
			v.setBackgroundResource(R.drawable.button_o);

			getZhuiRecord(false);

		}
	};

	/**
	 * Row index of the plan opened in the detail screen, used by onActivityResult to remove that
	 * row.
	 */
	private int currentPosition;
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only plans with type 1 open the detail screen; the others get a toast instead.
			if (list.get(position).getSchTypes() == 1) {
				currentPosition = position;
				Intent intent = new Intent(ZhuiRecordActivity.this, ZhuiDetailActivity.class);
				intent.putExtra("crate_name", list.get(position).getCreateUser());
				intent.putExtra("lotteryName", list.get(position).getLotteryDesc());
				intent.putExtra("create_time", list.get(position).getAddTime());
				intent.putExtra("finish_issue", list.get(position).getPassIssue());
				intent.putExtra("zhui_issue", list.get(position).getSchIssue());
				intent.putExtra("zhui_money", list.get(position).getSchValue());
				intent.putExtra("bonus_flag", list.get(position).getBonusStop());
				intent.putExtra("issue", list.get(position).getIssue());
				intent.putExtra("serialId", list.get(position).getSerialId());
				intent.putExtra("status", list.get(position).getSchStatus());
				intent.putExtra("lotteryId", list.get(position).getLotteryId());
				// Request code 0; onActivityResult looks only at the result code.
				startActivityForResult(intent, 0);

			} else {
				Toast.makeText(ZhuiRecordActivity.this, R.string.j_go_url, Toast.LENGTH_LONG).show();
			}

		}

	};

	/** 返回记录 */
	private View.OnClickListener returnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/** 定义适配器类 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public MyAdapter(Context context) {
			// The inflater comes from the activity passed in the constructor.
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts only loaded rows; the footer button is not part of the adapter.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder from the tag instead of calling findViewById
			// again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.zhui_record_item, null);
				holder = new ViewHolder();
				holder.time = (TextView) convertView.findViewById(R.id.tvTime);
				holder.issue = (TextView) convertView.findViewById(R.id.tvIssue);
				holder.money = (TextView) convertView.findViewById(R.id.tvJoinMoney);
				holder.status = (TextView) convertView.findViewById(R.id.tvStatus);
				holder.zhuiIssues = (TextView) convertView.findViewById(R.id.tvZhuiIssue);
				holder.finishIssues = (TextView) convertView.findViewById(R.id.tvFinishIssue);
				holder.leftIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.ivPoint = (ImageView) convertView.findViewById(R.id.ivPoint);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StakeRepInfo sr = list.get(position);
			holder.issue.setText(Html.fromHtml("<font color='#666666'>第</font><font color='#333333'>" + sr.getIssue() + "</font><font color='#666666'>期</font>"));
			// A plan with winnings shows the formatted bonus amount; otherwise it shows its status
			// text.
			if (sr.getBonusValue() > 0) {
				holder.status.setText(Html.fromHtml("<font color='#ff3300'>￥" + NetTool.moneyFormat(sr.getBonusValue()) + "</font>"));
			} else {
				holder.status.setText(Html.fromHtml("<font color='#ff3300'>" + sr.getSchStatus() + "</font>"));
			}
			holder.time.setText(sr.getAddTime());
			holder.zhuiIssues.setText("追号期数:" + sr.getSchIssue());
			holder.finishIssues.setText("完成期数:" + sr.getPassIssue());

			holder.money.setText(Html.fromHtml("<font color='#666666'>方案金额:</font><font color='#ff3300'>￥" + NetTool.moneyFormat(sr.getCurrentValue()) + "</font>"));
			// The icon is the entry of ICONS whose PAPER_CODE at the same index equals the plan's
			// lottery id; if no entry matches, the icon background is left unchanged.
			for (int i = 0; i < NetConstant.ICONS.length; i++) {
				if (NetConstant.PAPER_CODE[i].equals(sr.getLotteryId())) {
					holder.leftIcon.setBackgroundResource(NetConstant.ICONS[i]);
					break;
				}
			}
			// The marker appears on every plan except type 2.
			if (sr.getSchTypes() == 2) {
				holder.ivPoint.setVisibility(View.INVISIBLE);
			} else {
				holder.ivPoint.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView time;
			TextView issue;
			TextView money;
			TextView status;
			TextView finishIssues;
			TextView zhuiIssues;
			ImageView leftIcon;
			ImageView ivPoint;

		}
	}

	// 返回结果
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK from the detail screen changes the list.
		switch (resultCode) {
		case RESULT_OK:
			// Removes the row recorded in currentPosition when the detail screen was opened,
			// without a refetch.
			list.remove(currentPosition);
			myAdapter.notifyDataSetChanged();
			break;
		}
	}

	public void onPause() {
		super.onPause();
		// Reports the pause to MobclickAgent analytics after the framework's own handling.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		// Adds nothing beyond the framework's onStop.
		super.onStop();
	}

}
