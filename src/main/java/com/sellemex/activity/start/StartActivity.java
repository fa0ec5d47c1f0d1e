/*
 * Splash screen that gathers device info, checks for a new version, runs automatic login, then
 * opens MainGroupActivity and closes itself. These steps run in order on one worker thread, and
 * only the final switch of screens is posted back to the UI thread through handler.
 */
package com.sellemex.activity.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sellemex.R;
import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.login.VoluntaryLogin;
import com.sellemex.constant.Constants;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;

/**
 * 启动页：取本机信息、网络状态，检查新版本，自动登录，然后进入主页
 */
public class StartActivity extends Activity {
	/**
	 * Created together with the activity on the main thread, so the runnables posted to it run on
	 * the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		NetTool.getMachineInfo(this);
		versionNet();
	}

	/**
	 * 与更多页的检查更新相同的请求和记录，BuyMainActivity据"updateOne"提示升级；
	 * 检查结束后才自动登录（登录会换掉HttpHelp的连接）并进入主页，提示在本次启动中出现
	 */
	private void versionNet() {
		// The resolution is sent as height*width, e.g. "800*480".
		final String resolution = PublicMethod.getDisplayHeight(this) + "*"
				+ PublicMethod.getDisplayWidth(this);
		final String version = NetTool.getVersion(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String retrunStr = HttpHelp.versionUp(Constants.MACHINE_ID, version,
							Constants.IMEI, Constants.COOP_NAME, resolution);
					// The check result is saved to the "addInfo" preferences only when errCode is
					// 0. A failed check or an exception still goes on to login and the main
					// screen.
					if (JsonParser.commonParser(retrunStr).getErrCode() == 0) {
						RWSharedPreferences shellRW = new RWSharedPreferences(StartActivity.this, "addInfo");
						shellRW.putStringValue("time", PublicMethod.getNewTime());
						shellRW.putStringValue("updateInfo", retrunStr);
						shellRW.putBooleanValue("updateOne", true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the check on the same thread, so login starts only once the version
				// request has finished.
				new VoluntaryLogin(StartActivity.this).startLogin();
				handler.post(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(StartActivity.this, MainGroupActivity.class));
						// Finishing removes the splash from the back stack, so pressing back on
						// the main screen does not return here.
						finish();
					}
				});
			}
		}).start();
	}
}
