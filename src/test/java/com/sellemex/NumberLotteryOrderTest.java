/*
 * Submits orders from the number-lottery bet list and checks both what the app shows and what the
 * backend keeps: the debited balance, the plan's multiple, issues, append flag and total, and the
 * screen each outcome leads to. Each test logs in with its own number, sets its balance, then
 * fills the list through randomBetToList and submits through submit(). Backend amounts are in
 * hundredths of the shown yuan, so a 2-yuan bet is 200, and a balance of 300 shows as 3.00元.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.user.ChannelRecordActivity;
import com.sellemex.activity.user.RechargeActivity;
import com.sellemex.activity.user.ZhuiRecordActivity;
import com.sellemex.net.NetConstant;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Lottery;

/** Orders from the number-lottery bet list: multiple, chase, DLT append, and what a submit leads to. */
public class NumberLotteryOrderTest extends NumberLotteryScreens {

	/** A random single bet from the areas' 机选 buttons, put into the bet list. */
	private static void randomBetToList(BaseBuyActivity a) {
		// Calls each area's random-pick handler directly, one area after another, before the bet
		// is added.
		for (int i = 0; i < a.areaNums.size(); i++) {
			a.areaNums.get(i).jixuanBtn.dialogOnclick();
		}
		click(a, R.id.buy_zixuan_img_touzhu);
	}

	private static String info(BaseBuyActivity a) {
		return text(a, R.id.buy_add_dialog_text_info);
	}

	@Test
	public void submitDebitsKeepsTheOrderAndShowsSuccess() throws Exception {
		login("13400000021", "pw4021");
		backend.setBalance("13400000021", 1000);
		BaseBuyActivity ssq = openGame("双色球");
		click(ssq, R.id.buy_zixuan_btn_one);
		click(ssq, R.id.buy_zixuan_btn_two);
		// The code is read before the list opens; the kept ticket must carry exactly this code.
		String code = ssq.getCodeStr();
		click(ssq, R.id.buy_zixuan_img_touzhu);
		Intent success = submit(ssq);
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		JSONObject plan = lottery().plan(success.getStringExtra("serialId"));
		assertNotNull(plan);
		assertEquals(code, plan.getJSONArray("tickets").getJSONObject(0).getString("code"));
		// One 2-yuan bet is 200 in hundredths, so the balance of 1000 drops to 800.
		assertEquals(200, plan.getLong("total"));
		assertEquals(800, backend.balance("13400000021"));
		assertEquals(200, success.getIntExtra("total_money", 0));
		// the success screen says so (it shows no serial id); its record button opens the bets
		SuccessActivity screen = open(success);
		assertEquals("购买成功", text(screen, R.id.zfb_text_title));
		click(screen, R.id.canel);
		assertEquals(ChannelRecordActivity.class.getName(), nextIntent(screen).getComponent().getClassName());
		// the buy screen is back on the balls with an empty list
		assertEquals(View.VISIBLE, ssq.findViewById(R.id.buy_zixuan_img_touzhu).getVisibility());
		assertEquals(0, ssq.touZhuView.getSize());
		// the next order's list draws its own row, not the submitted one
		click(ssq, R.id.buy_zixuan_btn_one);
		click(ssq, R.id.buy_zixuan_btn_two);
		click(ssq, R.id.buy_zixuan_img_touzhu);
		// The list must draw only the newly added row; the submitted one may not linger among the
		// drawn children.
		assertEquals(List.of(text(row(ssq, 0), R.id.buy_add_list_item_text_code)), shownCodes(ssq));
	}

	@Test
	public void multipleChaseWithStopAfterWinAndDltAppend() throws Exception {
		login("13400000031", "pw4031");
		backend.setBalance("13400000031", 100000);
		BaseBuyActivity dlt = openGame("大乐透");
		randomBetToList(dlt);
		assertEquals("共1注，共2元", info(dlt));
		// One multiple step makes the multiple 2, but the prize option stays hidden while the
		// order covers one issue; two issue steps make three issues and show it. The total is 2 ×
		// 2 × 3 = 12.
		click(dlt, R.id.buy_zixuan_img_add_beishu);
		assertEquals(View.GONE, dlt.findViewById(R.id.buy_touzu_layout_prize).getVisibility());
		click(dlt, R.id.buy_zixuan_img_add_qishu);
		click(dlt, R.id.buy_zixuan_img_add_qishu);
		assertEquals(View.VISIBLE, dlt.findViewById(R.id.buy_touzu_layout_prize).getVisibility());
		assertEquals("共1注，共12元", info(dlt));
		// Appending adds 1 per bet for each multiple and issue: 3 × 2 × 3 = 18, and the row shows
		// 3元.
		click(dlt, R.id.buy_touzu_checkBox_dlt);
		assertEquals("共1注，共18元", info(dlt));
		assertEquals("3元", ((TextView) row(dlt, 0).findViewById(R.id.buy_add_list_item_text_amt)).getText());
		String issue = Lottery.currentIssue("106");
		Intent success = submit(dlt);
		assertEquals(3, success.getIntExtra("issueNum", 0));
		JSONObject plan = lottery().plan(success.getStringExtra("serialId"));
		assertEquals(2, plan.getInt("multiple"));
		assertEquals(1, plan.getInt("bonusstop"));
		// 1800 hundredths is the 18 shown; childtype "1" on the ticket goes with the append box.
		assertEquals(1800, plan.getLong("total"));
		assertEquals("1", plan.getJSONArray("tickets").getJSONObject(0).getString("childtype"));
		JSONArray issues = plan.getJSONArray("issues");
		assertEquals(3, issues.length());
		// The first chased issue is the one on sale when the order was made.
		assertEquals(issue, issues.getString(0));
		assertEquals(100000 - 1800, backend.balance("13400000031"));
		SuccessActivity done = open(success);
		click(done, R.id.canel);
		assertEquals(ZhuiRecordActivity.class.getName(), nextIntent(done).getComponent().getClassName());

		// the next order goes out at one multiple for one issue, still appended
		randomBetToList(dlt);
		// After a submit the multiple and issue fields are back at 1, while the append box stays
		// checked, so a bet costs 3.
		assertEquals("1", text(dlt, R.id.buy_zixuan_edit_beishu));
		assertEquals("1", text(dlt, R.id.buy_zixuan_edit_qishu));
		// an emptied multiple counts as one, as the total shown counts it
		((EditText) dlt.findViewById(R.id.buy_zixuan_edit_beishu)).setText("");
		assertEquals("共1注，共3元", info(dlt));
		// The plan then holds multiple 1, one issue and a total of 300.
		plan = lottery().plan(submit(dlt).getStringExtra("serialId"));
		assertEquals(1, plan.getInt("multiple"));
		assertEquals(1, plan.getJSONArray("issues").length());
		assertEquals(300, plan.getLong("total"));
	}

	@Test
	public void tooLittleMoneyOffersTheRecharge() {
		login("13400000041", "pw4041");
		backend.setBalance("13400000041", 300);
		BaseBuyActivity pl5 = openGame("排列五");
		randomBetToList(pl5);
		// Four multiple steps on a 2-yuan bet make 5 multiples, 10 in all, against a balance of
		// 3.00, which leaves 7.00 short.
		for (int i = 0; i < 4; i++) {
			click(pl5, R.id.buy_zixuan_img_add_beishu);
		}
		click(pl5, R.id.touzhu);
		dialogButton(R.id.ok);
		// Waits for the recharge prompt, recognised by its title and an ok button reading 立即充值.
		waitUntil(() -> "温馨提示".equals(dialogTitle()) && ShadowDialog.getLatestDialog()
				.findViewById(R.id.zfb_text_alert).toString().length() > 0
				&& text(ShadowDialog.getLatestDialog().findViewById(R.id.ok)).equals("立即充值"));
		assertEquals("您本次提交的方案共10元，您的当前账户余额3.00元，还需要充值7.00元。",
				text(ShadowDialog.getLatestDialog().findViewById(R.id.zfb_text_alert)));
		// Nothing is debited when the balance is short.
		assertEquals(300, backend.balance("13400000041"));
		dialogButton(R.id.ok);
		Intent recharge = nextIntent(pl5);
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		// The recharge screen gets type 16 and the 7.00 shortfall as allAmt.
		assertEquals(16, recharge.getIntExtra("recharge_type", 0));
		assertEquals(7.0, recharge.getDoubleExtra("allAmt", 0), 0.001);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void appRefusesUnagreedEmptyOrLoggedOutOrders() {
		login("13400000051", "pw4051");
		BaseBuyActivity qlc = openGame("七乐彩");
		randomBetToList(qlc);
		// Unchecking the protocol box blocks the submit with a toast; the next click checks it
		// again.
		click(qlc, R.id.user_register_check_protocol);
		click(qlc, R.id.touzhu);
		assertEquals("请先阅读并同意《用户投注协议》", ShadowToast.getTextOfLatestToast());
		click(qlc, R.id.user_register_check_protocol);
		// Deleting the only row leaves the list empty, and that submit is refused with its own
		// toast.
		row(qlc, 0).findViewById(R.id.buy_add_dialog_delet).performClick();
		dialogButton(R.id.ok);
		click(qlc, R.id.touzhu);
		assertEquals("请至少添加一注号码", ShadowToast.getTextOfLatestToast());
		// With the static flag cleared, the submit of a new random row leads to the login screen
		// instead.
		NetConstant.isLogin = false;
		click(qlc, R.id.jixuan);
		click(qlc, R.id.touzhu);
		assertEquals(LoginActivity.class.getName(), nextIntent(qlc).getComponent().getClassName());
	}
}
