package com.sellemex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.net.HttpHelp;

import org.json.JSONObject;
import org.junit.Test;

/** One bet of each multi-play number lottery, through its real screen: pick, count, submit. */
public class NumberPlaysGamesTest extends NumberPlaysTest {

	/** The ticket the replacement keeps for the order (12015): code, play and bets. */
	private static JSONObject ticket(Intent success) throws Exception {
		JSONObject reply = new JSONObject(HttpHelp.getOriginalPlanInfo(success.getStringExtra("serialId")));
		return reply.getJSONObject("message").getJSONObject("body").getJSONObject("elements")
				.getJSONArray("element").getJSONObject(0);
	}

	@Test
	public void fc3dGroupThreeBet() throws Exception {
		login("13500000001", "pw123456");
		backend.setBalance("13500000001", 10000);
		BaseBuyActivity game = openGame(R.string.title_fc3d);
		play(game, "组三");
		tap(game, 0, "1");
		assertEquals("还需要1个球", total(game));
		tap(game, 0, "3", "5");
		assertEquals("共6注，共12元", total(game));
		Intent success = submit(game);
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(10000 - 1200, backend.balance("13500000001"));
		JSONObject t = ticket(success);
		assertEquals("135", t.getString("lotterycode"));
		assertEquals("组三", t.getString("childtypedesc"));
	}
}
