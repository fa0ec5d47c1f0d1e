/*
 * Drives the group-buy screens under Robolectric and checks each screen against what the backend
 * holds. hall() reaches the hall through the home screen's tab host, filter() narrows it to one
 * lottery, and detail() follows a row's tap into the detail screen; each helper builds on the
 * previous one. Rows are rebuilt straight from the list's adapter, and every wait polls them
 * because pages load asynchronously. Plan state is read back through the same HttpHelp and
 * JsonParser calls the app uses. Templates must be added to the backend's fixtures before the hall
 * fetches plans, so each test adds them before calling hall().
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.join.JoinDetailActivity;
import com.sellemex.activity.join.JoinMainActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.newtransaction.pojo.PlanListReqParam;
import com.sellemex.net.newtransaction.pojo.PlanRepInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Lottery;

/** The group-buy hall, a plan's detail, joining and cancelling a plan. */
public class GroupBuyTest extends AppTest {

	/** The hall tab, once its first page is on screen. */
	static JoinMainActivity hall() {
		// mTabHost is a static field, so the tab click goes through the class; tab 1 is the hall,
		// as the JoinMainActivity slot in MainGroupTest confirms.
		MainGroupActivity main = launch();
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(1).performClick();
		// idle() lets the tab switch start its child activity before the LocalActivityManager is
		// asked for it.
		idle();
		JoinMainActivity hall = (JoinMainActivity) main.getLocalActivityManager().getCurrentActivity();
		// The first page arrives asynchronously, and returning before a row exists would leave
		// every caller's rows() empty.
		waitUntil(() -> rows(list(hall)).size() > 0);
		return hall;
	}

	/**
	 * The id base_list_listview is shared with the buy hall's list (MoneyTest and MainGroupTest
	 * look it up the same way).
	 */
	static ListView list(JoinMainActivity hall) {
		return (ListView) hall.findViewById(R.id.base_list_listview);
	}

	/** The list's rows as the adapter lays them out, footers left out. */
	static List<View> rows(ListView lv) {
		List<View> out = new ArrayList<View>();
		ListAdapter a = lv.getAdapter();
		// A list whose adapter is not yet set yields an empty list, so waitUntil conditions stay
		// false instead of throwing.
		if (a != null) {
			// The count of a list with headers or footers includes them, so indices skip both
			// ends. For example, no header, 20 plans and the more footer give a count of 21 and
			// indices 0 to 19; position 20 is the footer tapped in hallPagesWithTheMoreFooter. A
			// null convertView makes each call build a fresh row from the adapter's current data.
			for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
				out.add(a.getView(i, null, lv));
			}
		}
		return out;
	}


	/**
	 * Returns one text per row, in list order, taken from the TextView with that id in each row.
	 */
	static List<String> column(JoinMainActivity hall, int id) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(list(hall))) {
			out.add(text(row, id));
		}
		return out;
	}

	/**
	 * Keeps only the digits, so "￥224" gives 224 and "45%" gives 45. A text with no digit makes
	 * parseInt throw, and a decimal point is dropped, so "1.5" reads as 15.
	 */
	static int number(String s) {
		return Integer.parseInt(s.replaceAll("[^0-9]", ""));
	}

	/** Taps a sort button and waits for the reloaded page. */
	static void tapAndReload(JoinMainActivity hall, int id) {
		hall.findViewById(id).performClick();
		// Without this wait, assertSorted could read an empty column and pass without comparing
		// anything.
		waitUntil(() -> rows(list(hall)).size() > 0);
	}

	/** The column's numbers in the given order from row `from` on (the rows before are top plans). */
	static void assertSorted(JoinMainActivity hall, int id, boolean down, int from) {
		List<String> col = column(hall, id);
		// Comparison starts at the pair (from, from+1), so rows before from are never checked. For
		// example, amounts 224, 300, 250, 10 taken downwards with from 1 compare 300≥250 and
		// 250≥10 only, leaving the top plan free.
		for (int i = from + 1; i < col.size(); i++) {
			int a = number(col.get(i - 1));
			int b = number(col.get(i));
			// Equal neighbours pass in either direction; the message carries the whole column, so
			// a failure shows where the order broke.
			assertTrue(col.toString(), down ? a >= b : a <= b);
		}
	}

	@Test
	public void hallListsSortsFiltersAndRefreshesPlans() throws Exception {
		// isLogin is a static flag that an earlier test's login could leave set, so it is cleared
		// to load the hall as a visitor.
		NetConstant.isLogin = false;
		JoinMainActivity hall = hall();
		List<String> lotteries = column(hall, R.id.join_list_item_text_lotno);
		assertTrue(lotteries.toString(), lotteries.containsAll(List.of("双色球", "大乐透", "福彩3D", "排列三", "胜负彩")));
		// Row 0 is the top plan; its creator appears masked and its amount in whole yuan.
		View ssq = rows(list(hall)).get(0);
		assertEquals("139****5678", text(ssq, R.id.join_list_item_text_name));
		assertEquals("￥224", text(ssq, R.id.join_list_item_text_all_amt));
		assertEquals("全部方案", ((TextView) hall.findViewById(R.id.join_top_text_type)).getText().toString());

		// the top plan first, then amount down, amount up, progress down, progress up
		assertSorted(hall, R.id.join_list_item_text_all_amt, true, 1);
		// The first tap on the amount header reverses the default downward amount order; row 0
		// stays the same lottery because the top plan keeps first place under every sort.
		tapAndReload(hall, R.id.join_amt_layout);
		assertEquals("双色球", column(hall, R.id.join_list_item_text_lotno).get(0));
		assertSorted(hall, R.id.join_list_item_text_all_amt, false, 1);
		tapAndReload(hall, R.id.join_progress_layout);
		assertSorted(hall, R.id.join_list_item_text_progress, true, 1);
		// A second tap on the same header flips progress from downward to upward.
		tapAndReload(hall, R.id.join_progress_layout);
		assertSorted(hall, R.id.join_list_item_text_progress, false, 1);

		// the type drop-down
		hall.findViewById(R.id.join_layout_type).performClick();
		// The drop-down lives inside the hall and is shown and hidden by visibility; picking an
		// entry hides it and reloads only that lottery's plans, so the wait compares the whole
		// column with a single name.
		ViewGroup types = (ViewGroup) hall.findViewById(R.id.base_list_up_layout);
		assertEquals(View.VISIBLE, types.getVisibility());
		clickText(types, "福彩3D");
		waitUntil(() -> column(hall, R.id.join_list_item_text_lotno).equals(List.of("福彩3D")));
		assertEquals(View.GONE, types.getVisibility());
		assertEquals("福彩3D方案", ((TextView) hall.findViewById(R.id.join_top_text_type)).getText().toString());

		// refresh shows what the replacement now holds
		String before = text(rows(list(hall)).get(0), R.id.join_list_item_text_progress);
		login("13800000001", "pass123");
		backend.setBalance("13800000001", 100000);
		// The join goes straight through HttpHelp as the user just logged in, changing the plan on
		// the backend while the screen still shows the old page. Amounts are in hundredths of a
		// yuan (compare the 300 join and the 1000 to 700 balance below), so 2000 is 20 yuan.
		HttpHelp.joinPlan(planOf("116").getSerialId(), 2000);
		hall.findViewById(R.id.join_top_update_btn).performClick();
		waitUntil(() -> !before.equals(text(rows(list(hall)).get(0), R.id.join_list_item_text_progress)));
		PlanRepInfo now = planOf("116");
		// Progress is the bought amount times 100 over the total, with integer division. For
		// example, 2000 bought of 22400 gives 200000/22400 = 8, shown as "8%".
		assertEquals(now.getBuyValue() * 100 / (int) now.getLotteryValue() + "%",
				text(rows(list(hall)).get(0), R.id.join_list_item_text_progress));

		// help
		hall.findViewById(R.id.join_top_help_btn).performClick();
		// The help button only starts an intent; open() builds the InfoDetailActivity from it so
		// its WebView can be checked.
		InfoDetailActivity help = open(nextIntent(hall));
		assertEquals("帮助", ((TextView) help.findViewById(R.id.ruyicai_icon_text)).getText().toString());
		assertEquals("file:///android_asset/more_join.html",
				shadowOf((WebView) help.findViewById(R.id.ruyipackage_webview)).getLastLoadedUrl());
	}

	/** Picks a lottery in the hall's type drop-down and waits for its plans. */
	static void filter(JoinMainActivity hall, String name) {
		hall.findViewById(R.id.join_layout_type).performClick();
		clickText((ViewGroup) hall.findViewById(R.id.base_list_up_layout), name);
		// The wait needs the name only somewhere in the column, not the whole column equal to it
		// as the drop-down check above requires.
		waitUntil(() -> column(hall, R.id.join_list_item_text_lotno).contains(name));
	}

	/** Taps the hall's row of the lottery and opens the detail screen it asks for. */
	static JoinDetailActivity detail(JoinMainActivity hall, String name) {
		filter(hall, name);
		// After filtering, row 0 is that lottery's plan; the tap starts an intent that open()
		// turns into the detail activity.
		rows(list(hall)).get(0).performClick();
		JoinDetailActivity detail = open(nextIntent(hall));
		// The id field starts with only its label, so text longer than the label means the plan
		// detail has arrived.
		waitUntil(() -> shown(detail, R.id.join_detail_text_id).length() > "方案编号：".length());
		return detail;
	}

	static String shown(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A plan a user started on the web site: a template in the replacement's fixtures, so each issue of
	 * its lottery has one such plan. Templates stay (the replacement knows its plans by template index).
	 */
	static JSONObject template(String user, String lotteryId, int viewtype, int buy, int baodi, String... codes)
			throws Exception {
		// Each code becomes one ticket of the plan's content.
		JSONArray tickets = new JSONArray();
		for (String code : codes) {
			tickets.put(new JSONObject().put("childtype", "0").put("saletype", 0).put("lotterycode", code));
		}
		JSONObject t = new JSONObject().put("user", user).put("lotteryid", lotteryId).put("title", "测试方案")
				.put("desc", "测试").put("viewtype", viewtype).put("bonusrate", 5).put("multiple", 1)
				.put("tickets", tickets).put("buy", buy).put("baodi", baodi).put("limit", 1);
		// The same object is stored in the fixtures array, so the put calls callers chain onto the
		// return value, such as multiple and limit, still reach the backend.
		templates().put(t);
		return t;
	}

	static JSONArray templates() throws Exception {
		// Read afresh from the backend's fixtures on every call, so templates added by one test
		// are what the next fetch sees.
		return Lottery.of(backend).fixtures().getJSONArray("plans");
	}

	@Test
	public void planDetailShowsThePlanItsContentAndTheOriginalPlan() throws Exception {
		NetConstant.isLogin = false;
		// Four tickets on lottery 117 give a plan with more tickets than the detail shows inline.
		template("13912340000", "117", 0, 2, 0, "01020304050607", "02030405060708", "03040506070809",
				"04050607080910");
		JoinMainActivity hall = hall();

		JoinDetailActivity ssq = detail(hall, "双色球");
		// 118 is the lottery id whose plan the 双色球 filter shows, so the screen's id and issue can
		// be compared with it.
		PlanRepInfo plan = planOf("118");
		assertEquals("方案编号：" + plan.getSerialId(), shown(ssq, R.id.join_detail_text_id));
		assertEquals("双色球  第" + plan.getIssue() + "期   复式", shown(ssq, R.id.join_detail_text_lotno_name));
		assertEquals("发起人：139****5678", shown(ssq, R.id.join_detail_text_name));
		assertEquals("方案金额：￥224", shown(ssq, R.id.join_detail_text_all_amt));
		assertEquals("01 02 03 04 05 06 07 08|05 10", shown(ssq, R.id.join_detail_text_content));
		// A single-ticket plan has nothing more to load, so the more button is hidden while the
		// join area stays.
		assertEquals(View.GONE, ssq.findViewById(R.id.join_detail_btn_more).getVisibility());
		assertEquals(View.VISIBLE, ssq.findViewById(R.id.join_detail_layout_rengou).getVisibility());

		// four tickets: three lines, the rest through the original plan
		JoinDetailActivity qlc = detail(hall, "七乐彩");
		assertEquals("01 02 03 04 05 06 07\n02 03 04 05 06 07 08\n03 04 05 06 07 08 09",
				shown(qlc, R.id.join_detail_text_content));
		// The more button fetches the full content, which then also holds the fourth ticket; each
		// line then starts with a type and multiple prefix.
		qlc.findViewById(R.id.join_detail_btn_more).performClick();
		waitUntil(() -> shown(qlc, R.id.join_detail_text_content).contains("04 05 06 07 08 09 10"));
		assertTrue(shown(qlc, R.id.join_detail_text_content).startsWith("单式    1    01 02 03 04 05 06 07\n"));

		// a secret plan's content is not shown
		JoinDetailActivity fc3d = detail(hall, "福彩3D");
		assertEquals("本方案为保密方案", shown(fc3d, R.id.join_detail_text_content));

		// a football pool plan shows its matches as a table
		JoinDetailActivity sfc = detail(hall, "胜负彩");
		// Football pool content moves to a table layout of 15 child rows headed by a column-title
		// row, and the plain text view is hidden.
		ViewGroup table = (ViewGroup) sfc.findViewById(R.id.join_detail_layout_content);
		assertEquals(15, table.getChildCount());
		assertEquals("主队", text(table.getChildAt(0), R.id.buy_zc_item_btn2));
		assertEquals(View.GONE, sfc.findViewById(R.id.join_detail_text_content).getVisibility());
	}

	/** Types an amount into the join box and taps 立即认购. */
	static void join(JoinDetailActivity detail, String yuan) {
		((EditText) detail.findViewById(R.id.join_detail_edit_num)).setText(yuan);
		detail.findViewById(R.id.join_detail_btn_start).performClick();
		// idle() runs the click's handlers, so the toast, dialog or intent they raise is there
		// when the caller asserts.
		idle();
	}

	@Test
	public void joiningAPlanTakesTheAmountFromTheBalance() throws Exception {
		login("13800000002", "pass123");
		// 50000 is 500 yuan in hundredths.
		backend.setBalance("13800000002", 50000);
		JoinDetailActivity detail = detail(hall(), "排列三");
		// Read before joining so the increase can be checked against it.
		int sold = planOf("100").getBuyValue();
		join(detail, "10");
		assertEquals("您确认提交订单吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zfb_text_alert))
				.getText().toString());
		// The confirm dialog's OK sends the join; nothing reaches the backend before it.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Intent next = nextIntent(detail);
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		// The success screen is told it follows a join through the isJoin extra.
		assertTrue(next.getBooleanExtra("isJoin", false));
		waitUntil(detail::isFinishing);
		// Ten yuan typed is 1000 in hundredths, added to the plan's bought amount.
		assertEquals(sold + 1000, planOf("100").getBuyValue());
		assertEquals(49000, backend.balance("13800000002"));
		// The app's cached balance, NetConstant.actvalue, must match the backend's 50000 − 1000 =
		// 49000.
		assertEquals(49000, (int) NetConstant.actvalue);
	}

	@Test
	public void joinAmountIsCheckedBeforeAndByTheServer() throws Exception {
		// A template on lottery 102 with a larger multiple and limit, so that only part of the
		// plan is left to join.
		template("13912340001", "102", 0, 5, 0, "1|2|3|4|5").put("multiple", 10).put("limit", 3);
		NetConstant.isLogin = false;
		JoinMainActivity hall = hall();
		JoinDetailActivity detail = detail(hall, "排列五");
		assertEquals("15元", shown(detail, R.id.join_detail_text_rengou_num));
		// logged out: the login screen
		join(detail, "5");
		// The login check comes before any amount check, since the logged-out attempt never
		// reaches them.
		assertEquals(LoginActivity.class.getName(), nextIntent(detail).getComponent().getClassName());

		login("13800000005", "pass123");
		backend.setBalance("13800000005", 1000);
		// Empty and below-minimum amounts are refused on the device with toasts, before any
		// request.
		join(detail, "");
		assertEquals("参与金额不能为空", ShadowToast.getTextOfLatestToast());
		join(detail, "2");
		assertEquals("参与金额不能小于最低认购金额", ShadowToast.getTextOfLatestToast());
		// more than is left becomes what is left
		join(detail, "99");
		// The screen rewrites the amount to what is left and still asks for confirmation.
		assertEquals("15", ((EditText) detail.findViewById(R.id.join_detail_edit_num)).getText().toString());
		// the balance is short: the server's message, nothing bought
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// 1000 is 10 yuan against the 15 asked, so the backend refuses and the toast carries its
		// message.
		waitUntil(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// The plan's bought amount and the user's balance are both unchanged after the refusal.
		assertEquals(500, planOf("102").getBuyValue());
		assertEquals(1000, backend.balance("13800000005"));

		backend.setBalance("13800000005", 2000);
		join(detail, "15");
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil(detail::isFinishing);
		// 2000 − 1500 = 500 left after joining the remaining 15 yuan.
		assertEquals(500, backend.balance("13800000005"));
		// the plan is full now: its detail offers no joining
		JoinDetailActivity full = detail(hall, "排列五");
		// The plan is reloaded through detail(), so the new screen shows the backend's full state.
		assertEquals("方案状态：已满员", shown(full, R.id.join_detail_text_state));
		assertEquals(View.GONE, full.findViewById(R.id.join_detail_layout_rengou).getVisibility());
	}

	@Test
	public void creatorCancelsAPlanAndTheJoinersGetTheirMoneyBack() throws Exception {
		// The template names 13800000003 as creator, and that user logs in later to cancel.
		template("13800000003", "103", 0, 2, 0, "1|2|3|4|5|6|7").put("multiple", 10);
		login("13800000004", "pass123");
		backend.setBalance("13800000004", 1000);
		String serialId = planOf("103").getSerialId();
		// 300 hundredths is 3 yuan, so the joiner drops from 1000 to 700.
		HttpHelp.joinPlan(serialId, 300);
		assertEquals(700, backend.balance("13800000004"));

		login("13800000003", "pass123");
		JoinMainActivity hall = hall();
		JoinDetailActivity detail = detail(hall, "七星彩");
		Button cancel = (Button) detail.findViewById(R.id.join_detail_btn_canle);
		// The cancel button is shown because the logged-in user started the plan.
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		waitUntil(detail::isFinishing);
		assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
		// each gets back what they paid: the joiner 3 yuan, the creator, whose share was never taken, nothing
		assertEquals(1000, backend.balance("13800000004"));
		// The creator's balance was never set and nothing was taken from it, so it stays 0.
		assertEquals(0, backend.balance("13800000003"));
		assertEquals("已撤单", JsonParser.getPlanDetail(HttpHelp.getPlanDetail(serialId)).getStatusDesc());
		// it has left the hall
		hall.findViewById(R.id.join_top_update_btn).performClick();
		// After the refresh an empty hall shows its no-orders view, which is the signal to wait
		// for.
		waitUntil(() -> hall.findViewById(R.id.join_up_layout_no_orders).getVisibility() == View.VISIBLE);
		assertTrue(rows(list(hall)).isEmpty());
	}

	@Test
	public void hallPagesWithTheMoreFooter() throws Exception {
		for (int i = 1; i <= 20; i++) {
			// Twenty templates on lottery 106 with multiples 1 to 20 give plans with distinct
			// amounts, enough to fill a first page.
			template("1391234" + (1000 + i), "106", 0, 1, 0, "0102030405|0102").put("multiple", i);
		}
		NetConstant.isLogin = false;
		JoinMainActivity hall = hall();
		filter(hall, "大乐透");
		ListView lv = list(hall);
		assertEquals(20, rows(lv).size());
		// A full first page of 20 rows brings the more footer.
		assertEquals(1, lv.getFooterViewsCount());
		// Position 20 is the footer, since the list has no header.
		lv.getAdapter().getView(20, null, lv).performClick();
		// the next page joins the list only when the list is told
		posted();
		// 21 items with the footer gone: the twenty templates and the lottery's own fixture plan.
		assertEquals(21, lv.getAdapter().getCount());
		waitUntil(() -> rows(lv).size() == 21);
		assertEquals(0, lv.getFooterViewsCount());
		// the amount order runs on across the pages
		assertSorted(hall, R.id.join_list_item_text_all_amt, true, 0);
		assertEquals("￥2", column(hall, R.id.join_list_item_text_all_amt).get(20));
	}

	static void clickText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// Button extends TextView, so buttons match too; the search goes depth-first into
			// nested groups.
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			} else if (v instanceof ViewGroup) {
				clickText((ViewGroup) v, text);
			}
		}
	}

	/** The open plan of a lottery, as the replacement now answers 12034 and 12009 for it. */
	static PlanRepInfo planOf(String lotteryId) throws Exception {
		PlanListReqParam param = new PlanListReqParam();
		param.setLotteryId(lotteryId);
		// The sort mode and sort parameter are passed as given; only the first plan of page 1 is
		// used.
		param.setSortMode(121);
		param.setPageIndex(1);
		param.setSortParam("4");
		// An empty list for the lottery makes get(0) fail, so the lottery must have at least one
		// plan.
		String serialId = JsonParser.getPlanListParser(HttpHelp.getPlanList(param)).get(0).getSerialId();
		// The detail call returns the plan's current figures, fresher than the list entry.
		return JsonParser.getPlanDetail(HttpHelp.getPlanDetail(serialId));
	}
}
