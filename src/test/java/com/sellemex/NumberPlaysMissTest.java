/*
 * Checks the miss counts drawn under each ball of the title_sxw game against counts worked out
 * from the draw history that HttpHelp fetches. shown() reads the label next to each ball of the
 * first area and marks red ones with r. expected(n) builds the same string from the draws: for
 * each ball 1 to 11, the number of latest draws in a row that lack it in their first n places,
 * with every maximum marked r. Switching plays must change which places count.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.net.HttpHelp;
import com.sellemex.pojo.OneBallView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** 11-choose-5's miss values (12011) under the balls, the largest in red. */
public class NumberPlaysMissTest extends NumberPlaysTest {

	/** The miss count shown under each ball of the first area, and whether it is red ("12r"). */
	private static String shown(BaseBuyActivity game) {
		StringBuilder sb = new StringBuilder();
		for (OneBallView ball : game.areaNums.get(0).table.ballViewVector) {
			TextView miss = (TextView) ((ViewGroup) ball.getParent()).getChildAt(1);
			sb.append(miss.getText()).append(miss.getCurrentTextColor() == Color.RED ? "r " : " ");
		}
		return sb.toString();
	}

	/** The same from the kept draws: for each number, the latest draws in a row without it in the first n places. */
	private static String expected(int n) throws Exception {
		// The draws sit under message.body.elements.element and are read from the first onward as
		// the latest.
		JSONArray draws = new JSONObject(HttpHelp.getHistoryDrawlottery("12042", "113", 1, 100))
				.getJSONObject("message").getJSONObject("body").getJSONObject("elements").getJSONArray("element");
		int[] miss = new int[12];
		int max = 0;
		for (int ball = 1; ball <= 11; ball++) {
			// The count rises for each draw passed before the first one holding the ball, so a
			// ball in the first draw scores 0 and a ball in none scores draws.length().
			for (int i = 0; i < draws.length(); i++, miss[ball]++) {
				String[] code = draws.getJSONObject(i).getString("bonuscode").split(",");
				// The first n numbers are joined and searched for the two-digit ball, so n = 1
				// checks the first place only.
				if (String.join(",", java.util.Arrays.copyOf(code, n)).contains(String.format("%02d", ball))) {
					break;
				}
			}
			// Every ball equal to the maximum gets r, so ties are all red.
			max = Math.max(max, miss[ball]);
		}
		StringBuilder sb = new StringBuilder();
		for (int ball = 1; ball <= 11; ball++) {
			sb.append(miss[ball]).append(miss[ball] == max ? "r " : " ");
		}
		return sb.toString();
	}

	@Test
	public void missValuesShowUnderTheBalls() throws Exception {
		BaseBuyActivity game = openGame(R.string.title_sxw);
		// The labels start with - until the misses have arrived.
		waitUntil(() -> !shown(game).startsWith("-"));
		assertEquals(expected(5), shown(game));
		// each play shows its own kind of miss: 前一 counts the first place only
		play(game, "前一直选");
		assertEquals(expected(1), shown(game));
		play(game, "前三组选");
		assertEquals(expected(3), shown(game));
	}
}
