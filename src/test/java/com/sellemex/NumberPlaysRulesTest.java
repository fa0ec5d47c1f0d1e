/*
 * Walks every play of FC3D, SSC and 11-choose-5 through its count line, its refusals and its bet
 * count, collecting the entries of all plays into one bet list. Each test logs in, funds the
 * account and opens the game, then repeats play, tap, total and addBet; refused checks the dialog
 * shown when 投注 is pressed too early. submit sends the whole list, and kept flattens the backend's
 * tickets into one line each for comparison. The balance drop is checked last, in hundredths of a
 * yuan, at 200 per bet.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sellemex.activity.buy.base.BaseBuyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The bet-count rules and refusals of every play of FC3D/PL3, SSC and 11-choose-5; one entry of
 * each play goes into one order, which the replacement checks ticket by ticket.
 */
public class NumberPlaysRulesTest extends NumberPlaysTest {

	/** Puts the picks into the bet list and goes back to picking. */
	private static void addBet(BaseBuyActivity game, String count) {
		// Checks the count line before adding, so a wrong bet count fails here rather than only at
		// submit.
		assertEquals(count, total(game));
		game.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		// again goes from the bet list back to picking with the list's entries kept, and the ball
		// areas start empty. For example, three new digits in 组六 then count as 1 bet, not C(7,3).
		game.findViewById(R.id.again).performClick();
	}

	/** 投注 refused with the view's message. */
	private static void refused(BaseBuyActivity game, String message) {
		game.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		assertEquals(message, dialogText());
		// Closes the refusal so the next click reaches the screen.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
	}

	/** "code play sale bets" of each ticket the replacement keeps for the order. */
	private static String kept(Intent success) throws Exception {
		JSONArray rows = tickets(success);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject t = rows.getJSONObject(i);
			// Fields are joined by spaces and every ticket ends in a newline, so one string
			// compares the whole order.
			sb.append(t.getString("lotterycode")).append(' ').append(t.getString("childtypedesc")).append(' ')
					.append(t.getString("saletypedesc")).append(' ').append(t.getString("lotterynumber")).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void fc3dPlays() throws Exception {
		login("13500000101", "pw123456");
		backend.setBalance("13500000101", 100000);
		BaseBuyActivity game = openGame(R.string.title_fc3d);
		// 直选: one digit or more in each position, bets = product
		tap(game, 0, "1");
		// Only 百位 has a digit, and the line names the next position still empty.
		assertEquals("至少还需要1个十位小球", total(game));
		refused(game, "请在百位，十位，个位均至少选择一个小球后再投注");
		tap(game, 1, "2");
		assertEquals("至少还需要1个个位小球", total(game));
		tap(game, 2, "3", "4");
		assertEquals("1 | 2 | 3,4", picked(game));
		// 1 × 1 × 2 = 2 bets, 4 yuan at 2 yuan a bet.
		addBet(game, "共2注，共4元");
		// 组三: two digits or more, 2×C(n,2)
		play(game, "组三");
		refused(game, "请至少选择2个小球后再投注");
		tap(game, 0, "0", "9");
		// n = 2 gives 2 × C(2,2) = 2 bets.
		addBet(game, "共2注，共4元");
		// 组六: three digits or more, C(n,3)
		play(game, "组六");
		tap(game, 0, "1", "2");
		assertEquals("还需要1个球", total(game));
		refused(game, "请至少选择3个小球后再投注");
		tap(game, 0, "5", "7");
		// Four digits 1, 2, 5, 7 give C(4,3) = 4 bets.
		addBet(game, "共4注，共8元");
		tap(game, 0, "4", "5", "6");
		// Exactly three digits make a single bet, which the ticket records as 单式 rather than 复式.
		assertEquals("共1注，共2元", total(game));
		Intent success = submit(game);
		assertEquals("1|2|34 直选 复式 2\n09 组三 复式 2\n1257 组六 复式 4\n456 组六 单式 1\n", kept(success));
		// 2 + 2 + 4 + 1 = 9 bets at 200 each.
		assertEquals(100000 - 1800, backend.balance("13500000101"));
	}

	@Test
	public void sscPlays() throws Exception {
		login("13500000102", "pw123456");
		backend.setBalance("13500000102", 100000);
		BaseBuyActivity game = openGame(R.string.title_ssc);
		// 一星: units digits, one bet each
		assertEquals("请选择号码", total(game));
		// With nothing picked, 一星 refuses with the general message.
		refused(game, "请至少选择一注！");
		tap(game, 0, "3", "7");
		addBet(game, "共2注，共4元");
		play(game, "二星直选");
		tap(game, 0, "1");
		// A position still empty gives zero bets, so the same refusal comes.
		refused(game, "请至少选择一注！");
		tap(game, 1, "2", "3");
		addBet(game, "共2注，共4元");
		play(game, "二星组选");
		tap(game, 0, "1");
		refused(game, "请至少选择一注！");
		tap(game, 0, "2");
		// Two digits give one 二星组选 bet; the four taps below then give C(4,2) = 6.
		addBet(game, "共1注，共2元");
		tap(game, 0, "1", "3", "5", "7");
		addBet(game, "共6注，共12元");
		play(game, "三星直选");
		tap(game, 0, "1");
		tap(game, 1, "2");
		tap(game, 2, "3");
		addBet(game, "共1注，共2元");
		play(game, "五星直选");
		for (int area = 0; area < 5; area++) {
			tap(game, area, "" + area);
		}
		// A second digit in the last position: 1 × 1 × 1 × 1 × 2 = 2 bets, kept as 49 in the
		// ticket's last group.
		tap(game, 4, "9");
		addBet(game, "共2注，共4元");
		play(game, "五星通选");
		for (int area = 0; area < 5; area++) {
			// Digits 9 down to 5, one per position: a single bet.
			tap(game, area, "" + (9 - area));
		}
		addBet(game, "共1注，共2元");
		play(game, "大小单双");
		tap(game, 0, "大");
		refused(game, "您还没有进行选择！");
		tap(game, 1, "单", "双");
		// The two areas are joined by a bar; in the kept ticket the same choices appear as digit
		// codes.
		assertEquals("大 | 单,双", picked(game));
		assertEquals("共2注，共4元", total(game));
		Intent success = submit(game);
		assertEquals("37 一星 复式 2\n1|23 二星直选 复式 2\n12 二星组选 复式 1\n1357 二星组选 复式 6\n"
				+ "1|2|3 三星直选 单式 1\n0|1|2|3|49 五星直选 复式 2\n9|8|7|6|5 五星通选 复式 1\n2|54 大小单双 复式 2\n",
				kept(success));
		// 2 + 2 + 1 + 6 + 1 + 2 + 1 + 2 = 17 bets at 200 each.
		assertEquals(100000 - 3400, backend.balance("13500000102"));
	}

	@Test
	public void sxwPlays() throws Exception {
		login("13500000103", "pw123456");
		backend.setBalance("13500000103", 100000);
		BaseBuyActivity game = openGame(R.string.title_sxw);
		// 任选二..任选八: at least k numbers, C(n,k)
		tap(game, 0, "01");
		// 任选二 needs two numbers, so one picked leaves one more.
		assertEquals("还需要1个小球", total(game));
		refused(game, "请再选择1个小球，再进行投注！");
		tap(game, 0, "02", "03");
		// Three numbers give C(3,2) = 3 bets.
		addBet(game, "共3注，共6元");
		String[] plays = { "任选三", "任选四", "任选五", "任选六", "任选七" };
		String[] counts = { "共1注，共2元", "共5注，共10元", "共1注，共2元", "共7注，共14元", "共1注，共2元" };
		// Numbers picked for each play, from 01 upward. Exactly k numbers make one bet (任选三, 五,
		// 七), and k + 1 numbers make C(k+1,k) = k + 1 bets (任选四: 5, 任选六: 7).
		int[] picks = { 3, 5, 5, 7, 7 };
		for (int i = 0; i < plays.length; i++) {
			play(game, plays[i]);
			for (int n = 1; n <= picks[i]; n++) {
				tap(game, 0, String.format("%02d", n));
			}
			addBet(game, counts[i]);
		}
		play(game, "任选八");
		for (int n = 1; n <= 9; n++) {
			tap(game, 0, String.format("%02d", n));
		}
		// Nine numbers give C(9,8) = 9 bets.
		addBet(game, "共9注，共18元");
		play(game, "前一直选");
		tap(game, 0, "01", "05");
		addBet(game, "共2注，共4元");
		// 前二直选: a different number in each position
		play(game, "前二直选");
		tap(game, 0, "01");
		assertEquals("第二位还需要1个小球", total(game));
		tap(game, 1, "01");
		// The same number in both positions makes no bet, so the line asks for one more ball.
		assertEquals("请至少再选择1个小球", total(game));
		refused(game, "请在第一位和第二位至少选择一个球，再进行投注！");
		// With 01 and 02 first and 01 second, only 02|01 has two different numbers: one bet.
		tap(game, 0, "02");
		addBet(game, "共1注，共2元");
		play(game, "前二组选");
		tap(game, 0, "01", "02", "03");
		// Three numbers give C(3,2) = 3 unordered pairs.
		addBet(game, "共3注，共6元");
		play(game, "前三直选");
		tap(game, 0, "01");
		tap(game, 1, "02");
		assertEquals("第三位还需要1个小球", total(game));
		tap(game, 2, "03", "04");
		// All numbers differ, so 1 × 1 × 2 = 2 bets.
		addBet(game, "共2注，共4元");
		play(game, "前三组选");
		tap(game, 0, "01", "02", "03", "04");
		// Four numbers give C(4,3) = 4 bets.
		assertEquals("共4注，共8元", total(game));
		Intent success = submit(game);
		assertEquals("010203 任选二 复式 3\n010203 任选三 单式 1\n0102030405 任选四 复式 5\n0102030405 任选五 单式 1\n"
				+ "01020304050607 任选六 复式 7\n01020304050607 任选七 单式 1\n010203040506070809 任选八 复式 9\n"
				+ "0105 前一 复式 2\n0102|01 前二直选 复式 1\n010203 前二组选 复式 3\n01|02|0304 前三直选 复式 2\n"
				+ "01020304 前三组选 复式 4\n", kept(success));
		// 3 + 1 + 5 + 1 + 7 + 1 + 9 + 2 + 1 + 3 + 2 + 4 = 39 bets at 200 each.
		assertEquals(100000 - 7800, backend.balance("13500000103"));
	}
}
