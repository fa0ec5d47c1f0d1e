/*
 * Drives each number-lottery buy screen the way a user would, through the helpers of
 * NumberLotteryScreens: open a game from the buy hall, tap balls, read the total under them and
 * submit through the bet list. The tests cover the issue countdown against the backend's clock,
 * how each game counts bets, random picks from buttons, the count popup and the accelerometer,
 * editing the bet list, the rules and protocol pages, and the pull-down draw panel. Orders are
 * read back on the backend through lottery().plan, so a test checks what was sent as well as what
 * was shown. Any test that moves the backend clock resets it in a finally block.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.uitl.RWSharedPreferences;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import server.Lottery;

/** The number-lottery buy screen, job by job, as a user drives it from the buy hall. */
public class NumberLotteryBuyTest extends NumberLotteryScreens {

	@Test
	public void issueAndCountdownFollowTheClock() {
		BaseBuyActivity ssq = openGame("双色球");
		String first = Lottery.currentIssue("118");
		// The issue label must match the backend's current issue for this lottery id, and the
		// countdown shows seconds, with optional minutes and hours, each as two digits.
		assertEquals("第" + first + "期", text(ssq, R.id.layout_main_text_issue));
		assertTrue(text(ssq, R.id.layout_main_text_time).matches("距本期截止：(\\d\\d时)?(\\d\\d分)?\\d\\d秒"));
		// a screen left before its issue comes (the server answers once it is closed) runs no countdown
		final ActivityController<? extends BaseBuyActivity> left;
		synchronized (backend) {
			left = Robolectric.buildActivity(ssq.getClass(), ssq.getIntent()).setup();
			left.get().finish();
			left.pause().stop().destroy();
		}
		// The late answer still fills the issue label, but no countdown starts, so the time label
		// stays empty.
		waitUntil(() -> text(left.get(), R.id.layout_main_text_issue).startsWith("第"));
		assertEquals("", text(left.get(), R.id.layout_main_text_time));
		// a day later the issue on sale has changed; the countdown runs out and the screen asks again
		Lottery.setClockOffset(Duration.ofDays(1).toMillis());
		try {
			String next = Lottery.currentIssue("118");
			assertNotEquals(first, next);
			// Advancing the app's clock by the same day lets the running countdown reach zero, and
			// idle() runs the expired timers.
			ShadowSystemClock.advanceBy(Duration.ofDays(1));
			idle();
			// it asks 2 seconds after the countdown has run out
			ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
			// The first screen, still open, must now show the next issue.
			waitUntil(() -> text(ssq, R.id.layout_main_text_issue).equals("第" + next + "期"));
		} finally {
			Lottery.setClockOffset(0);
		}
	}

	@Test
	public void eachGameCountsBetsAndAmountByItsRule() throws Exception {
		// The user is logged in with a balance large enough that every orderHolds submit in this
		// test goes through.
		login("13400000001", "pw4001");
		backend.setBalance("13400000001", 100000);
		BaseBuyActivity ssq = openGame("双色球");
		// Five red balls are one short of the six a bet needs.
		pick(ssq, 0, 1, 2, 3, 4, 5);
		assertEquals("至少还需1个红球", sum(ssq));
		pick(ssq, 0, 6);
		assertEquals("至少还需1个蓝球", sum(ssq));
		pick(ssq, 1, 1);
		assertEquals("共1注，共2元", sum(ssq));
		// Seven reds and two blues: C(7,6) = 7 red sets times 2 blues gives 14 bets, at 2 each 28.
		pick(ssq, 0, 7);
		pick(ssq, 1, 2);
		// The code field lists each area's numbers as two digits joined by commas, with the areas
		// separated by " | ".
		assertEquals("01,02,03,04,05,06,07 | 01,02", ssq.editZhuma.getText().toString());
		orderHolds(ssq, "共14注，共28元", "01020304050607|0102", 14);

		BaseBuyActivity dlt = openGame("大乐透");
		// Five balls in area 0 and one in area 1 leave the blue area one short.
		pick(dlt, 0, 1, 2, 3, 4, 5);
		pick(dlt, 1, 1);
		assertEquals("至少还需1个蓝球", sum(dlt));
		pick(dlt, 1, 2);
		assertEquals("共1注，共2元", sum(dlt));
		pick(dlt, 0, 6);
		pick(dlt, 1, 3);
		// Six in area 0 and three in area 1: C(6,5) = 6 times C(3,2) = 3 gives 18 bets, at 2 each
		// 36.
		orderHolds(dlt, "共18注，共36元", "010203040506|010203", 18);

		BaseBuyActivity qlc = openGame("七乐彩");
		pick(qlc, 0, 1, 2, 3, 4, 5, 6);
		// Six balls are one short of the seven this game needs.
		assertEquals("至少还需要1个小球", sum(qlc));
		pick(qlc, 0, 7, 8);
		// Eight balls: C(8,7) = 8 bets, 16 in total.
		orderHolds(qlc, "共8注，共16元", "0102030405060708", 8);

		BaseBuyActivity qxc = openGame("七星彩");
		for (int i = 0; i < 6; i++) {
			// Position i gets digit i, so positions 0 to 5 are filled and the seventh is still
			// empty.
			pick(qxc, i, i);
		}
		assertEquals("第七位的小球为空", sum(qxc));
		pick(qxc, 6, 6);
		assertEquals("共1注，共2元", sum(qxc));
		pick(qxc, 0, 9);
		pick(qxc, 6, 9);
		// Digit 9 added in positions 0 and 6 gives 2 × 2 = 4 bets; those positions show as "09"
		// and "69".
		orderHolds(qxc, "共4注，共8元", "09|1|2|3|4|5|69", 4);
		// more than 10000 bets in one order are refused
		for (int i = 0; i < 7; i++) {
			// Positions 0 to 3 take all ten digits, position 4 takes two and positions 5 and 6
			// take one: 10^4 × 2 = 20000 bets, over the limit, so the add is refused.
			pick(qxc, i, i < 4 ? new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 } : i == 4 ? new int[] { 0, 1 } : new int[] { 0 });
		}
		assertEquals("共20000注，共40000元", sum(qxc));
		click(qxc, R.id.buy_zixuan_img_touzhu);
		assertEquals("单笔投注不能大于10000注！", text(ShadowDialog.getLatestDialog(), R.id.zfb_text_alert));

		BaseBuyActivity pl5 = openGame("排列五");
		for (int i = 0; i < 5; i++) {
			pick(pl5, i, 9 - i);
		}
		assertEquals("共1注，共2元", sum(pl5));
		// Adding 0 and 1 to position 1, next to its 8, gives three digits there, so 3 bets and
		// code "9|018|7|6|5".
		pick(pl5, 1, 0, 1);
		orderHolds(pl5, "共3注，共6元", "9|018|7|6|5", 3);
	}

	/** The total shown, then the order sent: the replacement keeps the code with the same bet count. */
	private static void orderHolds(BaseBuyActivity a, String shown, String code, int bets) throws Exception {
		assertEquals(shown, sum(a));
		click(a, R.id.buy_zixuan_img_touzhu);
		// The serialId of the success Intent looks up the backend's kept plan; only its first
		// ticket is checked.
		JSONObject ticket = lottery().plan(submit(a).getStringExtra("serialId")).getJSONArray("tickets")
				.getJSONObject(0);
		assertEquals(code, ticket.getString("code"));
		assertEquals(bets, ticket.getInt("bets"));
		assertEquals(1, ticket.getInt("saletype"));
	}

	@Test
	public void randomPickByButtonCountPopupAndShaking() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer is added before the game opens, so the screen can find one when
		// it starts listening.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		BaseBuyActivity ssq = openGame("双色球");
		// With no balls picked, the code field shows the shake hint.
		assertEquals("摇一摇手机即可机选号码", ssq.editZhuma.getText().toString());
		click(ssq, R.id.buy_zixuan_btn_one);
		// btn_one randomly picks six balls in area 0; btn_two then completes the blue area.
		assertEquals(6, picked(ssq, 0));
		assertEquals("至少还需1个蓝球", sum(ssq));
		click(ssq, R.id.buy_zixuan_btn_two);
		assertEquals("共1注，共2元", sum(ssq));
		// the count button offers 6..16 red balls; choosing 8 picks 8 at once
		click(ssq, R.id.buy_zixuan_btn_num_one);
		// The count popup is taken to be the last view added to the window manager, and buttons()
		// gathers every Button inside it.
		List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
				.extract(ssq.getWindowManager())).getViews();
		List<Button> counts = new ArrayList<Button>();
		buttons(views.get(views.size() - 1), counts);
		// Eleven buttons cover 6 through 16, so index 0 is 6 and index 2 is 8.
		assertEquals(11, counts.size());
		assertEquals("6", counts.get(0).getText().toString());
		counts.get(2).performClick();
		idle();
		assertEquals(8, picked(ssq, 0));
		assertEquals("8个", text(ssq, R.id.buy_zixuan_btn_num_one));
		// Eight reds and one blue: C(8,6) = 28 bets, at 2 each 56.
		assertEquals("共28注，共56元", sum(ssq));
		// a shake picks every area again at its chosen count
		click(ssq, R.id.buy_zixuan_img_delele);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 30 }).build());
		idle();
		assertEquals(8, picked(ssq, 0));
		assertEquals(1, picked(ssq, 1));
		assertEquals("共28注，共56元", sum(ssq));
		// with shaking turned off in the settings, a shake picks nothing
		new RWSharedPreferences(RuntimeEnvironment.getApplication(), "addInfo").putBooleanValue("isJixuan", false);
		BaseBuyActivity qxc = openGame("七星彩");
		// The new game, opened after isJixuan was set to false, shows no shake hint, and a shake
		// picks no ball.
		assertEquals("", qxc.editZhuma.getText().toString());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 30 }).build());
		idle();
		assertEquals(0, picked(qxc, 0));
	}

	/**
	 * A depth-first walk that adds every Button under v in child order, so the list follows the
	 * popup's layout order.
	 */
	private static void buttons(View v, List<Button> out) {
		if (v instanceof Button) {
			out.add((Button) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				buttons(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void clearThenBetListDeleteAgainAndRandomRow() {
		BaseBuyActivity qxc = openGame("七星彩");
		for (int i = 0; i < 7; i++) {
			pick(qxc, i, 1);
		}
		// Clearing empties every position and the code field, and the total reports the first
		// empty position.
		click(qxc, R.id.buy_zixuan_img_delele);
		assertEquals(0, picked(qxc, 0) + picked(qxc, 6));
		assertEquals("", qxc.editZhuma.getText().toString());
		assertEquals("第一位的小球为空", sum(qxc));

		for (int i = 0; i < 7; i++) {
			pick(qxc, i, i + 1);
		}
		// Digits 1 to 7 in positions 0 to 6, plus 0 in position 0, make 2 bets; position 0 shows
		// as "01".
		pick(qxc, 0, 0);
		click(qxc, R.id.buy_zixuan_img_touzhu);
		// Adding to the list switches to the bet list, titled with the game and the current issue,
		// and clears the balls.
		assertEquals("七星彩投注  第" + qxc.getIssue() + "期", text(qxc, R.id.zfb_text_title));
		assertEquals(1, betList(qxc).getCount());
		assertEquals("01|2|3|4|5|6|7", ((TextView) row(qxc, 0).findViewById(R.id.buy_add_list_item_text_code))
				.getText().toString());
		assertEquals(0, picked(qxc, 0));

		// a random row: one number in each of the seven positions
		click(qxc, R.id.jixuan);
		assertEquals(2, betList(qxc).getCount());
		assertTrue(((TextView) row(qxc, 1).findViewById(R.id.buy_add_list_item_text_code)).getText().toString()
				.matches("\\d(\\|\\d){6}"));
		// The first row's 2 bets plus the random row's 1 make 3 bets, 6 in total.
		assertEquals("共3注，共6元", text(qxc, R.id.buy_add_dialog_text_info));

		// Deleting asks for confirmation; ok removes the first row and leaves the random row, 1
		// bet.
		row(qxc, 0).findViewById(R.id.buy_add_dialog_delet).performClick();
		assertEquals("确定删除此注彩票？", text(ShadowDialog.getLatestDialog(), R.id.zfb_text_alert));
		dialogButton(R.id.ok);
		assertEquals(1, betList(qxc).getCount());
		assertEquals("共1注，共2元", text(qxc, R.id.buy_add_dialog_text_info));

		// pick again: back to the balls; an unfinished pick is offered a random one
		click(qxc, R.id.again);
		pick(qxc, 0, 5);
		click(qxc, R.id.buy_zixuan_img_touzhu);
		// One ball in one position is not a whole pick, so adding warns; the canel button then
		// adds a random row, as the count going from 1 to 2 shows.
		assertEquals("请您每位至少要选择一个小球", text(ShadowDialog.getLatestDialog(), R.id.zfb_text_alert));
		dialogButton(R.id.canel);
		assertEquals(2, betList(qxc).getCount());
		assertEquals("共2注，共4元", text(qxc, R.id.buy_add_dialog_text_info));

		// 继续选号 with a whole pick: the list draws the row it was away for
		click(qxc, R.id.again);
		for (int i = 0; i < 7; i++) {
			pick(qxc, i, 9);
		}
		click(qxc, R.id.buy_zixuan_img_touzhu);
		// shownCodes reads the children the list has drawn, so the third one showing all nines
		// means the list redrew after the return.
		List<String> shown = shownCodes(qxc);
		assertEquals(3, shown.size());
		assertEquals("9|9|9|9|9|9|9", shown.get(2));
	}

	private static String text(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void rulesPageAndBuyProtocolOpen() throws Exception {
		BaseBuyActivity dlt = openGame("大乐透");
		// The help button starts an InfoDetailActivity with the game's rule title; its page must
		// be HelpUrlConstants.dltUrl and a bundled asset that mentions 大乐透.
		click(dlt, R.id.join_top_help_btn);
		Intent help = nextIntent(dlt);
		assertEquals("大乐透玩法规则", help.getStringExtra("title"));
		InfoDetailActivity page = open(help);
		assertEquals("大乐透玩法规则", text(page, R.id.ruyicai_icon_text));
		String url = shadowOf((WebView) page.findViewById(R.id.ruyipackage_webview)).getLastLoadedUrl();
		assertEquals(HelpUrlConstants.dltUrl, url);
		assertTrue(asset(url).contains("大乐透"));

		// One random pick per area makes a bet, so the bet list with its protocol link is shown.
		click(dlt, R.id.buy_zixuan_btn_one);
		click(dlt, R.id.buy_zixuan_btn_two);
		click(dlt, R.id.buy_zixuan_img_touzhu);
		click(dlt, R.id.user_register_text_protocol);
		assertEquals("用户投注协议", dialogTitle());
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.zfb_layout_alert);
		// The protocol WebView is taken to be the last child of the alert layout.
		String protocol = shadowOf((WebView) content.getChildAt(content.getChildCount() - 1)).getLastLoadedUrl();
		assertEquals("file:///android_asset/buy_protocol.html", protocol);
		assertTrue(asset(protocol).contains("投注"));
	}

	private static String asset(String url) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
				.open(url.substring("file:///android_asset/".length()))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void pullDownPanelListsTheLastDraws() {
		BaseBuyActivity ssq = openGame("双色球");
		ViewGroup notice = ssq.findViewById(R.id.buy_activity_layout_notice);
		List<String> cells = new ArrayList<String>();
		// The panel fills once the draws arrive; the texts are collected again on each poll until
		// the first cell is an issue label.
		waitUntil(() -> {
			cells.clear();
			texts(notice, cells);
			return cells.size() > 0 && cells.get(0).startsWith("第");
		});
		// drag the ball area down to open the panel above it
		View main = ssq.findViewById(R.id.buy_activity_layout_main);
		// Dragging the main area down by the panel's height scrolls it to minus that height, which
		// uncovers the panel above it.
		drag(ssq, main, notice.getLayoutParams().height);
		assertEquals(-notice.getLayoutParams().height, main.getScrollY());
		// Cells come in pairs of issue label and draw, so at least 6 cells means at least three
		// draws.
		assertTrue(cells.size() >= 6);
		String current = Lottery.currentIssue("118");
		for (int i = 0; i < cells.size(); i += 2) {
			// Stripping 第 and 期 leaves the issue, which must sort before the current one when
			// compared as strings.
			String issue = cells.get(i).substring(1, cells.get(i).length() - 1);
			assertTrue(issue.compareTo(current) < 0);
			// the replacement drew the closed issue and kept that draw
			assertEquals(lottery().keptDraw("118", issue).replace(",", " "), cells.get(i + 1));
		}
	}

	private static void texts(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Sends a down 20 px below the view's top at its horizontal centre, ten moves 20 ms apart that
	 * each add a tenth of dy, and an up. Actions 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP.
	 * Each move sits 20 px past its share, so the finger travels dy + 20 in all: 120 px for a
	 * 100-px panel.
	 */
	private static void drag(BaseBuyActivity a, View on, int dy) {
		int[] loc = new int[2];
		on.getLocationInWindow(loc);
		float x = loc[0] + on.getWidth() / 2f;
		float y = loc[1] + 20;
		long t = android.os.SystemClock.uptimeMillis();
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, 2, x, y + dy * i / 10f + 20, 0));
		}
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 240, 1, x, y + dy + 20, 0));
		idle();
	}
}
