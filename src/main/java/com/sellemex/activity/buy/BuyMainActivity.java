/*
 * Shows the purchase hall: a list of lottery types, a rotating campaign banner and, in sales
 * builds, register and login buttons. onCreate starts a worker that fetches reward lotteries. A
 * non-empty result reaches hShowInfo, which sorts it, rebuilds the list and starts a second worker
 * for campaign images, whose result in turn builds the banner. The banner advances by Timer ticks
 * that wait while the screen is paused. A watcher thread wakes them after onResume, and onDestroy
 * stops both. List rows put fetched reward entries first, then the fixed catalogue, skipping
 * catalogue names already present.
 */
package com.sellemex.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.base.BaseListActivity;
import com.sellemex.activity.buy.reward.ImageAdapter;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.login.RegisterActivity;
import com.sellemex.activity.start.StartActivity;
import com.sellemex.constant.Constants;
import com.sellemex.constant.UmengActionID;
import com.sellemex.custom.GuideGallery;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.dialog.UpdateDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CampaignRepEntity;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.net.newtransaction.pojo.RewardRepEntity;
import com.sellemex.uitl.ComparatorLotteryName;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 购彩投注
 */
public class BuyMainActivity extends BaseListActivity {

	/**
	 * Banner container; it is made visible only when campaign images have loaded, and the close
	 * icon hides it.
	 */
	private RelativeLayout rlAdv;
	private ImageView ivClose;
	private LinearLayout pointLinear;

	/**
	 * 大厅的Gallery
	 */
	public GuideGallery ggImages;

	private ListAdapter myAdapter;

	/**
	 * Keys into each row map that listData fills and that ListAdapter and the item click listener
	 * read.
	 */
	private String ICON = "icon", TITLE = "tile", CONTENT = "content", MY_CLASS = "my_class";

	/**
	 * Campaigns whose image decoded. It is assigned on the image worker thread, and the UI thread
	 * reads it only after message 0, which is sent once the list is filled.
	 */
	private List<CampaignRepEntity> listCr;

	/** 存储公共的ICON **/
	private int[] icons = { R.drawable.join_gd11x5, R.drawable.join_ssc, R.drawable.join_ssq, R.drawable.join_dlt,
			R.drawable.join_fc3d, R.drawable.join_qlc, R.drawable.join_qxc, R.drawable.join_pl3, R.drawable.join_pl5,
			R.drawable.join_zcsfc, R.drawable.join_zcr9c, R.drawable.join_jczq };
	/** 存放彩种名称 **/
	private int[] iconTitles = { R.string.title_sxw, R.string.title_ssc, R.string.title_ssq, R.string.title_dlt,
			R.string.title_fc3d, R.string.title_qlc, R.string.title_qxc, R.string.title_pl3, R.string.title_pl5,
			R.string.title_ct_sf, R.string.title_ct_rxj, R.string.title_jcz };
	/** 存放彩种内容 **/
	private int[] contentTitles = { R.string.title_content_sxw, R.string.title_content_ssc, R.string.title_content_ssq,
			R.string.title_content_dlt, R.string.title_content_fc3d, R.string.title_content_qlc,
			R.string.title_content_qxc, R.string.title_content_pl3, R.string.title_content_pl5,
			R.string.title_content_ct_sf, R.string.title_content_ct_rxj, R.string.title_content_jczq, };

	/**
	 * Preferences file holding the updateOne and isCreate flags read by isUpdate and
	 * createShortCut.
	 */
	private RWSharedPreferences shellRW;
	private Thread timeThread = null;

	/**
	 * onResume sets this to false. The watcher thread then wakes the banner task and sets it back
	 * to true, so each resume wakes the task once.
	 */
	public boolean timeFlag = true;

	/**
	 * Volatile so the watcher thread sees the write from onDestroy and leaves its loop.
	 */
	private volatile boolean isExit = false;
	public ImageTimerTask timeTask = null;
	/**
	 * Next gallery position, computed on the Timer thread and passed to the UI handler in a
	 * message.
	 */
	int galleryPosition = 0;
	/**
	 * Index of the dot currently drawn as selected; changePointView moves it.
	 */
	private int positon = 0;
	private Timer autoGallery = new Timer();

	/**
	 * It starts empty, so the first listData call, made during BaseListActivity.onCreate, builds
	 * only the fixed catalogue.
	 */
	private List<RewardRepEntity> listRr = new ArrayList<RewardRepEntity>();

	/**
	 * Created on the main thread, so every case runs there. Code 0 builds the banner, 1 shows a
	 * server error text and 5 follows a reward fetch that returned entries. Code 8, sent when no
	 * campaign image decoded, matches no case and is ignored.
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {

			case 0:
				initCampaign();
				break;
			case 1:
				Toast.makeText(BuyMainActivity.this, (String) m.obj, Toast.LENGTH_LONG).show();
				break;
			// The image fetch starts only after rewards arrive. The rewards are sorted before the
			// adapter is replaced, so reward rows lead the list in sorted order.
			case 5:
				getCampaignImages();
				ComparatorLotteryName cn = new ComparatorLotteryName();
				Collections.sort(listRr, cn);
				listView.setAdapter(new ListAdapter(BuyMainActivity.this, listData()));
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already set the layout and built the first list, so the title view
		// exists here.
		setTopTitle(getString(R.string.buy_top_title));
		shellRW = new RWSharedPreferences(this, "addInfo");
		// Shows either the one-time update dialog or the shortcut offer, never both in the same
		// start.
		isUpdate();
		if (Constants.IS_SALES) {
			initTopBtn();
		}
		getRewardLottery();
	}

	// 大厅活动
	private View.OnClickListener closeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			rlAdv.setVisibility(View.GONE);
		}
	};

	// 初始化大厅活动界面
	private void initCampaign() {
		// The first tick comes after 5 s and then one every 5 s. Each tick asks the UI handler to
		// advance the gallery by one.
		timeTask = new ImageTimerTask();
		autoGallery.scheduleAtFixedRate(timeTask, 5000, 5000);
		// Every 1.5 s this thread checks timeFlag, which onResume clears. If it is clear, it wakes
		// the timer task that onPause held back and sets the flag again, so each resume wakes the
		// task only once. onDestroy ends it.
		timeThread = new Thread() {

			public void run() {
				while (isExit == false) {

					try {
						Thread.sleep(1500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// notifyAll needs the task's monitor, which is the same lock the waiting tick
					// holds around its check and wait().
					synchronized (timeTask) {
						if (timeFlag == false) {
							timeTask.timeCondition = true;
							timeTask.notifyAll();
							timeFlag = true;
						}
					}
				}

			}
		};
		timeThread.start();
		rlAdv = (RelativeLayout) findViewById(R.id.rlAdv);
		rlAdv.setVisibility(View.VISIBLE);
		ggImages = (GuideGallery) findViewById(R.id.myGallery); // 初始画 GuideGallery
		ggImages.setImageActivity(this);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		ivClose.setOnClickListener(closeListener);
		ImageAdapter imageAdapter = new ImageAdapter(listCr, this); // 制作图片
		ggImages.setAdapter(imageAdapter); // 为 Gallery 设定图片

		pointLinear = (LinearLayout) this.findViewById(R.id.llPoint);
		// Dots are drawn only for two or more campaigns. The first starts as current, which
		// matches positon 0.
		if(listCr.size()>1){
			for (int i = 0; i < listCr.size(); i++) {
				ImageView pointView = new ImageView(this);
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.feature_point_cur);
				} else {
					pointView.setBackgroundResource(R.drawable.feature_point);
				}
				pointLinear.addView(pointView);
			}
		}

		ggImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The modulo maps the gallery position onto the list. Example: position 7 with 3
				// campaigns opens the campaign at index 1.
				Uri uri = Uri.parse(listCr.get(position % listCr.size()).getActUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
	}

	/**
	 * Runs on a background thread. It checks the common error code, then downloads and decodes
	 * each campaign image, keeping only entries whose bitmap decoded.
	 */
	private void getCampaignImages() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					String content = HttpHelp.getCampaignImages();
					CommonRepInfo cr;
					cr = JsonParser.commonParser(content);
					if (cr.getErrCode() == 0) {
						List<CampaignRepEntity> listCrs = JsonParser.parseCampaingnImages(content);
						listCr = new ArrayList<CampaignRepEntity>();
						// 获取图片
						for (int i = 0; i < listCrs.size(); i++) {
							InputStream inputStream = HttpHelp.getImageStream(listCrs.get(i).getImgUrl());
							listCrs.get(i).setBm(BitmapFactory.decodeStream(inputStream));
							inputStream.close();
							if (listCrs.get(i).getBm() != null) {
								listCr.add(listCrs.get(i));
							}
						}
						// Message 0 is sent only if at least one image decoded; otherwise message
						// 8 is sent.
						if (listCr.size() > 0) {
							m.what = 0;
							hShowInfo.sendMessage(m);
						} else {
							m.what = 8;
							hShowInfo.sendMessage(m);
						}
					} else {
						m.what = 1;
						m.obj = cr.getErrMsg();
						hShowInfo.sendMessage(m);
					}

				} catch (Exception e) {
					// A network or parse failure is only printed and no message is sent, so no
					// banner appears.
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Fetches reward lotteries on a background thread and assigns listRr there; the UI thread
	 * reads it only after message 5.
	 */
	private void getRewardLottery() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					// Gives this worker a message queue. Looper.loop at the end returns at once, as the
					// queue is told to quit first, so the thread ends after the fetch.
					Looper.prepare();
					String content = HttpHelp.getRewardLottery();
					CommonRepInfo cr;
					cr = JsonParser.commonParser(content);
					if (cr.getErrCode() == 0) {
						m.what = 5;
						listRr = JsonParser.parseRewardLottery(content);
						// With zero entries no message is sent, so the list keeps only the
						// catalogue and the campaign fetch never starts.
						if (listRr.size() > 0) {
							hShowInfo.sendMessage(m);
						}
					} else {
						m.what = 1;
						m.obj = cr.getErrMsg();
						hShowInfo.sendMessage(m);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isLoginBtn();
		// Lets the watcher thread resume the banner within about 1.5 s.
		timeFlag = false;
		NetTool.getMachineInfo(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * In sales builds it hides register and login while logged in and shows them otherwise. It
	 * runs on every resume, so a login made on another screen shows on return.
	 */
	private void isLoginBtn() {
		if (Constants.IS_SALES) {
			if (NetConstant.isLogin) {
				isVisible(R.id.join_top_back_btn, false);
				isVisible(R.id.join_top_right_btn, false);
			} else {
				isVisible(R.id.join_top_back_btn, true);
				isVisible(R.id.join_top_right_btn, true);
			}
		}
	}

	/**
	 * 初始化顶部按钮
	 */
	private void initTopBtn() {
		initTopBtn(R.id.join_top_back_btn, "注册", RegisterActivity.class, false);
		initTopBtn(R.id.join_top_right_btn, "登录", LoginActivity.class, true);
	}

	/**
	 * 初始化顶部按钮事件
	 * 
	 * @param btnId
	 *            按钮ID
	 * @param name
	 *            按钮名称
	 * @param activityClass
	 *            按钮点击时要打开的Activity
	 * @param isLogin
	 *            是否为登陆，套用友盟统计点
	 */
	private void initTopBtn(int btnId, String name, final Class activityClass, final boolean isLogin) {
		Button btn = (Button) findViewById(btnId);
		btn.setBackgroundResource(R.drawable.login_btn_select);
		btn.setVisibility(View.VISIBLE);
		btn.setText(name);
		// activityClass and isLogin are final so the listener can capture them. The flag picks
		// which analytics event is counted before the screen opens.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isLogin) {
					MobclickAgent.onEvent(BuyMainActivity.this, UmengActionID.buyLoginBtn);
				} else {
					MobclickAgent.onEvent(BuyMainActivity.this, UmengActionID.buyRegisterBtn);
				}
				Intent intent = new Intent(BuyMainActivity.this, activityClass);
				startActivity(intent);
			}
		});

	}

	/**
	 * 是否可见
	 * 
	 * @param btnId
	 * @param isVisible
	 */
	private void isVisible(int btnId, boolean isVisible) {
		Button btn = (Button) findViewById(btnId);
		if (isVisible) {
			btn.setVisibility(View.VISIBLE);
		} else {
			btn.setVisibility(View.GONE);
		}
	}

	private void isUpdate() {
		// updateOne is reset before the dialog shows, so the update prompt appears on only one
		// start.
		boolean isOne = shellRW.getBooleanValue("updateOne", false);
		if (isOne) {
			shellRW.putBooleanValue("updateOne", false);
			new UpdateDialog(this).isUpdate();
		} else {
			createShortCut();
		}
	}

	@Override
	protected AdapterView.OnItemClickListener listOnclick() {
		return new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);

				// Rows come from listData, so the item is a row map whose MY_CLASS value is the
				// screen to open.
				Intent intent = new Intent(BuyMainActivity.this, (Class) map.get(MY_CLASS));
				startActivity(intent);

			}
		};
	}

	protected List<Map<String, Object>> listData() {
		// Reward rows come first, and each one's name is added to a comma-joined list. Then each
		// catalogue lottery whose title is not found in that list is added. Example: if one reward
		// name equals a catalogue title, eleven of the twelve catalogue rows follow. The test is a
		// substring match, so a title found inside any fetched name is also skipped.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < listRr.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(TITLE, listRr.get(i).getLotteryName());
			map.put(CONTENT, listRr.get(i).getActTitle());
			map.put(ICON, listRr.get(i).getIconId());
			map.put(MY_CLASS, PublicMethod.getClass(this, listRr.get(i).getLotteryName()));
			sb.append(listRr.get(i).getLotteryName());
			sb.append(",");
			list.add(map);
		}

		// icons, iconTitles and contentTitles are read at the same index, so they must stay
		// parallel in order and length.
		for (int i = 0; i < icons.length; i++) {
			if (!sb.toString().contains(getString(iconTitles[i]))) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(TITLE, getString(iconTitles[i]));
				map.put(CONTENT, getString(contentTitles[i]));
				map.put(ICON, icons[i]);
				map.put(MY_CLASS, PublicMethod.getClass(this, getString(iconTitles[i])));

				list.add(map);
			}
		}
		return list;
	}

	@Override
	protected BaseAdapter listAdapter(List list) {
		myAdapter = new ListAdapter(this, list);
		return myAdapter;
	}

	/**
	 * 首次启动 创建快捷方式
	 */
	private void createShortCut() {

		// shortCutDialog saves isCreate as soon as it opens, whatever the answer, so the offer is
		// not repeated once that flag reads true.
		if (!shellRW.getBooleanValue("isCreate")) {
			shortCutDialog();
		}
	}

	/**
	 * 弹出是否创建快捷方式的对话框
	 */
	private void shortCutDialog() {
		BaseDialog shortcutDialog = new BaseDialog(this, "温馨提示", "您是否需要为百姓彩票添加桌面创建快捷方式？") {

			@Override
			public void onOkButton() {
				addShortCut();
			}

			@Override
			public void onCancelButton() {
				dialogCancel();
			}
		};
		// The flag is saved before the dialog shows, so cancelling or closing it still counts as
		// asked.
		shellRW.putBooleanValue("isCreate", true);
		shortcutDialog.showDialog();
		shortcutDialog.createWrapDialog();
		shortcutDialog.setOkButtonStr("添加");
	}

	public void addShortCut() {
		// Launcher broadcast that asks the home screen to add a shortcut, which relaunches
		// StartActivity as a main launcher entry.
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutintent.putExtra("duplicate", false); // 不允许重复创建
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		Intent launchIntent = new Intent(getApplicationContext(), StartActivity.class);
		launchIntent.setAction("android.intent.action.MAIN");
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		sendBroadcast(shortcutintent);
	}

	// 按键事件不做处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Since super.onKeyDown is not called, the default Activity key handling does not run for
		// this screen.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the watcher thread and the slide timer, and wakes a tick that waits for a resume.
		isExit = true;
		autoGallery.cancel();
		// timeTask stays null when the banner never started.
		if (timeTask != null) {
			synchronized (timeTask) {
				timeTask.timeCondition = true;
				timeTask.notifyAll();
			}
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (timeTask != null) {
			// The next tick then waits in run until the watcher thread or onDestroy sets the flag
			// true and notifies.
			timeTask.timeCondition = false;
		}
	}
	
	/**
	 * Moves the highlight from positon to cur. If either index has no dot, as when a single
	 * campaign added none, nothing changes.
	 */
	public void changePointView(int cur){
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		if(view != null && curView != null){
			view.setBackgroundResource(R.drawable.feature_point);
			curView.setBackgroundResource(R.drawable.feature_point_cur);
			positon = cur;
		}
	}
	/**
	 * Runs on the Timer thread and changes no views itself. It posts the next position to
	 * autoGalleryHandler, which moves the gallery on the main thread.
	 */
	public class ImageTimerTask extends TimerTask {
		// 自定义Task执行动作，暂时不要将ggImages.setSelection()挪到此处，因为此处属于Timer线程

		// 标记定时器任务的状态，是否允许执行
		public volatile boolean timeCondition = true;

		public void run() {
			// 保证Timer线程暂停后，等待某一条件
			synchronized (this) {
				// It loops because wait can return without a notify. While the banner is paused
				// the tick stays here, holding the Timer thread and delaying later ticks.
				while (timeCondition != true) {
					try {
						Thread.sleep(100);
						this.wait();
					} catch (InterruptedException ex) {
						Thread.interrupted(); // 清除中断标记
					}
				}
			}
			// 直到notify()调用之前，都处于等待状态，条件一般为一串代码，用于检查某些属性，当某些属性满足时，则结束等待，否则等待下去
			// 被启动之后，需要完成的逻辑
			try {
				// 寻找当前项
				galleryPosition = ggImages.getSelectedItemPosition() + 1;
				// 发送一个通知，切换ImageView
				Message msg = new Message();
				Bundle date = new Bundle();
				// Example: if item 3 is selected, the message carries pos 4.
				date.putInt("pos", galleryPosition);
				msg.setData(date);
				msg.what = 1;
				autoGalleryHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 定义Handler来处理信息
	 */
	final Handler autoGalleryHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ggImages.setSelection(msg.getData().getInt("pos"));
				break;
			}

		}

	};

	/**
	 * Renders the row maps from listData, with one cached ViewHolder per row view.
	 */
	class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private List<Map<String, Object>> mList;

		public ListAdapter(Context context, List<Map<String, Object>> list) {
			mInflater = LayoutInflater.from(context);
			mList = list;
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Child views are looked up once per inflated row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_buy_listview_item, null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.account_recharge_listview_text);
				holder.contentTitle = (TextView) convertView.findViewById(R.id.account_recharge_listview_text_content);
				holder.lefticon = (ImageView) convertView.findViewById(R.id.account_recharge_type);
				holder.ivReward = (ImageView) convertView.findViewById(R.id.ivReward);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(mList.get(position).get(TITLE).toString());
			holder.contentTitle.setText(mList.get(position).get(CONTENT).toString());
			holder.lefticon.setBackgroundResource((Integer) mList.get(position).get(ICON));

			// Reward rows come first in listData, so a row whose title equals the listRr name at
			// the same index is a reward row. The badge is hidden in every other case because rows
			// are recycled.
			if (listRr.size() > position
					&& mList.get(position).get(TITLE).toString().equals(listRr.get(position).getLotteryName())) {
				holder.ivReward.setVisibility(View.VISIBLE);
			} else {
				holder.ivReward.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView contentTitle;
			ImageView lefticon;
			ImageView ivReward;
		}

	}

}
