/*
 * Shows the latest draw results as a list: a worker thread fetches draws through HttpHelp and
 * hands the parsed result to hShowInfo on the main thread. There the draws are filtered and
 * ordered by NetConstant.MAIN_PAPER_CODE, a fixed "210" entry is appended, and a new ListAdapter
 * is installed over the shared list field. Rows render their numbers through the static
 * createPrizeNum helpers, either as ball views or as one line of text. Item clicks open a history
 * or detail screen chosen by lottery id, and tapping the progress icon repeats the fetch.
 */
package com.sellemex.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.notice.jc.JcHistoryActivity;
import com.sellemex.custom.RotateProgress;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.DrawlotteryRepInfo;
import com.sellemex.pojo.BonusBallView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告主界面
 */
public class NoticeMainActivity extends Activity {
	// 接收网络返回信息用;
	private Handler hShowInfo = new Handler() {
		// Runs on the main thread because the Handler is created with the activity. Code 0
		// refills list from the parsed draws and rebuilds the adapter, code 1 shows the server
		// message and code 2 passes the exception to NetTool.
		public void handleMessage(Message m) {
			switch (m.what) {
			// 正常
			case 0:
				// getListInfo clears list before listAddJcInfo appends, so each refresh leaves
				// exactly one "210" entry, always in last place.
				getListInfo((List<DrawlotteryRepInfo>) m.obj);
				listAddJcInfo();
				// The adapter reads the list field directly, so installing a new one makes the
				// ListView rebuild its rows from the refilled list.
				listView.setAdapter(new ListAdapter(NoticeMainActivity.this));
				break;
			case 1:
				Toast.makeText(NoticeMainActivity.this, (String) m.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				NetTool.exceptionDeal(NoticeMainActivity.this,
						(Exception) m.obj, false);
				break;
			}
		};
	};

	/**
	 * Shared by the handler, the adapter and the click listener; it is modified only inside
	 * handler messages, so every change happens on the main thread.
	 */
	private List<DrawlotteryRepInfo> list;
	private ListView listView;
	// 进度条
	RotateProgress rotateProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// Must run before findViews, because findViews starts a fetch that calls
		// rotateProgress.startProgress and would find rotateProgress still null.
		initProgress();
		findViews();
		// Runs after findViews because listView is assigned there.
		setListeners();
	}

	/**
	 * 进度条初始化
	 */
	private void initProgress() {
		ImageView rocketImage = (ImageView) findViewById(R.id.user_progressbar_btn);
		rotateProgress = new RotateProgress(NoticeMainActivity.this,
				rocketImage);
		// The progress icon also acts as a refresh button that repeats the whole fetch.
		rocketImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getNoticeList();
			}
		});
	}

	private void findViews() {
		list = new ArrayList<DrawlotteryRepInfo>();
		// List
		listView = (ListView) findViewById(R.id.base_list_listview);
		getNoticeList();
	}

	private void setListeners() {
		listView.setOnItemClickListener(itemListener);
	}

	/*
	 * 获取开奖列表信息
	 */
	private void getNoticeList() {

		rotateProgress.startProgress();
		Thread thread = new Thread() {
			public void run() {
				Message m = new Message();
				try {
					// Gives the worker thread its own message queue; a thread may call this only
					// once, which holds because every fetch starts a new thread.
					Looper.prepare();
					String content = HttpHelp.getDrawlottery(null, "");

					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content)
							.getErrMsg();
					if (code == 0) {
						// The parsed draws go to the UI with message 0, which refills list there,
						// so the adapter never reads a list that is changing.
						m.obj = JsonParser.getDrawlotteryParser(content);
						m.what = 0;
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
				// Reached after every outcome, because the catch above takes all exceptions.
				rotateProgress.stopProgress();
			}
		};
		thread.start();

	}

	/**
	 * For each code in MAIN_PAPER_CODE order, takes the first draw with that lottery id, gives it
	 * the icon at the same index and appends it. Draws with ids outside the table are dropped, and
	 * codes with no draw are skipped. For example, if the response has draws only for the first
	 * and third codes, list gets two entries, with MAIN_ICONS[0] and MAIN_ICONS[2].
	 */
	private void getListInfo(List<DrawlotteryRepInfo> listInfo) {
		list.clear();
		for (int j = 0; j < NetConstant.MAIN_PAPER_CODE.length; j++) {
			String lotteryId = NetConstant.MAIN_PAPER_CODE[j];
			for (int i = 0; i < listInfo.size(); i++) {
				DrawlotteryRepInfo info = listInfo.get(i);
				if (listInfo.get(i).getLotteryId().equals(lotteryId)) {
					info.setIconId(NetConstant.MAIN_ICONS[j]);
					list.add(info);
					break;
				}
			}
		}

	}

	/*
	 * list 末尾加入竞彩信息
	 */
	private void listAddJcInfo() {
		// This entry sets only id, name and icon, so the "210" branches in getView and in the
		// click listener read nothing else from it.
		DrawlotteryRepInfo repInfo = new DrawlotteryRepInfo();
		repInfo.setLotteryId("210");
		repInfo.setLotteryName(getString(R.string.title_jcz));
		repInfo.setIconId(R.drawable.join_jczq);
		list.add(repInfo);
	}

	class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for a fresh row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.notice_main_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.tvLotteryName);
				holder.issue = (TextView) convertView
						.findViewById(R.id.tvIssue);
				holder.llCode = (LinearLayout) convertView
						.findViewById(R.id.llCode);
				holder.leftIcon = (ImageView) convertView
						.findViewById(R.id.account_recharge_type);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// One params object per row, shared by every number view added to it, with a 5 px
			// right margin between them.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(0, 0, 5, 0);

			DrawlotteryRepInfo dri = list.get(position);
			holder.name.setText(dri.getLotteryName());
			holder.leftIcon.setBackgroundResource(dri.getIconId());
			if (dri.getLotteryId().equals("210")
					|| dri.getLotteryId().equals("214")) {
				// Recycled rows may still hold another row's number views, so they are cleared
				// before new ones are added; issue and time are blanked for the same reason.
				holder.llCode.removeAllViews();
				createPrizeNum(NoticeMainActivity.this, holder.llCode, param,
						dri.getLotteryId(),
						getString(R.string.jc_notice_main_list_content));
				holder.issue.setText("");
				holder.tvTime.setText("");
			} else {
				initNoJcItem(holder, param, dri);
			}
			return convertView;
		}

		private void initNoJcItem(ViewHolder holder,
				LinearLayout.LayoutParams param, DrawlotteryRepInfo dri) {
			holder.llCode.removeAllViews();
			if ("114".equals(dri.getLotteryId())) {
				// For "114" the first two characters of the issue are dropped; a seven-character
				// issue shows its last five.
				holder.issue.setText("第" + dri.getIssue().substring(2) + "期");
			} else {
				holder.issue.setText("第" + dri.getIssue() + "期");
			}
			createPrizeNum(NoticeMainActivity.this, holder.llCode, param,
					dri.getLotteryId(), dri.getBonusCode());
			// The literal text "null" marks a missing time, and in that case tvTime is not set.
			if (!dri.getBonusTime().equals("null")) {
				if ("113".equals(dri.getLotteryId())
						|| "114".equals(dri.getLotteryId())) {
					// If the time follows the pattern yyyy-MM-dd HH:mm:ss, "113" and "114" show
					// everything from index 10 on (" HH:mm:ss"), and other lotteries show
					// characters 2 to 9 ("yy-MM-dd").
					holder.tvTime.setText(dri.getBonusTime().substring(10));
				} else {
					holder.tvTime.setText(dri.getBonusTime().substring(2, 10));
				}
			}
		}

		class ViewHolder {
			TextView name;
			TextView issue;
			LinearLayout llCode;
			ImageView leftIcon;
			TextView tvTime;
		}
	}

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DrawlotteryRepInfo dri = list.get(position);
			if (dri.getLotteryId().equals("210")
					|| dri.getLotteryId().equals("214")) {
				// Name and id travel as "zcTitle" and "zcLotno", the extras read by
				// JcHistoryActivity.initInfo.
				Intent intent = new Intent(NoticeMainActivity.this,
						JcHistoryActivity.class);
				intent.putExtra("zcTitle", dri.getLotteryName());
				intent.putExtra("zcLotno", dri.getLotteryId());
				startActivity(intent);
			} else {
				noJcitemClick(dri);
			}
		}

		private void noJcitemClick(DrawlotteryRepInfo dri) {
			Intent intent = new Intent();

			intent.putExtra("lotteryId", dri.getLotteryId());
			// "113" and "114" open the history list with only the id; every other id opens the
			// detail screen, which also receives issue and bonus time.
			if ("114".equals(dri.getLotteryId())
					|| "113".equals(dri.getLotteryId())) {
				intent.setClass(NoticeMainActivity.this,
						HistoryNoticeActivity.class);
			} else {
				intent.setClass(NoticeMainActivity.this,
						NoticeDetailActivity.class);
				intent.putExtra("issue", dri.getIssue());
				intent.putExtra("bonus_time", dri.getBonusTime());
			}
			startActivity(intent);
		}
	};

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param llCode
	 *            包含号码的linearlayout
	 * @param param
	 *            layoutParam
	 * @param lotno
	 *            彩种Id
	 * @param prizeCode
	 *            开奖号
	 */
	public static void createPrizeNum(Context context, LinearLayout llCode,
			LinearLayout.LayoutParams param, String lotno, String prizeCode) {
		// A missing code, either null or the text "null", adds no views at all.
		if (prizeCode == null || prizeCode.equals("null")) {
			return;
		}
		// Chosen by lottery id: NetTool's isZcLotno ids get red 20 dip text, isJcLotno ids get
		// black 18 dip text, and all others get number balls.
		if (NetTool.isZcLotno(lotno)) {
			initPrizeText(context, llCode, param, prizeCode, Color.RED, 20);
		} else if (NetTool.isJcLotno(lotno)) {
			initPrizeText(context, llCode, param, prizeCode, Color.BLACK, 18);
		} else {
			initPrizeNum(context, llCode, param, lotno, prizeCode);
		}
	}

	/*
	 * 添加开奖号 用号码球显示
	 */
	private static void initPrizeNum(Context context, LinearLayout llCode,
			LinearLayout.LayoutParams param, String lotno, String prizeCode) {
		// NetTool builds one BonusBallView per number, and the balls are added in the order
		// returned.
		BonusBallView[] balls = NetTool.getBonusCodeBall(context, prizeCode,
				lotno);
		for (int j = 0; j < balls.length; j++) {
			llCode.addView(balls[j], param);
		}
	}

	/*
	 * 添加开奖号 用text 显示
	 */
	private static void initPrizeText(Context context, LinearLayout llCode,
			LinearLayout.LayoutParams param, String prizeCode, int color,
			int size) {
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		text.setTextColor(color);
		// Joins the comma-separated code into one TextView with single spaces and no trailing
		// space; "1,2,3" becomes "1 2 3".
		String[] codes = prizeCode.split(",");
		for (int i = 0; i < codes.length; i++) {
			text.append(codes[i]);
			if (i != codes.length - 1) {
				text.append(" ");
			}
		}
		llCode.addView(text, param);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so the Activity's default key
		// handling, Back included, is skipped and the event is reported as unhandled.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
