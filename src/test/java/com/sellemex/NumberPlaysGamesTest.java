package com.sellemex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sellemex.activity.buy.base.BaseBuyActivity;

import org.json.JSONObject;
import org.junit.Test;

/** One bet of each multi-play number lottery, through its real screen: play, pick, count, submit. */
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
	public void fc3dGroupThreeBet() throws Exception {
		login("13500000001", "pw123456");
		backend.setBalance("13500000001", 10000);
		BaseBuyActivity game = openGame(R.string.title_fc3d);
		assertEquals("直选", ((TextView) game.findViewById(R.id.layout_main_text_title)).getText().toString());
		switched(game, "组三");
		tap(game, 0, "1");
		assertEquals("还需要1个球", total(game));
		tap(game, 0, "3", "5");
		assertEquals("共6注，共12元", total(game));
		assertEquals("135 组三 6", bought(game));
		assertEquals(10000 - 1200, backend.balance("13500000001"));
	}

	@Test
	public void pl3DirectBet() throws Exception {
		login("13500000002", "pw123456");
		backend.setBalance("13500000002", 10000);
		BaseBuyActivity game = openGame(R.string.title_pl3);
		switched(game, "组六");
		switched(game, "直选");
		tap(game, 0, "1", "2");
		tap(game, 1, "3");
		tap(game, 2, "4");
		assertEquals("共2注，共4元", total(game));
		assertEquals("12|3|4 直选 2", bought(game));
		assertEquals(10000 - 400, backend.balance("13500000002"));
	}

	@Test
	public void sscThreeStarBet() throws Exception {
		login("13500000003", "pw123456");
		backend.setBalance("13500000003", 10000);
		BaseBuyActivity game = openGame(R.string.title_ssc);
		switched(game, "三星直选");
		tap(game, 0, "1");
		tap(game, 1, "2", "5");
		tap(game, 2, "3");
		assertEquals("共2注，共4元", total(game));
		assertEquals("1|25|3 三星直选 2", bought(game));
		assertEquals(10000 - 400, backend.balance("13500000003"));
	}

	@Test
	public void sxwAnyFiveBet() throws Exception {
		login("13500000004", "pw123456");
		backend.setBalance("13500000004", 10000);
		BaseBuyActivity game = openGame(R.string.title_sxw);
		switched(game, "任选五");
		tap(game, 0, "01", "03", "05", "07", "09", "11");
		assertEquals("共6注，共12元", total(game));
		assertEquals("010305070911 任选五 6", bought(game));
		assertEquals(10000 - 1200, backend.balance("13500000004"));
	}
}
