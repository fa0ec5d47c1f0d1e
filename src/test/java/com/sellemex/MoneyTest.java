/*
 * Drives recharge and withdrawal from the user centre and the payment prompts, checking both what
 * each screen shows and the balance the backend then holds. tab, tap, tapRow and channel chain
 * from the home screen down to a channel, each turning the intent a tap starts into an activity.
 * Local input checks are expected to toast at once with nothing sent, while server answers arrive
 * later and are awaited. Balances are read back through the user centre's refresh, so the display
 * path is covered too.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.buy.ssq.SsqActivity;
import com.sellemex.activity.user.PayModeActivity;
import com.sellemex.activity.user.RechargeActivity;
import com.sellemex.activity.user.RechargeByCardActivity;
import com.sellemex.activity.user.RechargeByWapActivity;
import com.sellemex.activity.user.RechargeYiActivity;
import com.sellemex.activity.user.UserMainActivity;
import com.sellemex.activity.user.WithDrawActivity;
import com.sellemex.net.HttpHelp;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Money in and out: the recharge channels and the withdrawal, from the user centre and the prompts. */
public class MoneyTest extends AppTest {

	/**
	 * Used both for login and as the withdrawal password, which the backend accepts in
	 * withdrawalLowersTheBalanceAndIsLogged.
	 */
	private static final String PWD = "abc123";

	/** Tab n of a logged-in user's home screen after the launch (0 the buy hall, 3 the user centre). */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tab(String phone, int n) {
		// A null phone keeps the current launch and login, as promptsFillInTheAmountStillToPay
		// does to move to tab 0.
		if (phone != null) {
			login(phone, PWD);
			launch();
		}
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(n).performClick();
		idle();
		// The tab host's context is the group activity, which holds the current child. The cast to
		// T is unchecked, so a wrong n fails at the caller's assignment.
		return (T) ((MainGroupActivity) MainGroupActivity.mTabHost.getContext()).getLocalActivityManager()
				.getCurrentActivity();
	}

	private static UserMainActivity userCentre(String phone) {
		return tab(phone, 3);
	}

	/** Taps a view and opens the screen it starts. */
	private static <T extends Activity> T tap(Activity from, int id) {
		from.findViewById(id).performClick();
		return open(nextIntent(from));
	}

	/** Taps row pos of a list and opens the screen it starts. */
	private static <T extends Activity> T tapRow(Activity from, int listId, int pos) {
		ListView list = from.findViewById(listId);
		// idle() lets the list lay out its children first; getChildAt indexes on-screen children
		// only, so pos must be visible.
		idle();
		list.performItemClick(list.getChildAt(pos), pos, pos);
		return open(nextIntent(from));
	}

	/** The user centre's 充值 row, then channel pos. */
	private static <T extends Activity> T channel(UserMainActivity user, int pos) {
		// The channel rows run 0 wap, 1 RechargeActivity, 2 RechargeYiActivity and 3
		// RechargeByCardActivity, as eachChannelRowOpensItsScreen checks.
		return tapRow(tap(user, R.id.rlCz), R.id.lvRecord, pos);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}



	private static void waitToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps the button and expects this toast at once, with nothing sent. */
	private static void refused(Activity a, int button, String toast) {
		// Clearing first stops a toast from an earlier step from satisfying the assertion, which
		// is made without waiting because these checks run on the device.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Waits for a BaseDialog (not a progress dialog) and returns the view it shows. */
	private static View alert() {
		// The title-view check excludes progress dialogs, which would otherwise be the latest
		// dialog while a request runs.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.zfb_text_title) != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The balance the user centre shows after its refresh button. */
	private static String shownBalance(UserMainActivity user) {
		user.findViewById(R.id.user_progressbar_btn).performClick();
		// The balance text ends in "--" until the refresh answers.
		waitUntil(() -> !text(user, R.id.tvBalance).endsWith("--"));
		return text(user, R.id.tvBalance);
	}

	@Test
	public void eachChannelRowOpensItsScreen() {
		UserMainActivity user = userCentre("13900000001");
		PayModeActivity pay = tap(user, R.id.rlCz);
		Class<?>[] screens = { RechargeByWapActivity.class, RechargeActivity.class, RechargeYiActivity.class,
				RechargeByCardActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = tapRow(pay, R.id.lvRecord, i);
			assertEquals(screens[i], screen.getClass());
			// Position 2, the phone-card screen, is skipped because it is not checked for the
			// account name.
			if (i != 2) {
				assertEquals("13900000001", text(screen, R.id.tvNameContent));
			}
		}
	}

	@Test
	public void promptsFillInTheAmountStillToPay() {
		// a gift the balance can't pay for: the channels, with the shortfall rounded up to 100 yuan
		UserMainActivity user = userCentre("13900000002");
		// Fills a recipient, adds and confirms it, then picks an option and confirms until the
		// balance falls short and the pay-mode screen opens.
		Activity give = tap(user, R.id.rGive_ticket);
		type(give, R.id.etOldPwd, "13800001234");
		give.findViewById(R.id.add_phone).performClick();
		give.findViewById(R.id.btn_ok).performClick();
		give.findViewById(R.id.acticity_yi_mybtn_jishi).performClick();
		give.findViewById(R.id.btn_ok).performClick();
		PayModeActivity pay = tap(give, R.id.btn_ok);
		assertEquals("100", text(tapRow(pay, R.id.lvRecord, 0), R.id.etRecharge));
		assertEquals("100", text(tapRow(pay, R.id.lvRecord, 1), R.id.etRecharge));

		// a bet the balance can't pay for: 立即充值 opens the Alipay screen with the shortfall
		Activity hall = tab(null, 0);
		ListView lotteries = hall.findViewById(R.id.base_list_listview);
		int ssq = 0;
		// Finds the buy hall row whose item map launches SsqActivity; the loop assumes such a row
		// exists.
		while (((Map<?, ?>) lotteries.getAdapter().getItem(ssq)).get("my_class") != SsqActivity.class) {
			ssq++;
		}
		Activity buy = tapRow(hall, R.id.base_list_listview, ssq);
		buy.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		alert().findViewById(R.id.canel).performClick(); // 机选
		buy.findViewById(R.id.touzhu).performClick();
		alert().findViewById(R.id.ok).performClick();
		waitUntil(() -> text(alert(), R.id.zfb_text_alert).contains("还需要充值2.00元"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		RechargeActivity recharge = open(nextIntent(buy));
		// The shortfall reaches the field as "2.0" even though the dialog shows 2.00.
		assertEquals("2.0", text(recharge, R.id.etRecharge));
	}

	@Test
	public void alipayOrderLeavesTheBalanceUntilItIsPaid() {
		UserMainActivity user = userCentre("13900000003");
		RechargeActivity recharge = channel(user, 1);
		type(recharge, R.id.etRecharge, "19.99");
		recharge.findViewById(R.id.btnRecharge).performClick();
		waitToast("支付未完成，账户余额不变。交易状态码:4000");
		// An unpaid order leaves the screen open; the balance changes only once backend.markPaid
		// settles it.
		assertFalse(recharge.isFinishing());
		assertEquals("余额:0.00元", shownBalance(user));

		backend.markPaid(backend.lastOrder("13900000003"));
		assertEquals("余额:19.99元", shownBalance(user));
	}

	@Test
	public void wapPaymentPageOfTheOrderIsLoaded() {
		UserMainActivity user = userCentre("13900000004");
		RechargeByWapActivity wap = channel(user, 0);
		type(wap, R.id.etRecharge, "20");
		wap.findViewById(R.id.btnRecharge).performClick();
		// The WebView appears only after the order is created, so its presence marks the request
		// as done.
		waitUntil(() -> wap.findViewById(R.id.wv) != null);
		WebView wv = wap.findViewById(R.id.wv);
		String order = backend.lastOrder("13900000004");
		assertEquals(backend.base() + "/pay/" + order + ".html", shadowOf(wv).getLastLoadedUrl());
		assertEquals("余额:0.00元", shownBalance(user));
	}

	@Test
	public void phoneCardOrderIsTakenAndStaysUnpaid() {
		UserMainActivity user = userCentre("13900000005");
		RechargeYiActivity yi = channel(user, 2);
		yi.findViewById(R.id.acticity_yi_mybtn_liantong).performClick();
		// 联通: 20 30 50 100 / 300 500
		ViewGroup grid = yi.findViewById(R.id.recharge_layout_radio);
		((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
		type(yi, R.id.card_etRecharge, "1234567890");
		type(yi, R.id.etRecharge, "0987654321");
		yi.findViewById(R.id.btnRecharge).performClick();
		assertEquals(yi.getString(R.string.recharge_yi_text_dialog_alert), text(alert(), R.id.zfb_text_alert));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Confirming the notice closes the screen at once, before the order is paid.
		assertTrue(yi.isFinishing());
		assertEquals("余额:0.00元", shownBalance(user));

		backend.markPaid(backend.lastOrder("13900000005"));
		assertEquals("余额:50.00元", shownBalance(user));
	}

	@Test
	public void siteCardRechargesOnlyWhenValid() {
		UserMainActivity user = userCentre("13900000006");
		RechargeByCardActivity card = channel(user, 3);
		type(card, R.id.card_etRecharge, "K9000006");
		card.findViewById(R.id.btnRecharge).performClick();
		waitToast("充值卡无效");
		assertEquals("余额:0.00元", shownBalance(user));

		// 3000 hundredths credits 30.00 yuan once the card is valid.
		backend.makeCardValid("K9000006", 3000);
		card.findViewById(R.id.btnRecharge).performClick();
		waitToast("充值成功");
		assertTrue(card.isFinishing());
		assertEquals("余额:30.00元", shownBalance(user));
	}

	@Test
	public void withdrawalLowersTheBalanceAndIsLogged() throws Exception {
		UserMainActivity user = userCentre("13900000007");
		backend.setBalance("13900000007", 10000);
		WithDrawActivity draw = tap(user, R.id.rlTx);
		// 10000 hundredths shows as 100.00 withdrawable.
		waitUntil(() -> "100.00元".equals(text(draw, R.id.tvCanWithdrawContent)));
		type(draw, R.id.etMoney, "30");
		type(draw, R.id.etPwd, PWD);
		// paid only to a bound real name and bank card: refused with neither, then with the name alone
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			draw.findViewById(R.id.btnWithdraw).performClick();
			alert().findViewById(R.id.ok).performClick();
			waitToast("请先在我的信息中绑定真实姓名和银行卡");
			// Binding the real name after the first pass makes the second pass the name-only
			// refusal.
			HttpHelp.renewUserInfo("张三", "11010519491231002X");
		}
		HttpHelp.bindBankCard("工商银行", "6222020200112233445", "上海|上海|人民路1号");
		draw.findViewById(R.id.btnWithdraw).performClick();
		// 30 yuan asked with a 2-yuan fee gives 28 paid out.
		assertEquals("您本次实际到账金额为28.00元，另收取手续费2元，确定提款吗？", text(alert(), R.id.zfb_text_alert));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitToast("提款申请已提交");
		assertTrue(draw.isFinishing());
		// 100 − 30 = 70: the whole amount, fee included, leaves the balance.
		assertEquals("余额:70.00元", shownBalance(user));

		Activity log = tap(user, R.id.rlMx);
		log.findViewById(R.id.btnDraw).performClick();
		ListView rows = log.findViewById(R.id.lvRecord);
		// drawn afresh: the rows of the tab, not those the list showed before the tap
		waitUntil(() -> rows.getAdapter().getCount() > 1 && "提款".equals(text(row(rows, 0), R.id.tvTypeContent)));
		assertEquals("￥30.00", text(row(rows, 0), R.id.tvMoneyContent));
	}

	@Test
	public void rechargeScreensRefuseMissingOrBadInput() {
		UserMainActivity user = userCentre("13900000008");
		// The wap and Alipay screens share the same amount checks.
		for (int pos = 0; pos < 2; pos++) {
			Activity amount = channel(user, pos);
			refused(amount, R.id.btnRecharge, "请输入充值金额");
			type(amount, R.id.etRecharge, ".");
			refused(amount, R.id.btnRecharge, "充值金额格式不正确，请重新输入");
		}
		RechargeYiActivity yi = channel(user, 2);
		refused(yi, R.id.btnRecharge, "请选择充值卡金额");
		((ViewGroup) ((ViewGroup) yi.findViewById(R.id.recharge_layout_radio)).getChildAt(0)).getChildAt(0)
				.performClick();
		refused(yi, R.id.btnRecharge, "请输入充值卡卡号");
		type(yi, R.id.card_etRecharge, "1234567890");
		refused(yi, R.id.btnRecharge, "请输入充值卡密码");
		refused(channel(user, 3), R.id.btnRecharge, "请输入充值卡卡密");
		// No refused input may create an order on the backend.
		assertNull(backend.lastOrder("13900000008"));
	}

	@Test
	public void withdrawalChecksThePasswordAndTheAmount() throws Exception {
		UserMainActivity user = userCentre("13900000009");
		HttpHelp.renewUserInfo("李四", "11010519491231002X");
		HttpHelp.bindBankCard("工商银行", "6222020200112233446", "上海|上海|人民路2号");
		backend.setBalance("13900000009", 5000);
		WithDrawActivity draw = tap(user, R.id.rlTx);
		waitUntil(() -> "50.00元".equals(text(draw, R.id.tvCanWithdrawContent)));
		// The password is checked before the amount, and "." counts as no amount.
		refused(draw, R.id.btnWithdraw, "请输入资金密码");
		type(draw, R.id.etPwd, "wrong1");
		refused(draw, R.id.btnWithdraw, "请输入提款金额");
		type(draw, R.id.etMoney, ".");
		refused(draw, R.id.btnWithdraw, "请输入提款金额");
		// more than can be withdrawn: the dialog says so and its OK sends nothing
		type(draw, R.id.etMoney, "80");
		// 80 exceeds the 50 withdrawable, so the screen refuses on its own.
		draw.findViewById(R.id.btnWithdraw).performClick();
		assertEquals("您的可提款金额不足，请重新输入提款金额。", text(alert(), R.id.zfb_text_alert));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// the server refuses a wrong safe password and a zero amount
		String[][] cases = { { "20", "wrong1", "资金密码错误" }, { "0", PWD, "提款金额不正确" } };
		for (String[] c : cases) {
			type(draw, R.id.etMoney, c[0]);
			type(draw, R.id.etPwd, c[1]);
			draw.findViewById(R.id.btnWithdraw).performClick();
			alert().findViewById(R.id.ok).performClick();
			waitToast(c[2]);
		}
		assertFalse(draw.isFinishing());
		// After all refusals the balance is still 5000 hundredths.
		assertEquals("余额:50.00元", shownBalance(user));
	}
}
