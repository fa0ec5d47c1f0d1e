/*
 * Robolectric tests that drive the app's draw-results tab against the backend, reading back what
 * each screen renders. Each test opens the tab through noticeTab and usually moves Lottery's clock
 * with clockAt, which also settles the draws due by then. A chain of helpers does the work:
 * shownRow scrolls a list so the wanted row exists as a child view, tap clicks it and opens
 * whatever activity it started, and detail waits until the bonus-level list has its adapter. balls
 * renders each ball view onto a recording Canvas to recover its number and colour. The clock
 * offset is static, so clockBack clears it after every test.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.buy.ssq.SsqActivity;
import com.sellemex.activity.notice.HistoryNoticeActivity;
import com.sellemex.activity.notice.NoticeDetailActivity;
import com.sellemex.activity.notice.jc.JcHistoryActivity;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;
import com.sellemex.net.newtransaction.pojo.TicketReqParam;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Lottery;

/** The 开奖 tab: latest draws, a draw's detail, past draws and the JC results. */
public class DrawResultsTest extends AppTest {

	/**
	 * Runs after every test, pass or fail, because the offset lives in a static and would
	 * otherwise shift the day seen by the next test.
	 */
	@After
	public void clockBack() {
		Lottery.setClockOffset(0);
	}

	/**
	 * Checks the fixed row order of the latest-draws list, then checks that the refresh button
	 * brings in a draw set after the list loaded.
	 */
	@Test
	public void latestDrawsShowOneRowPerLotteryAndRefreshReloads() {
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(text(shownRow(list, i), R.id.tvLotteryName));
		}
		// The expected names are in the list's order. Because 竞彩足球 comes last, the JC tests can
		// reach it through getCount() - 1.
		assertEquals(Arrays.asList("双色球", "福彩3D", "七乐彩", "大乐透", "七星彩", "排列三", "排列五", "时时彩", "11选5", "胜负彩",
				"任选九", "竞彩篮球", "竞彩足球"), names);

		// Seeding a draw three days ahead and moving the clock to 20:35 that day makes it the
		// newest 双色球 issue, so it must reach row 0 after the reload.
		LocalDate day = LocalDate.now().plusDays(3);
		Lottery.of(backend).setDraw("118", issue(day), "03,09,14,20,27,33,12");
		clockAt(day);
		// Keeps the adapter's first item so the test can show that the old rows are still there
		// straight after the click.
		Object shown = list.getAdapter().getItem(0);
		notice.findViewById(R.id.user_progressbar_btn).performClick();
		// the new draws replace the rows only when the list is told
		posted();
		// The old item still being in place after the posted tasks run shows the reload lands
		// later, so the next line polls instead of asserting at once.
		assertEquals(shown, list.getAdapter().getItem(0));
		waitUntil(() -> ("第" + issue(day) + "期").equals(text(shownRow(list, 0), R.id.tvIssue)));
		// balls marks a ball "+" when it is drawn bluer than red, so "+12" is the seventh, blue
		// number of the seeded draw.
		assertEquals("03 09 14 20 27 33 +12", balls(shownRow(list, 0)));
		// The row shows the draw date as two-digit year, month and day joined by dashes.
		assertEquals(day.format(DateTimeFormatter.ofPattern("yy-MM-dd")), text(shownRow(list, 0), R.id.tvTime));
	}

	/**
	 * Places a matching bet on a future issue, then draws it, and checks the detail screen's
	 * sales, pool and prize levels.
	 */
	@Test
	public void drawDetailCountsTheKeptDrawAndTheOrdersOnIt() throws Exception {
		// The same phone is topped up next; 10000 is in fen, as userCentre in the gift tests names
		// its balance argument.
		login("13700000001", "abc123");
		backend.setBalance("13700000001", 10000);
		// a day no chase from today reaches (the app chases at most 100 issues)
		LocalDate day = LocalDate.now().plusDays(150);
		// The day before, the target issue is still on sale, and the detail read here gives the
		// pool before the bet as a baseline.
		clockAt(day.minusDays(1));
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		long jackpot = yuan(text(detail(tap(notice, list, 0)), R.id.tvBonusMoney));

		// one SSQ bet on the day's issue, sent as the buy screen sends it; the draw then matches it
		assertEquals(0, buySsq(issue(day), "010203040506|07"));
		// The draw is set to exactly the numbers bought, so the single bet wins the first prize.
		Lottery.of(backend).setDraw("118", issue(day), "01,02,03,04,05,06,07");
		clockAt(day);
		notice.findViewById(R.id.user_progressbar_btn).performClick();
		waitUntil(() -> ("第" + issue(day) + "期").equals(text(shownRow(list, 0), R.id.tvIssue)));
		Activity detail = detail(tap(notice, list, 0));
		assertEquals("双色球", text(detail, R.id.tvName));
		assertEquals("第" + issue(day) + "期", text(detail, R.id.tvIssue));
		assertEquals("01 02 03 04 05 06 +07", balls(detail.getWindow().getDecorView()));
		// One bet at a planValue of 200 makes the issue's sales ￥2.
		assertEquals("￥2", text(detail, R.id.tvSaleMoney));
		// half the sales goes to the pool, the first prize won is paid out of it
		assertEquals(jackpot + 1 - 5000000, yuan(text(detail, R.id.tvBonusMoney)));
		ListView levels = detail.findViewById(R.id.lvBonusLevel);
		// Row 0 of the level list is the header, so level n sits at row n.
		assertEquals("奖项 中奖注数 每注金额", levelRow(levels, 0));
		assertEquals("1等奖 1 5,000,000", levelRow(levels, 1));
		assertEquals("6等奖 0 5", levelRow(levels, 6));

		detail.findViewById(R.id.btnChannel).performClick();
		// The channel button starts the 双色球 buy screen. Only the started intent is checked, not
		// the opened activity.
		assertEquals(SsqActivity.class.getName(), nextIntent(detail).getComponent().getClassName());
	}

	/**
	 * Opens the past-draws list from a detail screen, checks its first page, and opens an older
	 * draw's detail from it.
	 */
	@Test
	public void pastDrawsOpenFromTheDetailAndLeadToOlderDetails() {
		LocalDate day = LocalDate.now().plusDays(9);
		clockAt(day);
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		// rowOf scrolls through the list by name, so the test does not depend on 大乐透's position.
		Activity detail = detail(tap(notice, list, rowOf(list, "大乐透")));
		detail.findViewById(R.id.btnMore).performClick();
		HistoryNoticeActivity history = open(nextIntent(detail));
		ListView past = history.findViewById(R.id.base_list_listview);
		// 21 is one page of 20 draws plus the footer button.
		waitUntil(() -> past.getCount() == 21);
		assertEquals("第" + issue(day) + "期", text(shownRow(past, 0), R.id.tvIssue));
		// Row 19 being 19 days back shows one issue per day, newest first, with no gaps.
		assertEquals("第" + issue(day.minusDays(19)) + "期", text(shownRow(past, 19), R.id.tvIssue));
		assertEquals("查看更多", footer(past).getText().toString());

		Activity older = detail(tap(history, past, 1));
		assertEquals("大乐透", text(older, R.id.tvName));
		assertEquals("第" + issue(day.minusDays(1)) + "期", text(older, R.id.tvIssue));
		// A detail opened from the history hides its "more" button, so history cannot be opened
		// again from inside it.
		assertEquals(View.INVISIBLE, older.findViewById(R.id.btnMore).getVisibility());
	}

	/**
	 * Opens the football results, checks which matches count as finished, then narrows the list to
	 * one picked day and finally opens the basketball results.
	 */
	@Test
	public void jcResultsShowFinishedMatchesAndAPickedDay() {
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		JcHistoryActivity jc = tap(notice, list, list.getCount() - 1);
		QQListView matches = jc.findViewById(R.id.home_expandableListView);
		waitUntil(() -> matches.getExpandableListAdapter() != null);
		assertEquals("竞彩足球", text(jc, R.id.layout_main_text_title));
		List<String> shown = matches(matches);
		assertTrue(shown.toString(), shown.contains("阿森纳-切尔西") && shown.contains("国际米兰-罗马"));
		// This match is listed as unfinished at the real time. The later handicap test moves the
		// clock eight hours and expects it to appear.
		assertFalse(shown.contains("多特蒙德-沃尔夫斯堡"));

		// the earliest day listed, picked alone
		List<String> days = groups(matches);
		// The groups are newest first, so the last one is the earliest day. Its first ten
		// characters are an ISO date that LocalDate.parse accepts.
		String earliest = days.get(days.size() - 1).substring(0, 10);
		// The help button in the title bar is what opens the date-picker dialog, which is then
		// taken as the latest dialog.
		jc.findViewById(R.id.join_top_help_btn).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, hence the -1 on getMonthValue().
		LocalDate date = LocalDate.parse(earliest);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1,
				date.getDayOfMonth());
		picker.findViewById(R.id.ok).performClick();
		// After the pick, the list reloads to the chosen day alone, so a single group remains.
		waitUntil(() -> groups(matches).size() == 1);
		assertTrue(groups(matches).get(0).startsWith(earliest));
		assertEquals(Arrays.asList("阿森纳-切尔西"), matches(matches));

		// the 竞彩篮球 row opens the basketball results
		JcHistoryActivity lq = tap(notice, list, rowOf(list, "竞彩篮球"));
		QQListView games = lq.findViewById(R.id.home_expandableListView);
		waitUntil(() -> games.getExpandableListAdapter() != null);
		assertEquals("竞彩篮球", text(lq, R.id.layout_main_text_title));
		assertEquals(Arrays.asList("湖人-凯尔特人"), matches(games));
	}

	/**
	 * Pages through 11选5 history: a repeated tap must not load a page twice, and paging stops at
	 * the fifth page of 20.
	 */
	@Test
	public void pastDrawsPageByTwentyUntilThePageTotal() throws Exception {
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		HistoryNoticeActivity history = tap(notice, list, rowOf(list, "11选5"));
		ListView past = history.findViewById(R.id.base_list_listview);
		waitUntil(() -> past.getCount() == 21);
		// Position 20 is the footer button. The same Button is reused for every later page, so one
		// reference serves all the clicks.
		Button more = (Button) shownRow(past, 20);
		// a second tap while page 2 loads asks for no other page
		touch(more);
		idle();
		touch(more);
		waitUntil(() -> past.getCount() == 41);
		// The pause and idle give any extra page request time to arrive. The count must still be
		// 40 rows plus the footer.
		Thread.sleep(500);
		idle();
		assertEquals(41, past.getCount());
		for (int page = 3; page <= 5; page++) {
			assertEquals("查看更多", more.getText().toString());
			more.performClick();
			// Worked example: page 3 gives 60 rows, so the list counts 61 with the footer.
			int rows = page * 20;
			waitUntil(() -> past.getCount() == rows + 1);
		}
		// After page 5 the footer text changes, and clicking it adds nothing, leaving 100 rows
		// plus the footer.
		assertEquals("没有更多了", more.getText().toString());
		more.performClick();
		Thread.sleep(500);
		idle();
		assertEquals(101, past.getCount());
		// newest first, no issue twice across the pages
		String before = "第99999999999期";
		// Samples rows 0, 9, 18 … 99, so rows from every page are compared with the one before.
		for (int i = 0; i < 100; i += 9) {
			String issue = text(shownRow(past, i), R.id.tvIssue);
			assertTrue(issue + " after " + before, issue.compareTo(before) < 0);
			before = issue;
		}
		// 11-choose-5 rows lead to no detail
		assertEquals(View.INVISIBLE, shownRow(past, 0).findViewById(R.id.account_recharge_icon).getVisibility());
		// A click on an 11选5 row is ignored: no activity is started.
		past.performItemClick(shownRow(past, 0), 0, 0);
		idle();
		assertNull(shadowOf(history).getNextStartedActivity());
	}

	/**
	 * Seeds one day's draws for several lotteries and checks how each renders the same digits as
	 * balls, plain text or coloured text, in the list, the detail and the history.
	 */
	@Test
	public void numbersShowAsBallsOrTextAsEachLotteryWants() {
		LocalDate day = LocalDate.now().plusDays(12);
		Lottery draws = Lottery.of(backend);
		// The same seven numbers end up split differently: one blue ball in the 双色球 row, two in
		// the 大乐透 row.
		draws.setDraw("118", issue(day), "01,02,03,04,05,06,07");
		// The previous day's 双色球 draw becomes row 1 of the history, which renders older draws as
		// text.
		draws.setDraw("118", issue(day.minusDays(1)), "08,09,10,11,12,13,14");
		draws.setDraw("106", issue(day), "01,02,03,04,05,06,07");
		draws.setDraw("117", issue(day), "01,02,03,04,05,06,07,08");
		draws.setDraw("116", issue(day), "1,2,3");
		clockAt(day);
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		assertEquals("01 02 03 04 05 06 +07", balls(shownRow(list, rowOf(list, "双色球"))));
		assertEquals("01 02 03 04 05 +06 +07", balls(shownRow(list, rowOf(list, "大乐透"))));
		assertEquals("01 02 03 04 05 06 07 +08", balls(shownRow(list, rowOf(list, "七乐彩"))));
		assertEquals("1 2 3", balls(shownRow(list, rowOf(list, "福彩3D"))));
		// the fast lotteries: the 20:20 issue was drawn at 20:31, SSC drops the century from the issue
		View ssc = shownRow(list, rowOf(list, "时时彩"));
		assertEquals("第" + day.format(DateTimeFormatter.ofPattern("yyMMdd")) + "123期", text(ssc, R.id.tvIssue));
		assertEquals(" 20:31:00", text(ssc, R.id.tvTime));
		assertEquals("第" + day.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "123期",
				text(shownRow(list, rowOf(list, "11选5")), R.id.tvIssue));
		// ZC results as red text, the JC row as black text without issue or time
		TextView zc = (TextView) ((LinearLayout) shownRow(list, rowOf(list, "胜负彩")).findViewById(R.id.llCode)).getChildAt(0);
		// Fourteen results, each 3, 1 or 0, separated by single spaces.
		assertTrue(zc.getText().toString(), zc.getText().toString().matches("[310]( [310]){13}"));
		assertEquals(Color.RED, zc.getCurrentTextColor());
		View jcRow = shownRow(list, rowOf(list, "竞彩足球"));
		TextView jc = (TextView) ((LinearLayout) jcRow.findViewById(R.id.llCode)).getChildAt(0);
		assertEquals("每日赛事 点击查看赛果", jc.getText().toString());
		assertEquals(Color.BLACK, jc.getCurrentTextColor());
		// Both fields are empty for the JC row, so their joined text is "".
		assertEquals("", text(jcRow, R.id.tvIssue) + text(jcRow, R.id.tvTime));

		// 3D: the three plays name the levels and no jackpot; DLT: each level followed by its add-on
		Activity fc3d = detail(tap(notice, list, rowOf(list, "福彩3D")));
		ListView levels = fc3d.findViewById(R.id.lvBonusLevel);
		// Rows 1 to 3 of the 3D detail name its plays instead of numbered levels.
		assertEquals("直选 组选三 组选六", word(levels, 1) + " " + word(levels, 2) + " " + word(levels, 3));
		assertEquals(View.GONE, fc3d.findViewById(R.id.tvBonusMoney).getVisibility());
		Activity dlt = detail(tap(notice, list, rowOf(list, "大乐透")));
		ListView dltLevels = dlt.findViewById(R.id.lvBonusLevel);
		StringBuilder names = new StringBuilder();
		// The 15 rows are 8 levels with an add-on row after each of the first 7. The 8th level has
		// none.
		for (int i = 1; i <= 15; i++) {
			names.append(word(dltLevels, i)).append('/');
		}
		assertEquals("1等奖/ 追加/2等奖/ 追加/3等奖/ 追加/4等奖/ 追加/5等奖/ 追加/6等奖/ 追加/7等奖/ 追加/8等奖/", names.toString());
		assertEquals(View.VISIBLE, dlt.findViewById(R.id.tvBonusMoney).getVisibility());

		// past draws: the newest as balls, older ones as text with the blue after "+"
		Activity ssqDetail = detail(tap(notice, list, rowOf(list, "双色球")));
		ssqDetail.findViewById(R.id.btnMore).performClick();
		HistoryNoticeActivity history = open(nextIntent(ssqDetail));
		ListView past = history.findViewById(R.id.base_list_listview);
		waitUntil(() -> past.getCount() == 21);
		assertEquals("01 02 03 04 05 06 +07", balls(shownRow(past, 0)));
		// The newest row uses the ball layout and hides tvCode. Older rows do the reverse.
		assertEquals(View.INVISIBLE, shownRow(past, 0).findViewById(R.id.tvCode).getVisibility());
		assertEquals("08 09 10 11 12 13 + 14", text(shownRow(past, 1), R.id.tvCode));
		assertEquals(View.INVISIBLE, shownRow(past, 1).findViewById(R.id.llCode).getVisibility());
	}

	/**
	 * With the clock eight hours ahead, checks every finished match's result word and colour
	 * against its score plus handicap, and checks that a second visit shows the same scores.
	 */
	@Test
	public void jcResultsKeepTheirScoreAndNameTheResultAfterTheHandicap() {
		// eight hours on, the match that kicks off five hours after the start is over too
		Lottery.setClockOffset(8 * 3600000L);
		Activity notice = noticeTab();
		ListView list = notice.findViewById(R.id.base_list_listview);
		List<String> seen = new ArrayList<String>();
		// Opening the screen twice and comparing the collected text shows the scores are not
		// recomputed differently on each load.
		for (int visit = 0; visit < 2; visit++) {
			JcHistoryActivity jc = tap(notice, list, list.getCount() - 1);
			QQListView matches = jc.findViewById(R.id.home_expandableListView);
			waitUntil(() -> matches.getExpandableListAdapter() != null);
			List<String> scores = new ArrayList<String>();
			for (int i = 0; i < matches.getChildCount(); i++) {
				View row = matches.getChildAt(i);
				// Day-group rows lack the result view and are skipped.
				if (row.findViewById(R.id.buy_zc_item_btn3) == null) {
					continue;
				}
				TextView result = row.findViewById(R.id.buy_zc_item_btn3);
				// The result text has two lines: the result word, then the "home:away" score.
				String[] lines = result.getText().toString().split("\n");
				String[] goals = lines[1].split(":");
				// The handicap is added to home goals. For example, 1:2 with +1.5 gives 2.5
				// against 2, so the result is 胜 in blue.
				double home = Integer.parseInt(goals[0]) + Double.parseDouble(text(row, R.id.buy_zc_item_btn2_text));
				int away = Integer.parseInt(goals[1]);
				assertEquals(home > away ? "胜" : home < away ? "负" : "平", lines[0]);
				// The colour is read from the span that covers the first character, which is the
				// result word.
				ForegroundColorSpan colour = ((Spanned) result.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0];
				assertEquals(home > away ? Color.BLUE : home < away ? Color.RED : Color.BLACK, colour.getForegroundColor());
				scores.add(text(row, R.id.buy_zc_item_btn2) + " " + lines[1]);
			}
			assertTrue(scores.toString(), scores.toString().contains("多特蒙德"));
			seen.add(scores.toString());
		}
		assertEquals(seen.get(0), seen.get(1));
	}

	// ---------------------------------------------------------------- helpers

	/** The app launched and its 开奖 tab tapped, the list loaded. */
	private static Activity noticeTab() {
		// Tab index 2 is the draw-results tab. Its activity is hosted by the group's
		// LocalActivityManager.
		MainGroupActivity main = launch();
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(2).performClick();
		idle();
		Activity notice = main.getLocalActivityManager().getCurrentActivity();
		ListView list = notice.findViewById(R.id.base_list_listview);
		// The list adapter is set only once the first load returns, so callers can read rows
		// straight away.
		waitUntil(() -> list.getAdapter() != null);
		return notice;
	}

	/** The replacement's clock at 20:35 of the day: that day's draws are out. */
	private static void clockAt(LocalDate day) {
		// The offset is taken from the real current time, so Lottery's clock reads 20:35 on that
		// day. settle then produces every draw due by that time.
		long at = day.atTime(20, 35).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		Lottery.setClockOffset(at - System.currentTimeMillis());
		Lottery.of(backend).settle();
	}

	/** A daily lottery's issue of that day. */
	private static String issue(LocalDate day) {
		// The year followed by the day of the year padded to three digits; day 45 gives the year
		// then "045".
		return String.format("%04d%03d", day.getYear(), day.getDayOfYear());
	}

	/**
	 * Builds the order the way the buy screen does: one single-issue bet on lottery 118, planValue
	 * 200. It returns the response's error code.
	 */
	private static int buySsq(String issue, String code) throws Exception {
		TicketReqParam ticket = new TicketReqParam();
		ticket.setChildType("0");
		ticket.setLotteryCode(code);
		ticket.setAppNum(1);
		ticket.setLotteryNum(1);
		PlanCreateReqParam order = new PlanCreateReqParam();
		order.setLotteryId("118");
		order.setIssue(issue);
		order.setPlanValue(200);
		order.setIssueList("1");
		order.setIssuesnumbers("1");
		order.setIssueFlag(2);
		order.setTickets(new ArrayList<TicketReqParam>(Arrays.asList(ticket)));
		return JsonParser.commonParser(HttpHelp.createPlanOrChannel(order)).getErrCode();
	}

	/** The row at pos, scrolled to as a user would. */
	private static View shownRow(ListView list, int pos) {
		// setSelection scrolls the row into view. getChildAt needs its index relative to the first
		// visible row, because only visible rows exist as children.
		list.setSelection(pos);
		idle();
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/**
	 * Scrolls to each row in turn and fails the test with an AssertionError when no row has that
	 * name.
	 */
	private static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(text(shownRow(list, i), R.id.tvLotteryName))) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tap(Activity from, ListView list, int pos) {
		// The click carries the adapter's item id. The unchecked cast lets callers take the opened
		// activity as whatever type they expect.
		list.performItemClick(shownRow(list, pos), pos, list.getItemIdAtPosition(pos));
		return (T) open(nextIntent(from));
	}

	private static Activity detail(Activity detail) {
		// Returns the same activity so calls can nest, as in detail(tap(...)), once its level list
		// has loaded.
		ListView levels = detail.findViewById(R.id.lvBonusLevel);
		waitUntil(() -> levels.getAdapter() != null);
		return detail;
	}

	/** A finger's tap, which a disabled view doesn't take. */
	private static void touch(View v) {
		// The down and up share one timestamp and touch the view at (1,1), inside its bounds.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static Button footer(ListView list) {
		// Builds the last position's view afresh from the adapter, so the footer can be read
		// without scrolling to it.
		return (Button) list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	private static String levelRow(ListView levels, int pos) {
		View row = shownRow(levels, pos);
		// Level, winner count and prize per bet, joined by single spaces.
		return text(row, R.id.tvLevel) + " " + text(row, R.id.tvCount) + " " + text(row, R.id.tvPerMoney);
	}

	private static String word(ListView levels, int pos) {
		// Only the level name of the row.
		return text(shownRow(levels, pos), R.id.tvLevel);
	}



	/**
	 * Strips the currency sign and thousands commas, so "￥5,000,000" parses to 5000000.
	 */
	private static long yuan(String money) {
		return Long.parseLong(money.replace("￥", "").replace(",", ""));
	}

	/** The balls in llCode as they are drawn: their numbers, blue ones marked "+". */
	private static String balls(View parent) {
		// Each ball is drawn onto a throwaway 60×60 bitmap through a Canvas that records the last
		// circle colour and the last text instead of painting.
		LinearLayout code = parent.findViewById(R.id.llCode);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < code.getChildCount(); i++) {
			int[] colour = new int[1];
			String[] number = new String[1];
			code.getChildAt(i).draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawCircle(float x, float y, float r, Paint p) {
					colour[0] = p.getColor();
				}

				@Override
				public void drawText(String t, float x, float y, Paint p) {
					number[0] = t;
				}
			});
			// A child that draws no circle leaves colour 0 and gets no "+". A child that draws no
			// text appends "null".
			s.append(i > 0 ? " " : "").append(Color.blue(colour[0]) > Color.red(colour[0]) ? "+" : "").append(number[0]);
		}
		return s.toString();
	}

	/** The day groups shown in the JC results. */
	private static List<String> groups(QQListView list) {
		// Idles first so pending layout has run. Only rows currently laid out as children are
		// seen.
		idle();
		List<String> days = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Group rows are the ones that contain a groupto view.
			if (list.getChildAt(i).findViewById(R.id.groupto) != null) {
				days.add(text(list.getChildAt(i), R.id.groupto));
			}
		}
		return days;
	}

	/** The matches shown in the JC results, as home-away. */
	private static List<String> matches(QQListView list) {
		idle();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Match rows are the ones that contain the home-team view. Home and away are joined by
			// "-".
			if (row.findViewById(R.id.buy_zc_item_btn2) != null) {
				shown.add(text(row, R.id.buy_zc_item_btn2) + "-" + text(row, R.id.buy_zc_item_btn4));
			}
		}
		return shown;
	}
}
