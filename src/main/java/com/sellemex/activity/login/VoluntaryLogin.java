/*
 * Logs in silently with the phone number and password that RegisterActivity saved in the "addInfo"
 * preferences. startLogin skips the request when either value is empty. Otherwise loginNet runs it
 * on a worker thread and, on errCode 0, sets NetConstant.isLogin and isValue; failures are only
 * printed.
 */
package com.sellemex.activity.login;

import android.content.Context;
import android.util.Log;

import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.uitl.RWSharedPreferences;

public class VoluntaryLogin {
	private RWSharedPreferences shellRW;
	/**
	 * Holds the most recent login thread, the one stopThread interrupts.
	 */
	Thread regthread;
	public VoluntaryLogin(Context context){
		shellRW = new RWSharedPreferences(context, "addInfo");
	}
	
	public void startLogin(){
		String iTempPass = shellRW.getStringValue("password");
		String iTempPhone = shellRW.getStringValue("phonenum");
		if(!iTempPhone.equals("") && !iTempPass.equals("")){
			loginNet(iTempPhone,iTempPass);
		}
	}
	
	public void loginNet(final String iTempPhone, final String iTempPass) {
		regthread = new Thread(new Runnable() {
			public void run() {
				try {
					String retrunStr = HttpHelp.login(iTempPhone,iTempPass);
					CommonRepInfo commonRepInfo = JsonParser.commonParser(retrunStr);

					int code = commonRepInfo.getErrCode();

					if (code == 0) {
						NetConstant.isLogin = true;
						NetConstant.isValue = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		regthread.start();
	}
	public void stopThread(){
		Log.e("=======","====");
		if(regthread!=null){
			regthread.interrupt();
		}
	}

}
