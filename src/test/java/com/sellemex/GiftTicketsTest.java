/*
 * Robolectric tests of ticket gifts, driven from the user centre: giving tickets, reading the gift
 * records and claiming a gift with the texted code. userCentre logs a user in with a balance in
 * fen and opens tab 3, and row taps one of its rows and opens the screen that starts.
 * GiveTicketActivity swaps its content view for each step, so confirm and send follow the flow by
 * comparing newView with checkTicketView, okView and successView. records loads the given or
 * received list, tapping the footer at position 15 when more than one page is expected. Balances
 * are checked on the backend.
 */
package com.sellemex;

import static com.sellemex.RecordsTest.failing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.user.PayModeActivity;
import com.sellemex.activity.user.give.draw.DrawTicketActivity;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.activity.user.give.record.GiveRecordActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Lottery;

/** Ticket gifts: giving tickets, the gift records and claiming a gift, from the user centre's rows. */
public class GiftTicketsTest extends AppTest {

	/** The user centre (tab 3) of a fresh launch, with the given user logged in. */
	private static Activity userCentre(String phone, long fen) {
		// Every gift user shares this password. RecordsTest.failing is called with it too.
		login(phone, "123456");
		backend.setBalance(phone, fen);
		MainGroupActivity main = launch();
		// Tab index 3 is the user centre. Its activity is hosted by the group's
		// LocalActivityManager.
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
		idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps a row of the user centre and opens the screen it starts. */
	private static <T extends Activity> T row(Activity centre, int id) {
		centre.findViewById(id).performClick();
		return open(nextIntent(centre));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}


	private static void addPhone(GiveTicketActivity give, String phone) {
		((EditText) give.findViewById(R.id.etOldPwd)).setText(phone);
		click(give, R.id.add_phone);
	}

	/** The give screen up to its confirmation: recipients, then the type (and for 领取送 the 48-hour expiry). */
	private static GiveTicketActivity confirm(Activity centre, boolean claim, String... phones) {
		GiveTicketActivity give = row(centre, R.id.rGive_ticket);
		for (String phone : phones) {
			addPhone(give, phone);
		}
		click(give, R.id.btn_ok);
		// The first OK moves on to the step where the gift type is chosen.
		assertTrue(give.newView == give.checkTicketView.getView());
		if (claim) {
			// A 领取 gift also needs an expiry; the immediate type needs none.
			click(give, R.id.acticity_yi_mybtn_lingqu);
			click(give, R.id.acticity_yi_mybtn_time48);
		} else {
			click(give, R.id.acticity_yi_mybtn_jishi);
		}
		click(give, R.id.btn_ok);
		assertTrue(give.newView == give.okView.getView());
		return give;
	}

	private static void send(GiveTicketActivity give) {
		click(give, R.id.btn_ok);
		// Sending is asynchronous, so the test polls until the success view is shown.
		waitUntil(() -> give.newView == give.successView.getView());
	}

	/** The records screen with the rows of the tab (given or received) loaded, all pages. */
	private static ListView records(GiveRecordActivity records, int tab, int rows) {
		ListView list = (ListView) records.findViewById(R.id.buy_add_dialog_list);
		// The given tab is shown first. Only the received tab needs a click.
		if (tab == R.id.acticity_yi_mybtn_lingqu) {
			click(records, tab);
		}
		// The first page holds at most 15 rows, so for larger lists this waits for a full page.
		waitUntil(() -> list.getAdapter() != null && count(list) >= Math.min(rows, 15));
		if (rows > 15) {
			assertEquals(16, list.getAdapter().getCount()); // 15 rows and the "more" footer
			// The footer view built at position 15 asks for the next page.
			list.getAdapter().getView(15, null, list).performClick();
			waitUntil(() -> count(list) == rows);
		}
		assertEquals(rows, count(list));
		return list;
	}

	private static int count(ListView list) {
		// Counts data rows only, without the "more" footer.
		return list.getCount() - list.getFooterViewsCount();
	}

	private static View item(ListView list, int i) {
		// Builds a fresh view for position i, so it works for rows that are not on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** Taps a row of the records and gives the detail it shows. */
	private static View detail(GiveRecordActivity records, ListView list, int i) {
		// The detail replaces the list inside the same activity, so it is read from the window's
		// decor view.
		list.performItemClick(item(list, i), i, i);
		idle();
		return records.getWindow().getDecorView();
	}

	@Test
	public void givingTicketsDebitsTheBalanceAndBuysTheCurrentIssue() {
		Activity centre = userCentre("13100000001", 1000);
		GiveTicketActivity give = confirm(centre, false, "13100000002", "13100000003");
		// Two recipients at one ￥2 bet each make ￥4.
		assertEquals("双色球\n机选1注\n即时送\n￥4", text(give.okView.getView(), R.id.give_ok_view_text_info));
		send(give);
		// 1000 fen less 400 fen for the ￥4 leaves 600.
		assertEquals(600, backend.balance("13100000001"));

		GiveRecordActivity records = row(centre, R.id.rGive_recharge);
		ListView list = records(records, R.id.acticity_yi_mybtn_jishi, 2);
		assertEquals("13100000002", text(item(list, 0), R.id.give_record_text_userName));
		// An immediate gift shows as already claimed.
		assertEquals("已领取", text(item(list, 1), R.id.give_record_btn_state));
		View detail = detail(records, list, 0);
		assertEquals("第" + Lottery.currentIssue("118") + "期", text(detail, R.id.give_ok_view_text_issue));
		String code = text(detail, R.id.give_detail_text_content);
		assertTrue(code, code.matches(".*\\d\\d.*\\d\\d.*"));
	}

	@Test
	public void giftRecordsArePagedAndOpenTheirDetail() throws Exception {
		Activity centre = userCentre("13100000011", 10000);
		GiveTicketActivity give = row(centre, R.id.rGive_ticket);
		Set<String> phones = new HashSet<String>();
		for (int i = 0; i < 16; i++) {
			addPhone(give, "131000001" + (10 + i));
			phones.add("131000001" + (10 + i));
		}
		click(give, R.id.btn_ok);
		// the gallery's right arrow moves from 双色球 to 11选5
		click(give, R.id.gallery_right_btn);
		// Idling two seconds lets the gallery finish moving before the type is chosen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(give, R.id.acticity_yi_mybtn_jishi);
		click(give, R.id.btn_ok);
		// Sixteen bets at ￥2 come to ￥32.
		assertTrue(text(give.okView.getView(), R.id.give_ok_view_text_info).startsWith("11选5-任选二\n机选1注\n即时送\n￥32"));
		send(give);
		// 10000 fen less 3200 fen leaves 6800.
		assertEquals(6800, backend.balance("13100000011"));

		GiveRecordActivity records = row(centre, R.id.rGive_recharge);
		ListView list = records(records, R.id.acticity_yi_mybtn_jishi, 15);
		// a page that fails is asked again; it joins the list when the list is told
		failing("13100000011", "123456", item(list, 15));
		item(list, 15).performClick();
		posted();
		// Right after the posted tasks run, the list still holds 15 rows plus the footer. The
		// retried page arrives later.
		assertEquals(16, list.getAdapter().getCount());
		ListView given = list;
		waitUntil(() -> count(given) == 16);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < 16; i++) {
			assertEquals("11选5", text(item(list, i), R.id.give_record_text_lotnoName));
			shown.add(text(item(list, i), R.id.give_record_text_userName));
		}
		// Comparing sets shows that every recipient appears once across both pages, with none
		// lost.
		assertEquals(phones, shown);
		View detail = detail(records, list, 15);
		assertTrue(text(detail, R.id.give_ok_view_text_info).startsWith("11选5\n机选1注\n即时送\n￥2"));
		assertEquals(text(item(list, 15), R.id.give_record_text_userName), text(detail, R.id.give_detail_text_person));
		click(records, R.id.btnReturn);
		// Return leaves the detail for the list without finishing the records screen.
		assertFalse(records.isFinishing());
		assertTrue(list.isShown());

		// a recipient sees the gift among those received, with its giver
		centre = userCentre("13100000125", 0);
		records = row(centre, R.id.rGive_recharge);
		list = records(records, R.id.acticity_yi_mybtn_lingqu, 1);
		assertEquals("13100000011", text(item(list, 0), R.id.give_record_text_userName));
		detail = detail(records, list, 0);
		assertEquals("11选5\n13100000011", text(detail, R.id.give_ok_view_text_info));
	}

	@Test
	public void aGiftIsClaimedWithTheTextedCode() {
		Activity centre = userCentre("13100000021", 1000);
		send(confirm(centre, true, "13100000022"));
		// The code the backend last texted to the recipient is what a successful claim needs.
		String code = backend.lastSms("13100000022");
		GiveRecordActivity records = row(centre, R.id.rGive_recharge);
		ListView list = records(records, R.id.acticity_yi_mybtn_jishi, 1);
		assertEquals("未领取", text(item(list, 0), R.id.give_record_btn_state));

		// the recipient, logged in, types the phone and the code the text brought
		centre = userCentre("13100000022", 0);
		DrawTicketActivity draw = row(centre, R.id.rDraw_ticket);
		((EditText) draw.findViewById(R.id.etOldPwd)).setText("13100000022");
		((EditText) draw.findViewById(R.id.etNewPwd)).setText(code.equals("000000") ? "111111" : "000000");
		click(draw, R.id.btnModify);
		waitUntil(() -> "领取码错误，请核对短信中的领取码".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) draw.findViewById(R.id.etNewPwd)).setText(code);
		click(draw, R.id.btnModify);
		waitUntil(() -> "用户领取彩票成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("双色球\n13100000021", text(draw.getWindow().getDecorView(), R.id.give_ok_view_text_info));

		records = row(centre, R.id.rGive_recharge);
		// The claim also shows up under the recipient's received tab.
		records(records, R.id.acticity_yi_mybtn_lingqu, 1);
		centre = userCentre("13100000021", 0);
		records = row(centre, R.id.rGive_recharge);
		list = records(records, R.id.acticity_yi_mybtn_jishi, 1);
		// Once claimed, the giver's record changes from 未领取 to 已领取.
		assertEquals("已领取", text(item(list, 0), R.id.give_record_btn_state));
	}

	@Test
	public void recipientsAndTypeAreCheckedBeforeGiving() {
		Activity centre = userCentre("13100000031", 1000);
		GiveTicketActivity give = row(centre, R.id.rGive_ticket);
		click(give, R.id.btn_ok);
		assertEquals("请添加受赠人", ShadowToast.getTextOfLatestToast());
		// An empty number gets the phone-number hint as its toast.
		addPhone(give, "");
		assertEquals(give.getString(R.string.phone_number_hint), ShadowToast.getTextOfLatestToast());
		// Rejected numbers: 10 digits, prefixes 154 and 123, and 12 digits.
		for (String bad : new String[] { "1310000003", "15400000031", "12300000031", "131000000312" }) {
			addPhone(give, bad);
			assertEquals(bad, "请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		}
		for (int i = 0; i < 100; i++) {
			// Zero-padding makes 100 distinct numbers, 13100000200 to 13100000299.
			addPhone(give, "131000002" + (i < 10 ? "0" : "") + i);
		}
		assertEquals("已选定100名受赠人", text(give.phoneView.getView(), R.id.buy_add_dialog_text_info));
		addPhone(give, "13100000300");
		assertEquals("最多能添加100人", ShadowToast.getTextOfLatestToast());
		// deleting a row lowers the count
		ListView list = (ListView) give.findViewById(R.id.buy_add_dialog_list);
		ListAdapter adapter = list.getAdapter();
		adapter.getView(0, null, list).findViewById(R.id.buy_add_dialog_delet).performClick();
		// Deleting a row shrinks the adapter, and the header count follows it.
		assertEquals(99, adapter.getCount());
		assertEquals("已选定99名受赠人", text(give.phoneView.getView(), R.id.buy_add_dialog_text_info));

		// The first OK reaches the type step. The second, with no type chosen, is refused with a
		// toast.
		click(give, R.id.btn_ok);
		click(give, R.id.btn_ok);
		assertEquals("请选择送彩方式", ShadowToast.getTextOfLatestToast());
		click(give, R.id.acticity_yi_mybtn_lingqu);
		click(give, R.id.btn_ok);
		assertEquals("请选择失效时间", ShadowToast.getTextOfLatestToast());
		// After each refusal the screen stays on the type step.
		assertTrue(give.newView == give.checkTicketView.getView());
	}

	@Test
	public void tooLittleMoneyOffersARecharge() {
		// 100 fen is 1 yuan, too little for three ￥2 bets.
		Activity centre = userCentre("13100000041", 100);
		GiveTicketActivity give = confirm(centre, false, "13100000042", "13100000043", "13100000044");
		click(give, R.id.btn_ok);
		Intent recharge = nextIntent(give);
		assertEquals("账户金额不足，无法完成此操作", ShadowToast.getTextOfLatestToast());
		assertEquals(PayModeActivity.class.getName(), recharge.getComponent().getClassName());
		// 6 yuan needed, 1 in the account: the shortfall rounded up to 100
		assertEquals(100, recharge.getIntExtra("amt", 0));
		// A refused gift never reaches the success view and leaves the balance untouched.
		assertNotEquals(give.successView.getView(), give.newView);
		assertEquals(100, backend.balance("13100000041"));
	}
}
