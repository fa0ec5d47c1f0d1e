/*
 * Wap version of the top-up screen. It keeps RechargeActivity's amount entry, checks and
 * threading, but places the order with HttpHelp.rechargeByWap. On success it replaces the layout
 * with a WebView that loads the payment URL taken from the reply.
 */
package com.sellemex.activity.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sellemex.R;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;

/**
 * 支付宝wap充值界面：输入金额后取得支付页面地址，在页面中完成支付；
 * 金额的输入和下单同支付宝充值界面
 * 
 * @ClassName RechargeByWapActivity
 */
public class RechargeByWapActivity extends RechargeActivity {

	private WebView wv;

	@Override
	protected String alertText() {
		return "【注意】\n1、使用支付宝wap充值，无手续费。\n2、提交后将转到支付宝页面完成支付。\n3、如有其它问题请拨打客服热线：4000-000-000确认。";
	}

	@Override
	protected String orderRequest(int fen) throws Exception {
		return HttpHelp.rechargeByWap(recharge_type, fen);
	}

	/**
	 * 打开支付页面
	 */
	@Override
	protected void onOrder(String content) {
		// Changing the layout discards the old views, so the return button has to be found and
		// bound again here.
		setContentView(R.layout.wap_activity);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转留在本界面
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(JsonParser.getZfbWapUrl(content));
	}
}
