/*
 * Shared user actions for the number-lottery tests, built on AppTest: open a game from its buy
 * hall row, tap balls by number, read totals, reach the bet list and submit. Taps are sent through
 * dispatchTouchEvent at the view's on-screen centre, so a ball has to be laid out and visible
 * there. Every action ends in idle(), so the next read sees the app's response. submit() expects a
 * 温馨提示 confirmation and returns the Intent started after it.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Lottery;

/**
 * What the number-lottery tests do as a user: open a game from its buy hall row, tap balls, use the
 * bet list. The screen is tall enough to show every ball area without scrolling.
 */
@Config(qualifiers = "w360dp-h1000dp")
public abstract class NumberLotteryScreens extends AppTest {

	/** launch(), then the hall's row whose title names the game; waits for the issue. */
	static BaseBuyActivity openGame(String name) {
		MainGroupActivity main = launch();
		Activity hall = main.getLocalActivityManager().getCurrentActivity();
		ListView list = hall.findViewById(R.id.base_list_listview);
		// The hall counts as ready once it lists more than 12 rows. Rows are maps whose "tile"
		// text is matched by substring, and the first match is clicked; if no title contains the
		// name, no row is clicked.
		waitUntil(() -> list.getAdapter().getCount() > 12);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Map<?, ?>) list.getAdapter().getItem(i)).get("tile").toString().contains(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				break;
			}
		}
		BaseBuyActivity game = open(nextIntent(hall));
		waitUntil(() -> text(game, R.id.layout_main_text_issue).startsWith("第"));
		return game;
	}

	/** Touches the view where it is on screen, as a finger would: down, then up. */
	static void tap(Activity a, View v) {
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		float x = loc[0] + v.getWidth() / 2f;
		// The centre is taken in window coordinates, and the up follows 80 ms after the down, far
		// short of a long press.
		float y = loc[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Taps the balls bearing these numbers in the area. */
	static void pick(BaseBuyActivity a, int area, int... numbers) {
		AreaNum areaNum = a.areaNums.get(area);
		for (int n : numbers) {
			// Ball n sits at index n - startNum: in an area starting at 1, ball 1 is index 0; in
			// one starting at 0, ball 0 is.
			tap(a, areaNum.table.ballViewVector.get(n - areaNum.startNum));
		}
	}

	static int picked(BaseBuyActivity a, int area) {
		// Counts the highlighted balls of the area's table.
		return a.areaNums.get(area).table.getHighlightBallNums();
	}


	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** The total under the balls, e.g. "共14注，共28元". */
	static String sum(BaseBuyActivity a) {
		return text(a, R.id.layout_bottom_text_zhushu);
	}

	/** The bet list's rows. */
	static ListView betList(BaseBuyActivity a) {
		return a.findViewById(R.id.buy_add_dialog_list);
	}

	/** Row i of the bet list as drawn. */
	static View row(BaseBuyActivity a, int i) {
		ListView list = betList(a);
		// getView with no recycled view builds a fresh row from the adapter, which can differ from
		// the row on screen; shownCodes reads the drawn children instead.
		return list.getAdapter().getView(i, null, list);
	}

	/** The codes of the bet list's rows as the list view draws them. */
	static List<String> shownCodes(BaseBuyActivity a) {
		List<String> codes = new ArrayList<String>();
		ListView list = betList(a);
		// Only children the ListView has laid out are read, so rows out of view are not included.
		for (int i = 0; i < list.getChildCount(); i++) {
			codes.add(text(list.getChildAt(i), R.id.buy_add_list_item_text_code));
		}
		return codes;
	}

	/** Taps a button of the dialog on screen. */
	static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** "投注" in the bet list, confirmed: the Intent of the screen the app opens after the answer. */
	static Intent submit(BaseBuyActivity a) {
		click(a, R.id.touzhu);
		// Fails unless the confirmation dialog is up before ok is pressed.
		assertEquals("温馨提示", dialogTitle());
		dialogButton(R.id.ok);
		return nextIntent(a);
	}

	static Lottery lottery() {
		// Wraps the shared backend to read back kept plans and draws.
		return Lottery.of(backend);
	}
}
