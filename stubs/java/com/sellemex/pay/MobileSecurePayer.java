package com.sellemex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay-style mobile secure-payment client (安全支付) that RechargeActivity hands
 * its 11003 order to. In the real integration the order goes to the payment service, the user pays
 * there and the result string comes back on the caller's Handler. No payment service exists here,
 * so every order is answered as not paid (resultStatus 4000), never as paid (9000): nothing is
 * charged and the account balance stays as it was.
 */
public class MobileSecurePayer {

	/**
	 * 提交订单到支付客户端。结果以 myWhat 消息发回 callback，obj 为
	 * "resultStatus={..};memo={..};result={..}" 格式的字符串。
	 */
	public void pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		// 未支付
		String result = "resultStatus={4000};memo={订单未支付};result={}";
		// strOrderInfo and activity are ignored; every order gets this same reply.
		Message msg = callback.obtainMessage(myWhat, result);
		callback.sendMessage(msg);
	}
}
