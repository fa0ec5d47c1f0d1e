/*
 * Drives random picks across the plays of three number lotteries with the helpers of
 * NumberPlaysTest. The first test logs in and funds the account. For each game it adds one random
 * bet per play through the refusal dialog, then submits and checks that the backend keeps one
 * ticket per play with the right bet count. The second test registers an accelerometer with the
 * sensor shadow so a shake picks numbers. It checks that each position gets a different number,
 * then that twenty alternating random picks each add exactly one bet.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.sellemex.activity.buy.base.BaseBuyActivity;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Random picks in every play: the refusal's "机选一注" and shaking. */
public class NumberPlaysPickTest extends NumberPlaysTest {

	/** The numbers picked in each area, in order. */
	private static String[][] picks(BaseBuyActivity game) {
		// One row per area of the current play, each holding that area's highlighted ball labels
		// in table order.
		String[][] p = new String[game.areaNums.size()][];
		for (int i = 0; i < p.length; i++) {
			p[i] = game.areaNums.get(i).table.getHighlightStr();
		}
		return p;
	}

	/** With nothing picked, 投注's refusal offers "机选一注", which picks one bet and puts it in the list. */
	private static void randomBet(BaseBuyActivity game, String play) {
		// The view is only found once a bet list has been shown by an earlier call, and clicking
		// it goes back to picking so the play menu can be reached. On the first call it is absent
		// and the step is skipped.
		if (game.findViewById(R.id.again) != null) {
			game.findViewById(R.id.again).performClick();
		}
		play(game, play);
		game.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		// The refusal dialog's canel button is the one offering the random pick, so a bet is added
		// without any ball being tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.canel).performClick();
	}

	@Test
	public void randomPickInEveryPlayMakesOneValidBet() throws Exception {
		login("13500000201", "pw123456");
		backend.setBalance("13500000201", 100000);
		// Each row holds a game's title resource id as a string, followed by its play names; the
		// id is parsed back when the game is opened.
		String[][] games = { { "" + R.string.title_fc3d, "直选", "组三", "组六" },
				{ "" + R.string.title_ssc, "一星直选", "二星直选", "二星组选", "三星直选", "五星直选", "五星通选", "大小单双" },
				{ "" + R.string.title_sxw, "任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八", "前一直选", "前二直选",
						"前二组选", "前三直选", "前三组选" } };
		for (String[] plays : games) {
			BaseBuyActivity game = openGame(Integer.parseInt(plays[0]));
			for (int i = 1; i < plays.length; i++) {
				randomBet(game, plays[i]);
			}
			// the replacement takes every random ticket as one bet of its play (组三: two)
			game.findViewById(R.id.touzhu).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			Intent success = nextIntent(game);
			JSONArray rows = tickets(success);
			// One ticket per play: 3 for FC3D, 7 for SSC and 12 for 11-choose-5.
			assertEquals(plays.length - 1, rows.length());
			for (int i = 0; i < rows.length(); i++) {
				// Tickets come back in play order, so ticket i matches plays[i + 1]. lotterynumber
				// is the bet count: 2 for 组三 and 1 otherwise.
				assertEquals(plays[i + 1].equals("组三") ? "2" : "1", rows.getJSONObject(i).getString("lotterynumber"));
			}
		}
	}

	@Test
	public void shakeAndRandomPickGiveDistinctNumbersPerPosition() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The event sent below reaches only listeners of a registered sensor, so the accelerometer
		// is added before the game opens.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		BaseBuyActivity game = openGame(R.string.title_sxw);
		assertEquals("摇一摇手机即可机选号码", picked(game));
		play(game, "前三直选");
		// An x value far above gravity makes the game pick one number for each position of 前三直选.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 25, 5, 9.8f })
				.build());
		Set<String> shaken = new HashSet<String>();
		for (String[] area : picks(game)) {
			assertEquals(1, area.length);
			shaken.add(area[0]);
		}
		// Three areas with one number each, and the set keeps all three, so no number repeats.
		assertEquals(3, shaken.size());
		assertEquals("共1注，共2元", total(game));
		// a random pick that repeated a number would be refused again instead of going into the list
		game.findViewById(R.id.buy_zixuan_img_delele).performClick();
		for (int i = 1; i <= 20; i++) {
			// Alternates between the three-position and two-position plays. Each call must add
			// exactly one 2 yuan bet, so after i calls the list reads i bets and 2i yuan.
			randomBet(game, i % 2 == 0 ? "前三直选" : "前二直选");
			assertEquals("共" + i + "注，共" + 2 * i + "元",
					((TextView) game.findViewById(R.id.buy_add_dialog_text_info)).getText().toString());
		}
	}
}
