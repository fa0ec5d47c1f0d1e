/*
 * Plays 胜负彩 and 任选九 through. column gathers, once all 14 are laid out, one button per match for a
 * given id; the test taps picks and checks the bottom line's count and cost. buy then takes the
 * picks to TouzhuActivity and pays, and the test checks the balance and the ticket's code.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.buy.zc.TouzhuActivity;
import com.sellemex.net.newtransaction.pojo.OriginalPlanRepInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** ZC 胜负彩 and 任选九: the issues on sale, their matches, the bet counts and the bet screen. */
public class SportsZcTest extends SportsTest {

	/** The views with this id under root, in order. */
	static List<View> all(View root, int id) {
		// A view is added before its children, depth first in child order, so index i is match i
		// as laid out.
		List<View> views = new ArrayList<View>();
		if (root.getId() == id) {
			views.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return views;
	}

	/** The 14 matches of the issue shown, once loaded: home, draw and away buttons by match. */
	static List<View> column(Activity zc, int id) {
		View page = zc.findViewById(R.id.buy_activity_layout_view);
		// Exactly 14 buttons must appear; a page with any other number keeps the wait going.
		waitUntil(() -> all(page, id).size() == 14);
		return all(page, id);
	}

	static String bottom(Activity zc) {
		return text(zc.getWindow().getDecorView(), R.id.layout_bottom_text_zhushu);
	}

	/** Buys from the bet screen the hall's ZC screen opened; the success screen's Intent. */
	static Intent buy(Activity zc, String shown) {
		// The bet button only fires an Intent; open starts the TouzhuActivity it names.
		zc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		Intent next = nextIntent(zc);
		assertEquals(TouzhuActivity.class.getName(), next.getComponent().getClassName());
		TouzhuActivity touzhu = open(next);
		// an emptied multiple counts as one, as the total shown counts it
		((android.widget.EditText) touzhu.findViewById(R.id.buy_zixuan_edit_beishu)).setText("");
		// shown is the text the list's bottom line gave, so the total at multiple one must match
		// it.
		assertEquals(shown, text(touzhu.getWindow().getDecorView(), R.id.buy_add_dialog_text_info));
		touzhu.findViewById(R.id.touzhu).performClick();
		dialog().findViewById(R.id.ok).performClick();
		Intent success = nextIntent(touzhu);
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		return success;
	}

	@Test
	public void sfcNeedsAllFourteenAndCountsTheProduct() throws Exception {
		login("13600000004", "123456");
		backend.setBalance("13600000004", 10000);
		Activity zc = fromHall("胜负彩");
		List<View> home = column(zc, R.id.buy_zc_item_btn2);
		List<View> draw = column(zc, R.id.buy_zc_item_btn3);
		String issue = text(zc.getWindow().getDecorView(), R.id.layout_main_text_issue);
		assertTrue(issue, issue.matches("第\\d{5}期"));
		assertEquals("切尔西", ((android.widget.TextView) home.get(0)).getText().toString());

		// Home on matches 0 to 12: one short of the 14 胜负彩 needs.
		for (int i = 0; i < 13; i++) {
			home.get(i).performClick();
		}
		assertEquals("您已经选择了13场比赛", bottom(zc));
		zc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		assertEquals("请您再选择1场比赛", dialogMessage());
		dialog().dismiss();

		// Match 13 gets home and draw and match 0 gets draw too: 2 × 1 × … × 2 = 4 bets, 8元 at 2元
		// a bet.
		home.get(13).performClick();
		draw.get(13).performClick();
		draw.get(0).performClick();
		assertEquals("共4注，共8元", bottom(zc));
		Intent success = buy(zc, "共4注，共8元");
		// 10000 - 800 = 9200.
		assertEquals(9200, backend.balance("13600000004"));
		OriginalPlanRepInfo ticket = tickets(success.getStringExtra("serialId")).get(0);
		// One symbol per match joined by *: matches 0 and 13 read 31, home 3 then draw 1, the rest
		// 3.
		assertEquals("31*3*3*3*3*3*3*3*3*3*3*3*3*31", ticket.getLotteryCode());
		assertEquals("4", ticket.getLotteryNumber());
	}

	@Test
	public void rxjNeedsNineAndCountsEachNine() throws Exception {
		login("13600000005", "123456");
		backend.setBalance("13600000005", 10000);
		Activity zc = fromHall("任选九");
		List<View> away = column(zc, R.id.buy_zc_item_btn4);
		assertEquals("至少选择9场比赛", bottom(zc));
		// Eight away picks, one short of nine.
		for (int i = 0; i < 8; i++) {
			away.get(i).performClick();
		}
		zc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		assertEquals("请您再选择1场比赛", dialogMessage());
		dialog().dismiss();

		// ten single picks: ten ways to leave one out
		away.get(8).performClick();
		away.get(9).performClick();
		// C(10, 9) = 10 bets at 2元 make 20元.
		assertEquals("共10注，共20元", bottom(zc));
		Intent success = buy(zc, "共10注，共20元");
		// 10000 - 2000 = 8000.
		assertEquals(8000, backend.balance("13600000005"));
		OriginalPlanRepInfo ticket = tickets(success.getStringExtra("serialId")).get(0);
		// Away picks read 0 and the four matches not picked read #.
		assertEquals("0*0*0*0*0*0*0*0*0*0*#*#*#*#", ticket.getLotteryCode());
		assertEquals("10", ticket.getLotteryNumber());
	}
}
