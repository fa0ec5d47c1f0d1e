/*
 * Buys one bet on the title_pl3 screen of NumberPlaysTest: switch plays through the title-bar
 * menu, tap balls, check the total, submit, and compare the backend's first ticket as a single
 * "code play bets" string. switched() checks that each play change renames the title and closes
 * the menu, and bought() also checks that the success screen opens.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sellemex.activity.buy.base.BaseBuyActivity;

import org.json.JSONObject;
import org.junit.Test;

/** A bet of a multi-play number lottery through its real screen: play, pick, count, submit. */
public class NumberPlaysGamesTest extends NumberPlaysTest {

	/**
	 * Submits the picks, opens the success screen and returns "code play bets" of the ticket the
	 * replacement keeps for the order (12015).
	 */
	private static String bought(BaseBuyActivity game) throws Exception {
		Intent success = submit(game);
		Activity shown = open(success);
		assertEquals("购买成功", ((TextView) shown.findViewById(R.id.zfb_text_title)).getText().toString());
		JSONObject t = tickets(success).getJSONObject(0);
		return t.getString("lotterycode") + " " + t.getString("childtypedesc") + " " + t.getString("lotterynumber");
	}

	/** The play switched from the title bar names the screen and the menu closes. */
	private static void switched(BaseBuyActivity game, String name) {
		play(game, name);
		assertEquals(name, ((TextView) game.findViewById(R.id.layout_main_text_title)).getText().toString());
		assertEquals(View.GONE, game.findViewById(R.id.base_list_up_layout).getVisibility());
	}

	@Test
	public void pl3DirectBet() throws Exception {
		login("13500000002", "pw123456");
		backend.setBalance("13500000002", 10000);
		BaseBuyActivity game = openGame(R.string.title_pl3);
		switched(game, "组六");
		switched(game, "直选");
		// Two digits in the first position and one in each of the others make 2 × 1 × 1 = 2 bets,
		// 4 at 2 each, which is 400 off the balance in hundredths.
		tap(game, 0, "1", "2");
		tap(game, 1, "3");
		tap(game, 2, "4");
		assertEquals("共2注，共4元", total(game));
		// The ticket code joins the first position's digits as 12 and the positions with |.
		assertEquals("12|3|4 直选 2", bought(game));
		assertEquals(10000 - 400, backend.balance("13500000002"));
	}
}
