/*
 * Builds the "more" settings screen as a ten-row list, where each row's position decides both its
 * click action in listOnclick and its extra widgets in listPosition. The preferences store shellRW
 * is assigned in listAdapter and then read or written by the rows, the switches, the SMS share and
 * the update check, so it must exist before any row is drawn or clicked. onResume rebuilds the
 * list each time, so the login row and switch states follow the current values. Switch rows save
 * booleans under fixed keys, and the push row also starts or stops JPush. The update row runs a
 * version request on a background thread, saves the result, and reports back through myHandler on
 * the main thread.
 */
package com.sellemex.activity.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sellemex.R;
import com.sellemex.activity.base.BaseListActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.more.info.AboutActivity;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.activity.more.info.SystemInfoActivity;
import com.sellemex.constant.Constants;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.dialog.UpdateDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.CallServicePhoneConfirm;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreMainActivity extends BaseListActivity {

	/**
	 * Map key under which listData stores each row title and getView reads it back, so both sides
	 * must keep using this same key.
	 */
	private String TITLE = "tile";
	private MyProgressDialog myProgressDialog;
	/**
	 * Row titles in display order; an entry's index is the position the click switch and
	 * listPosition test. Ten entries give positions 0 to 9, so reordering this array changes which
	 * action and widget each row gets.
	 */
	private int[] itemTitles = new int[]{R.string.more_list_1,
			R.string.more_list_2, R.string.more_list_3, R.string.more_list_9,
			R.string.more_list_10, R.string.more_list_4, R.string.more_list_5,
			R.string.more_list_6, R.string.more_list_7, R.string.more_list_8};
	RWSharedPreferences shellRW;
	private UpdateDialog updateDialog;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * update thread run on the main looper.
	 */
	private Handler myHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(this.getString(R.string.more_top_title));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		NetTool.getMachineInfo(this);
		// Rebuilt on every resume so that, for example, returning from LoginActivity shows the
		// user name in row 0.
		initListView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected AdapterView.OnItemClickListener listOnclick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions 2, 3 and 4 fall to default because their switch buttons carry their
				// own click listeners.
				switch (position) {
					case 0:
						// 登陆，注销
						if (NetConstant.isLogin) {
							showLogoutDialog();
						} else {
							turnLoginActivity();
						}
						break;
					case 1:
						// 系统信息
						turnSystemInfoActivity();
						break;
					case 5:// 快捷分享
						sendSmsWithNumber();
						break;
					case 6:
						// 版本更新
						isUpdate();
						break;
					case 7:
						// 帮助
						trunDetailActivity();
						break;
					case 8:
						// 官方客服
						CallServicePhoneConfirm.phoneKefu(MoreMainActivity.this);
						break;
					case 9:
						// 关于
						trunAboutActivity();
						break;
					default:
						break;
				}
			}
		};
	}


	// 判断是否注销
	private void showLogoutDialog() {
		BaseDialog logoutDialog = new BaseDialog(this, "温馨提示", "您确定要注销登录吗？") {
			@Override
			public void onOkButton() {
				// Clears the login flag and the stored password, then rebuilds the list so row 0
				// shows the login text again.
				NetConstant.isLogin = false;
				shellRW.putStringValue("password", "");
				initListView();
			}

			@Override
			public void onCancelButton() {
				dialogCancel();
			}
		};
		logoutDialog.showDialog();
		logoutDialog.createWrapDialog();
	}

	// 帮助
	private void trunDetailActivity() {
		// Local asset page handed to InfoDetailActivity through the webId extra.
		String url = "file:///android_asset/more_help.html";
		String title = "帮助";
		Intent intent = new Intent(MoreMainActivity.this,
				InfoDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("webId", url);
		startActivity(intent);
	}

	// 关于
	private void trunAboutActivity() {
		Intent intent = new Intent(MoreMainActivity.this, AboutActivity.class);
		startActivity(intent);
	}

	// 系统消息
	private void turnSystemInfoActivity() {
		Intent intent = new Intent(MoreMainActivity.this,
				SystemInfoActivity.class);
		startActivity(intent);
	}

	@Override
	protected List<Map<String, Object>> listData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// One single-entry map per title, so ten titles give ten rows.
		for (int i = 0; i < itemTitles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(TITLE, this.getString(itemTitles[i]));
			list.add(map);
		}
		return list;
	}

	@Override
	protected BaseAdapter listAdapter(List list) {
		// Opens the "addInfo" preferences before any row is drawn; getView, the switches, the SMS
		// text and the update check all read shellRW.
		shellRW = new RWSharedPreferences(this, "addInfo");
		return new ListAdapter(this, list);
	}

	class ListAdapter extends BaseAdapter {
		private List<Map<String, Object>> mList;
		private LayoutInflater mInflater;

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
			String title = (String) mList.get(position).get(TITLE);
			// Recycled rows reuse their ViewHolder from the tag, so listPosition must reset every
			// widget for each position, which its else branches do.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.activity_more_list_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.account_recharge_listview_text);
				holder.myBtn = (MyButton) convertView
						.findViewById(R.id.more_myBtn_jx);
				holder.iconNext = (ImageView) convertView
						.findViewById(R.id.account_recharge_iicon);
				holder.newBtn = (Button) convertView
						.findViewById(R.id.more_btn_new);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Set first because listPosition overwrites the title for rows 0 and 6.
			holder.title.setText(title);
			listPosition(position, holder);
			return convertView;
		}

		class ViewHolder {
			TextView title;
			MyButton myBtn;
			ImageView iconNext;
			Button newBtn;
		}
	}

	private void turnLoginActivity() {
		if (!NetConstant.isLogin) {
			Intent intent = new Intent(MoreMainActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}

	// 显示进入下一界面，显示按钮，显示文字
	private void listPosition(int position,
							  ListAdapter.ViewHolder holder) {
		// Rows 2 and 3 save their switch under "isJixuan" and "isOn"; row 4 uses "push" and also
		// controls push delivery.
		if (position == 2) {
			holder.myBtn.setVisibility(View.VISIBLE);
			initMyBtn(holder.myBtn, "isJixuan");
		} else if (position == 3) {
			holder.myBtn.setVisibility(View.VISIBLE);
			initMyBtn(holder.myBtn, "isOn");
		} else if (position == 4) {
			holder.myBtn.setVisibility(View.VISIBLE);
			initPushBtn(holder.myBtn, "push");
		}else {
			holder.myBtn.setVisibility(View.GONE);
		}
		// 显示进入下一界面
		if (position == 1 || position == 7 || position == 9) {
			holder.iconNext.setVisibility(View.VISIBLE);
		} else {
			holder.iconNext.setVisibility(View.GONE);
		}
		// 注销显示用户名
		if (position == 0) {
			if (NetConstant.isLogin) {
				String userName = shellRW.getStringValue("phonenum");
				holder.title.setText("用户名：" + userName + "  (点击注销登录)");
			} else {
				holder.title.setText("登录");
			}
		}
		// 更新
		if (position == 6) {
			// Created once, when row 6 is first drawn, and reused afterwards, including by the
			// update callback in updateNet.
			if (updateDialog == null) {
				updateDialog = new UpdateDialog(MoreMainActivity.this);
			}
			if (updateDialog.isNewUpdate()) {
				// A focusable button inside a list row would take the touch, so it is made
				// non-focusable to keep item clicks reaching the row.
				holder.newBtn.setFocusable(false);
				holder.newBtn.setVisibility(View.VISIBLE);
				holder.title.setText("检测到新版本，是否更新?");
			} else {
				holder.title.setText("当前已经是最新版本");
			}
		} else {
			// Rows other than 6 hide the button because a recycled view may come from row 6.
			holder.newBtn.setFocusable(false);
			holder.newBtn.setVisibility(View.GONE);
		}
	}

	private void initMyBtn(final MyButton myBtn, final String name) {
		// Index 0 is the off image and index 1 the on image.
		myBtn.initBg(new int[]{R.drawable.more_off, R.drawable.more_on});
		// Starts from the saved value, which reads as on when the key was never written.
		myBtn.setOnClick(isSwitchOn(name));
		myBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myBtn.onAction();
				// The state is read back after onAction and saved, so the stored value follows
				// what the button reports.
				setSwitchOn(myBtn.isOnClick(), name);
			}
		});
	}
	private void initPushBtn(final MyButton myBtn, final String name) {
		myBtn.initBg(new int[]{R.drawable.more_off, R.drawable.more_on});
		myBtn.setOnClick(isSwitchOn(name));
		// 按保存的开关状态启停推送
		initPushState(myBtn.isOnClick());
		myBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myBtn.onAction();
				setSwitchOn(myBtn.isOnClick(), name);
				initPushState(myBtn.isOnClick());
			}
		});
	}

	private void initPushState(boolean isOn) {
		if (isOn) {
			JPushInterface.resumePush(this);
		} else {
			JPushInterface.stopPush(this);
		}
	}

	/**
	 * 发送短信
	 */
	public void sendSmsWithNumber() {
		String uId = shellRW.getStringValue("uid");
		String isAgent = shellRW.getStringValue("isagent");
		// An smsto URI with no number opens the messaging app without a recipient.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

		// Agents get the sale text plus their uid as a code; for example, uid 123 ends the body
		// with "输入抽奖码123还能抽奖哦！".
		if (isAgent.equals("1")) {
			String content = this.getString(R.string.more_sms_content_sale) +
					" 输入抽奖码" +uId +"还能抽奖哦！";
			sendIntent
					.putExtra("sms_body", content);
		} else {
			sendIntent
					.putExtra("sms_body", this.getString(R.string.more_sms_content));
		}
		startActivity(sendIntent);
	}

	private boolean isSwitchOn(String name) {
		// A missing key reads as true, so switches default to on.
		return shellRW.getBooleanValue(name, true);
	}

	private void setSwitchOn(boolean isOn, String name) {
		shellRW.putBooleanValue(name, isOn);
	}

	public void isUpdate() {
		// Height comes first, so a 1920 by 1080 screen gives "1920*1080".
		String resolution = PublicMethod.getDisplayHeight(this) + "*"
				+ PublicMethod.getDisplayWidth(this);
		updateNet(Constants.MACHINE_ID, NetTool.getVersion(MoreMainActivity.this),
				Constants.IMEI, Constants.COOP_NAME, resolution);
	}

	public void updateNet(final String model, final String version,
						  final String imei, final String agentId, final String resolution) {
		// Shown on the UI thread before the request thread starts.
		this.showProgressDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The network request runs off the main thread, and only the error code of the
					// reply is checked here.
					String retrunStr = HttpHelp.versionUp(model, version, imei,
							agentId, resolution);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					// On code 0 the reply is saved with the current time and the "updateOne" flag
					// before the posted check runs; a non-zero code shows no message and only
					// closes the progress dialog.
					if (code == 0) {
						shellRW.putStringValue("time",
								PublicMethod.getNewTime());
						shellRW.putStringValue("updateInfo", retrunStr);
						shellRW.putBooleanValue("updateOne", true);
						myHandler.post(new Runnable() {
							@Override
							public void run() {
								if (updateDialog.isNewUpdate()) {// 有新版本
									updateDialog.isUpdate();
								} else {// 没有更新
									Toast.makeText(MoreMainActivity.this,
											"当前已经是最新版本", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the request or parsing shows a network error toast on the
					// main thread.
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MoreMainActivity.this, "网络异常，请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				// Reached after both the success path and the failure path.
				myProgressDialog.cancel();
			}
		}).start();
	}

	private void showProgressDialog() {
		// Created on first use and reused for later checks.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this);
		}
		myProgressDialog.setMessage("正在获取新版本信息");
		myProgressDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, reporting every key as not
		// handled here.
		return false;
	}
}
