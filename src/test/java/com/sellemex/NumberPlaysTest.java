/*
 * Shared helpers for the number lottery tests, all working on a BaseBuyActivity reached from the
 * buy hall. A @Before step moves the backend's clock so the current issue has time left, and
 * @After resets it. openGame, play and tap drive the screen as a user would, and total, picked and
 * dialogText read it back. submit and tickets take an order through to the backend's ticket list.
 * Launching, intents, idling and waiting come from AppTest.
 */
package com.sellemex;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.net.HttpHelp;
import com.sellemex.pojo.OneBallView;

import java.time.LocalDateTime;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import server.Lottery;

/**
 * Helpers of the multi-play number lotteries' tests (FC3D, PL3, SSC, 11-choose-5): the game is
 * opened from its buy hall row, plays are switched from the title bar and balls are tapped.
 */
public abstract class NumberPlaysTest extends AppTest {

	/**
	 * SSC and 11-choose-5 close an issue every 10 minutes and draw it a minute later: the
	 * replacement's clock moves on to 90 s into an issue, so the issue a test bets on stays on
	 * sale and no draw comes while it runs.
	 */
	@Before
	public void issueWithTimeLeft() {
		LocalDateTime now = LocalDateTime.now();
		// Seconds already spent in the current ten-minute issue, from 0 to 599.
		int into = now.getMinute() % 10 * 60 + now.getSecond();
		// Moves the clock to land 90 s into an issue. At into = 0 the offset is 90 s, at into =
		// 300 it is 390 s (300 + 390 = 690, i.e. 90 into the next issue), and at into = 599 it is
		// 91 s. into stays below 600, so the offset is never negative.
		Lottery.setClockOffset((690 - into) % 600 * 1000L);
	}

	@After
	public void clockBack() {
		// Resets the offset so later code runs on real time.
		Lottery.setClockOffset(0);
	}

	/** The game's screen, opened by tapping its row in the buy hall. */
	@SuppressWarnings("unchecked")
	static <T extends BaseBuyActivity> T openGame(int titleRes) {
		MainGroupActivity main = launch();
		Activity hall = main.getLocalActivityManager().getCurrentActivity();
		String title = hall.getString(titleRes);
		ListView list = (ListView) hall.findViewById(R.id.base_list_listview);
		// If several rows match the title, the last one is taken.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((Map<String, Object>) list.getAdapter().getItem(i)).get("tile"))) {
				row = i;
			}
		}
		// Clicking the row's view starts the game through an intent, which nextIntent reads back
		// and open starts.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		T game = open(nextIntent(hall));
		TextView issue = (TextView) game.findViewById(R.id.layout_main_text_issue);
		// The issue line starts with 第 only once the issue has loaded, so a test cannot bet before
		// the game knows its issue.
		waitUntil(() -> issue.getText().toString().startsWith("第"));
		return game;
	}

	/** Picks a play from the title bar's menu. */
	static void play(BaseBuyActivity game, String name) {
		// The title bar opens the play menu, which is then searched by button text.
		game.findViewById(R.id.layout_main_top_layout).performClick();
		ViewGroup menu = (ViewGroup) game.findViewById(R.id.base_list_up_layout);
		View button = find(menu, name);
		assertNotNull(name, button);
		button.performClick();
		// Lets the screen finish switching to the new play before the next tap.
		idle();
	}

	/**
	 * Depth-first search, the view itself first, for the first TextView whose text equals the
	 * given text; null if none.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Taps the balls showing these labels in an area of the shown play: the press reaches the
	 * ball, the release the screen, as no view takes the touch.
	 */
	static void tap(BaseBuyActivity game, int area, String... labels) {
		for (String label : labels) {
			OneBallView ball = null;
			// The last ball with a matching label is used; a missing label fails on the assert
			// below.
			for (OneBallView b : game.areaNums.get(area).table.ballViewVector) {
				if (b.getiShowString().equals(label)) {
					ball = b;
				}
			}
			assertNotNull(label, ball);
			long t = SystemClock.uptimeMillis();
			// Both events share one down time and the point (1, 1); the up comes 50 ms later.
			ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
			game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		}
	}

	/** The bet count line under the balls. */
	static String total(BaseBuyActivity game) {
		return ((TextView) game.findViewById(R.id.layout_bottom_text_zhushu)).getText().toString();
	}

	/** The picked numbers as the screen shows them. */
	static String picked(BaseBuyActivity game) {
		return ((TextView) game.findViewById(R.id.buy_zixuan_edit_zhuma)).getText().toString();
	}

	/** The text of the dialog on screen, or null. */
	static String dialogText() {
		// Reads the alert text only when dialogTitle reports a dialog.
		return dialogTitle() == null ? null
				: ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zfb_text_alert)).getText().toString();
	}

	/** "投注" puts the picks into the bet list; its submit is confirmed; returns the success screen's Intent. */
	static Intent submit(BaseBuyActivity game) {
		// The first 投注 moves the picks into the list, touzhu on the list screen submits it, and ok
		// confirms.
		game.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		game.findViewById(R.id.touzhu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		return nextIntent(game);
	}

	/** The tickets the replacement keeps for the order that opened the success screen (12015). */
	static JSONArray tickets(Intent success) throws Exception {
		// The reply's message.body.elements.element array lists the order's tickets.
		return new JSONObject(HttpHelp.getOriginalPlanInfo(success.getStringExtra("serialId"))).getJSONObject("message")
				.getJSONObject("body").getJSONObject("elements").getJSONArray("element");
	}
}
