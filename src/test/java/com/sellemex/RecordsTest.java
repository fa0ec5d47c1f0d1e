/*
 * Tests the user centre's three record screens: bets, chases and the money log. Static helpers
 * place orders through HttpHelp, so the backend holds known records before fromUserCentre opens a
 * screen from the centre tab. The screens load their lists asynchronously: waitForRows and column
 * read the rows once they arrive, and more returns the footer that loads the next page. failing
 * drops the session for one request, to show that a failed page can be asked for again. Each test
 * uses its own account, with balances in hundredths of a yuan.
 */
package com.sellemex;

import static com.sellemex.GroupBuyTest.clickText;
import static com.sellemex.GroupBuyTest.planOf;
import static com.sellemex.GroupBuyTest.rows;
import static com.sellemex.GroupBuyTest.shown;
import static com.sellemex.GroupBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.join.JoinDetailActivity;
import com.sellemex.activity.user.ChannelRecordActivity;
import com.sellemex.activity.user.UserMainActivity;
import com.sellemex.activity.user.UserTradeInfoActivity;
import com.sellemex.activity.user.ZhuiDetailActivity;
import com.sellemex.activity.user.ZhuiRecordActivity;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;
import com.sellemex.net.newtransaction.pojo.TicketReqParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Lottery;

/** My records: bets, chases and the trade log, from the user centre. */
public class RecordsTest extends AppTest {

	/** An order as a bet screen sends it (12006) for the lottery's issue on sale: single bets, one each code. */
	static String order(String lotteryId, String childtype, int issues, String... codes) throws Exception {
		// Fails with the reply as the message unless its error code is 0.
		String reply = HttpHelp.createPlanOrChannel(plan(lotteryId, childtype, issues, codes));
		assertEquals(reply, 0, JsonParser.commonParser(reply).getErrCode());
		// The serial id is used later to match rows and intents to this order.
		return JsonParser.getSerialId(reply);
	}

	/** What order sends. */
	static PlanCreateReqParam plan(String lotteryId, String childtype, int issues, String... codes) {
		PlanCreateReqParam p = new PlanCreateReqParam();
		p.setLotteryId(lotteryId);
		// Bets on the issue now on sale, which follows the backend's clock and its offset.
		p.setIssue(Lottery.currentIssue(lotteryId));
		// 200 per code per issue; for example, four codes over three issues cost 2400.
		p.setPlanValue(200 * codes.length * issues);
		p.setIssueList("" + issues);
		p.setIssueFlag(2);
		p.setIssuesnumbers("1");
		ArrayList<TicketReqParam> tickets = new ArrayList<TicketReqParam>();
		for (String code : codes) {
			TicketReqParam t = new TicketReqParam();
			t.setChildType(childtype);
			t.setSaleType(0);
			t.setLotteryCode(code);
			t.setAppNum(1);
			t.setLotteryNum(1);
			tickets.add(t);
		}
		p.setTickets(tickets);
		return p;
	}

	/** A football single (218, or 210 with the handicap) on the first match on sale, home win, as the JC bet screen sends it (40002). */
	static String jcOrder(String lotteryId) throws Exception {
		// The first match in the 218 list; its lotttime and ballid form the code, and (3) marks
		// the home win named in the doc comment.
		JSONObject match = new JSONObject(HttpHelp.jcTeamPlan("218", "")).getJSONObject("message")
				.getJSONObject("body").getJSONObject("elements").getJSONArray("element").getJSONObject(0);
		String code = match.getString("lotttime") + "-" + match.getString("ballid") + "(3)";
		PlanCreateReqParam p = new PlanCreateReqParam();
		p.setLotteryId(lotteryId);
		p.setIssue("20000");
		p.setIssueList("20000");
		p.setIssuesnumbers("1");
		p.setPlanValue(200);
		p.setSchchildtype("101");
		p.setSchdetail(code);
		p.setBonusStop(1);
		TicketReqParam t = new TicketReqParam();
		t.setChildType("101");
		t.setLotteryCode(code);
		t.setAppNum(1);
		t.setLotteryNum(1);
		t.setBetmode(match.getString("ballid") + "^" + match.getString("ballid"));
		ArrayList<TicketReqParam> tickets = new ArrayList<TicketReqParam>();
		tickets.add(t);
		p.setTickets(tickets);
		String reply = HttpHelp.jcCreatePlanOrChannel(p);
		assertEquals(reply, 0, JsonParser.commonParser(reply).getErrCode());
		// Returns the home team's name so a test can find it in the detail screen's match table.
		return match.getString("hteam");
	}

	static String ssq(int issues) throws Exception {
		// One code over the given number of issues, so it costs issues × 200.
		return order("118", "0", issues, "010203040506|07");
	}

	/** An 11选5 任二 order of 01 02 whose issue is drawn with 01 02 in it: a 6 yuan prize. */
	static void winningOrder() throws Exception {
		// The issue is read before ordering, so the draw set below is for the issue bet on.
		String issue = Lottery.currentIssue("113");
		order("113", "2", 1, "0102");
		Lottery lottery = Lottery.of(backend);
		// The draw contains 01 and 02, so the 任二 bet 0102 wins.
		lottery.setDraw("113", issue, "01,02,03,04,05");
		// the clock past that issue's draw, just long enough to settle it
		Lottery.setClockOffset(11 * 60 * 1000);
		try {
			lottery.settle();
		} finally {
			// Reset in finally so a failing settle cannot leave the clock moved for the rest of
			// the test.
			Lottery.setClockOffset(0);
		}
	}

	/** The user centre tab's row, tapped, and the screen it opens. */
	static <T extends Activity> T fromUserCentre(int row) {
		MainGroupActivity main = launch();
		// Tab index 3 is the user centre; idle lets its activity start before it is read.
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
		idle();
		UserMainActivity centre = (UserMainActivity) main.getLocalActivityManager().getCurrentActivity();
		centre.findViewById(row).performClick();
		// The row's intent is opened as the screen type the caller expects.
		return open(nextIntent(centre));
	}

	static ListView lvRecord(Activity a) {
		return (ListView) a.findViewById(R.id.lvRecord);
	}

	static List<String> column(Activity a, int id) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(lvRecord(a))) {
			out.add(text(row, id));
		}
		return out;
	}

	/** The list's "more" footer button. */
	static Button more(Activity a) {
		ListView lv = lvRecord(a);
		// The footer is the adapter's last item, so getCount is the number of rows plus one.
		return (Button) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
	}

	/** Waits for a fresh load: the rows, or the empty layout. */
	static void waitForRows(Activity a, int n) {
		// For n above zero, the wait ends when n rows are shown. For zero, the empty layout must
		// also be visible, so a list that has not loaded yet does not pass.
		waitUntil(() -> rows(lvRecord(a)).size() == n && (n > 0
				|| a.findViewById(R.id.join_up_layout_no_orders).getVisibility() == View.VISIBLE));
	}

	static void tapRow(Activity a, int position) {
		ListView lv = lvRecord(a);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** Taps while the session is lost (a wrong login drops it), so what the tap asks for fails; then logs in again. */
	static void failing(String phone, String password, View tap) throws Exception {
		ShadowToast.reset();
		// A wrong password drops the session, so the tap's request is answered with 请先登录.
		HttpHelp.login(phone, "wrong");
		tap.performClick();
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Logs back in with the right password so the next tap succeeds.
		HttpHelp.login(phone, password);
	}

	@Test
	public void betRecordsListMyOrdersAndOpenTheirDetail() throws Exception {
		login("13800000011", "pass123");
		backend.setBalance("13800000011", 10000);
		// A joined 胜负彩 pool plan, a 竞彩 single and a 双色球 order give three rows, listed newest
		// first.
		String sfc = planOf("108").getSerialId();
		HttpHelp.joinPlan(sfc, 200);
		String home = jcOrder("218");
		String ssq = ssq(1);

		ChannelRecordActivity records = fromUserCentre(R.id.rlTz);
		waitForRows(records, 3);
		assertEquals(List.of("双色球", "竞彩足球", "胜负彩"), column(records, R.id.tvName));
		View first = rows(lvRecord(records)).get(0);
		assertEquals("认购金额:￥2.00", text(first, R.id.tvJoinMoney));
		assertEquals("代购", text(first, R.id.tvSchType));
		assertEquals("合买", text(rows(lvRecord(records)).get(2), R.id.tvSchType));

		// my own order: the originator's view
		tapRow(records, 0);
		Intent intent = nextIntent(records);
		// isJoin is 1 for an order the user placed and 2 for a plan the user joined.
		assertEquals(1, intent.getIntExtra("isJoin", 0));
		JoinDetailActivity detail = open(intent);
		// Waits until the id line ends with this order's serial id, which shows the detail has
		// loaded.
		waitUntil(() -> shown(detail, R.id.join_detail_text_id).endsWith(ssq));
		assertEquals("未开奖", shown(detail, R.id.join_detail_text_prize_state));
		// The joining section is hidden for the user's own order.
		assertEquals(View.GONE, detail.findViewById(R.id.join_detail_layout_rengou).getVisibility());
		// a football order: its match in a table
		tapRow(records, 1);
		JoinDetailActivity jc = open(nextIntent(records));
		ViewGroup table = (ViewGroup) jc.findViewById(R.id.join_detail_layout_content);
		// The match row is the table's second child, the one read below for the home team.
		waitUntil(() -> table.getChildCount() == 2);
		assertEquals(home, text(table.getChildAt(1), R.id.buy_zc_item_btn2));
		// a pool plan's matches keep their own numbers, also in a table that leaves one out
		JSONObject pool = new JSONObject(HttpHelp.getPlanDetail(sfc));
		pool.getJSONObject("message").getJSONObject("body").getJSONObject("elements").getJSONObject("element")
				.getJSONArray("matchinfo").remove(0);
		assertEquals("2", JsonParser.getRecordTable(pool.toString()).get(0).getBallid());
		// a plan I joined: the joiner's view
		tapRow(records, 2);
		intent = nextIntent(records);
		assertEquals(2, intent.getIntExtra("isJoin", 0));
		// The joined plan's serial id is passed on to the detail screen.
		assertEquals(sfc, intent.getStringExtra("serialId"));
	}

	@Test
	public void betRecordsFilterByLotteryAndStateAndPage() throws Exception {
		login("13800000012", "pass123");
		backend.setBalance("13800000012", 100000);
		HttpHelp.joinPlan(planOf("108").getSerialId(), 200);
		// Bets 200 and wins 600 on a settled 11选5 order; with the joined plan and the 21 双色球
		// orders below, 22 bets stay unfinished.
		winningOrder();
		for (int i = 0; i < 21; i++) {
			ssq(1);
		}
		// the prize of all my bets comes with the first row, which keeps its own; without my
		// prize a row has its after-tax one
		assertEquals(600, JsonParser.getUserStakeListParser(HttpHelp.getUserStakeList(null, null, null, 9, 1, 1))
				.get(0).getLotteryBonusValue(), 0);
		JSONObject won = new JSONObject(HttpHelp.getUserStakeList("113", null, null, 8, 1, 1));
		won.getJSONObject("message").getJSONObject("body").getJSONObject("elements").getJSONArray("element")
				.getJSONObject(0).remove("mybonusvalue");
		assertEquals(6, JsonParser.getUserStakeListParser(won.toString()).get(0).getMyBonusValue(), 0);
		ChannelRecordActivity records = fromUserCentre(R.id.rlTz);
		// unfinished: 21 orders and the joined plan, 20 a page; a page that fails is asked again
		waitForRows(records, 20);
		assertEquals("查看更多", more(records).getText().toString());
		// The page asked for while logged out fails and the footer still offers more; the same
		// click then loads it.
		failing("13800000012", "pass123", more(records));
		more(records).performClick();
		// All 22 unfinished bets are shown, and the footer says there are no more.
		waitForRows(records, 22);
		assertEquals("没有更多了", more(records).getText().toString());

		// each lottery name asks for its own lottery
		records.findViewById(R.id.layout_tvTitle).performClick();
		ViewGroup lotteries = (ViewGroup) records.findViewById(R.id.llLottery);
		assertEquals(View.VISIBLE, lotteries.getVisibility());
		clickText(lotteries, "胜负彩");
		waitForRows(records, 1);
		assertEquals(List.of("胜负彩"), column(records, R.id.tvName));
		assertEquals("胜负彩", shown(records, R.id.tvTitle));
		records.findViewById(R.id.layout_tvTitle).performClick();
		clickText(lotteries, "竞彩篮球");
		// With no 竞彩篮球 orders, the empty layout shows.
		waitForRows(records, 0);
		// 竞彩足球 takes in the 让球 (210) orders
		jcOrder("210");
		records.findViewById(R.id.layout_tvTitle).performClick();
		clickText(lotteries, "竞彩足球");
		waitForRows(records, 1);
		assertEquals(List.of("竞彩足球"), column(records, R.id.tvName));

		// won: the prize in place of the state
		records.findViewById(R.id.layout_tvTitle).performClick();
		clickText(lotteries, "全部彩种");
		waitForRows(records, 20);
		// a page still on its way shows not under the new state; the list is told at once that
		// its rows are gone (only the footer left)
		more(records).performClick();
		// The page asked for by more is still loading when the 中奖 state is chosen. The list keeps
		// only its footer at once, and that page is never added under the new state.
		posted();
		records.findViewById(R.id.btnBonus).performClick();
		assertEquals(1, lvRecord(records).getCount());
		waitForRows(records, 1);
		assertEquals("11选5", column(records, R.id.tvName).get(0));
		// The won 11选5 order shows its 6 yuan prize in the status column.
		assertEquals("￥6.00", column(records, R.id.tvStatus).get(0));
		records.findViewById(R.id.btnAll).performClick();
		waitForRows(records, 20);
		more(records).performClick();
		// 21 双色球 orders, the won order, the joined plan and the 竞彩足球 order make 24.
		waitForRows(records, 24);
	}

	@Test
	public void chaseRecordsShowTheIssuesAndStopAChase() throws Exception {
		login("13800000013", "pass123");
		backend.setBalance("13800000013", 3000);
		// Four codes over three issues cost 4 × 3 × 200 = 2400, leaving 600 of 3000.
		String serialId = order("118", "0", 3, "010203040506|07", "020304050607|08", "030405060708|09",
				"040506070809|10");
		assertEquals(600, backend.balance("13800000013"));

		ZhuiRecordActivity records = fromUserCentre(R.id.rlZh);
		waitForRows(records, 1);
		View row = rows(lvRecord(records)).get(0);
		assertEquals("追号期数:3", text(row, R.id.tvZhuiIssue));
		assertEquals("完成期数:0", text(row, R.id.tvFinishIssue));
		// 方案金额 is the whole plan, 2400 or 24 yuan, not one issue's 800.
		assertEquals("方案金额:￥24.00", text(row, R.id.tvJoinMoney));
		assertEquals("追号中", text(row, R.id.tvStatus));

		tapRow(records, 0);
		Intent intent = nextIntent(records);
		assertEquals(serialId, intent.getStringExtra("serialId"));
		ZhuiDetailActivity detail = open(intent);
		ListView issues = lvRecord(detail);
		waitUntil(() -> issues.getAdapter() != null);
		// Three issues give four items, and the issue rows start at position 1.
		assertEquals(4, issues.getAdapter().getCount());
		View firstIssue = issues.getAdapter().getView(1, null, issues);
		assertEquals(Lottery.currentIssue("118"), text(firstIssue, R.id.tvLevel));
		assertEquals("未开奖", text(firstIssue, R.id.tvCount));
		assertEquals("未出票", text(firstIssue, R.id.tvPerMoney));
		// three of the four tickets, all of them behind the more button
		assertTrue(shown(detail, R.id.tvPlan)
				.endsWith("\n01 02 03 04 05 06|07\n02 03 04 05 06 07|08\n03 04 05 06 07 08|09"));
		detail.findViewById(R.id.btnMorePlan).performClick();
		// The popup lists every code, including the fourth that tvPlan leaves out.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(((TextView) popup.getContentView().findViewById(R.id.join_detail_window_text)).getText().toString()
				.contains("04 05 06 07 08 09|10"));
		popup.dismiss();

		// stop: the issues not yet played come back
		Button stop = (Button) detail.findViewById(R.id.btnCancel);
		assertEquals(View.VISIBLE, stop.getVisibility());
		stop.performClick();
		waitUntil(detail::isFinishing);
		assertEquals("停止追号成功", ShadowToast.getTextOfLatestToast());
		// All 2400 comes back, since no issue has been played yet.
		assertEquals(3000, backend.balance("13800000013"));
		// Passes the detail's result to the list screen, which then drops the stopped chase from
		// its 追号中 rows.
		shadowOf(records).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(rows(lvRecord(records)).isEmpty());
		records.findViewById(R.id.btnAborted).performClick();
		waitForRows(records, 1);
		// The stopped chase appears under the stopped tab as 已停止.
		assertEquals("已停止", column(records, R.id.tvStatus).get(0));
	}

	@Test
	public void aFullPageOfChasesHasMore() throws Exception {
		login("13800000015", "pass123");
		backend.setBalance("13800000015", 100000);
		for (int i = 0; i < 21; i++) {
			// 21 two-issue chases, one more than a page of 20.
			ssq(2);
		}
		ZhuiRecordActivity records = fromUserCentre(R.id.rlZh);
		waitForRows(records, 20);
		assertEquals("查看更多", more(records).getText().toString());
		failing("13800000015", "pass123", more(records));
		more(records).performClick();
		waitForRows(records, 21);
		assertEquals("没有更多了", more(records).getText().toString());
		records.findViewById(R.id.btnCompleted).performClick();
		// Switching to completed leaves only the footer at once, before the load finds no rows.
		assertEquals(1, lvRecord(records).getCount());
		waitForRows(records, 0);
	}

	@Test
	public void tradeRecordsShowRechargesBonusesBetsAndWithdrawals() throws Exception {
		login("13800000014", "pass123");
		// A 100 yuan recharge, which the backend then marks as paid.
		HttpHelp.rechargeByWap(16, 10000);
		backend.markPaid(backend.lastOrder("13800000014"));
		winningOrder();
		HttpHelp.renewUserInfo("王五", "11010519491231002X");
		HttpHelp.bindBankCard("工商银行", "6222020200112233447", "上海|上海|人民路3号");
		HttpHelp.applyWithdraw(1000, "pass123");
		// 10000 recharged, 200 bet, 600 won and 1000 withdrawn leave 9400.
		assertEquals(10000 - 200 + 600 - 1000, backend.balance("13800000014"));

		UserTradeInfoActivity trades = fromUserCentre(R.id.rlMx);
		waitForRows(trades, 4);
		// Newest first: withdrawal, prize, bet and recharge, each with the balance after it: 100,
		// 98, 104, 94 read upward.
		assertEquals(List.of("提款", "奖金派送", "彩票投注", "在线充值"), column(trades, R.id.tvTypeContent));
		assertEquals(List.of("￥10.00", "￥6.00", "￥2.00", "￥100.00"), column(trades, R.id.tvMoneyContent));
		assertEquals(List.of("￥94.00", "￥104.00", "￥98.00", "￥100.00"), column(trades, R.id.tvBalanceContent));

		int[] tabs = { R.id.btnBuy, R.id.btnRecharge, R.id.btnBonus, R.id.btnDraw };
		String[] types = { "彩票投注", "在线充值", "奖金派送", "提款" };
		for (int i = 0; i < tabs.length; i++) {
			trades.findViewById(tabs[i]).performClick();
			// the list is told at once that its rows are gone, before the tab's rows come
			assertEquals(1, lvRecord(trades).getCount());
			waitForRows(trades, 1);
			View row = rows(lvRecord(trades)).get(0);
			assertEquals(types[i], text(row, R.id.tvTypeContent));
			// bets and bonuses name their lottery
			assertEquals(i == 0 || i == 2 ? View.VISIBLE : View.INVISIBLE,
					row.findViewById(R.id.tvLotteryContent).getVisibility());
		}
	}

	@Test
	public void tradeRecordsPage() throws Exception {
		login("13800000016", "pass123");
		// 21 orders give 21 bet rows: a full page of 20 and one more.
		backend.setBalance("13800000016", 10000);
		for (int i = 0; i < 21; i++) {
			ssq(1);
		}
		UserTradeInfoActivity trades = fromUserCentre(R.id.rlMx);
		waitForRows(trades, 20);
		assertEquals("查看更多", more(trades).getText().toString());
		// a page that fails is asked again; it joins the list when the list is told
		failing("13800000016", "pass123", more(trades));
		more(trades).performClick();
		// Even after posted work has run, the retried page is not shown yet; the list stays at 20
		// rows until waitForRows sees 21.
		posted();
		assertEquals(20, rows(lvRecord(trades)).size());
		waitForRows(trades, 21);
		assertEquals("没有更多了", more(trades).getText().toString());
	}
}
