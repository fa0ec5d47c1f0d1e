/*
 * Drives the JC football and basketball screens end to end: each test logs in its own account,
 * sets its balance on the backend, opens the screen from the hall and taps through the match list,
 * the bet screen and their dialogs. It then checks bet counts, totals, the balance after paying
 * and the ticket codes read back for the order. matches waits for a new adapter after each reload,
 * so callers pass the adapter seen before the action that reloads the list, or null on first
 * entry. picked and danBoxes read what MyButton views draw, not any model behind them.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.sellemex.activity.buy.base.SuccessActivity;
import com.sellemex.activity.buy.jc.lq.LqMainActivity;
import com.sellemex.activity.buy.jc.zq.ZqMainActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.net.newtransaction.pojo.OriginalPlanRepInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** JC football and basketball: the match list, the bet screen, single bets and the league filter. */
public class SportsJcTest extends SportsTest {

	/** The match rows the list shows, once a new list has come in. */
	static List<View> matches(Activity jc, ExpandableListAdapter before) {
		ExpandableListView list = (ExpandableListView) jc.findViewById(R.id.home_expandableListView);
		// An adapter other than before is what shows a reload has ended; with before null, the
		// first adapter set will do.
		waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter() != before);
		List<View> rows = new ArrayList<View>();
		for (View row : shown(list)) {
			// Only rows holding buy_zc_item_btn2 count as matches and any other row laid out is
			// left out, so indexes into the result count matches only.
			if (row.findViewById(R.id.buy_zc_item_btn2) != null) {
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * Read just before an action that reloads the list, so that matches can wait for the adapter
	 * that replaces this one.
	 */
	static ExpandableListAdapter adapter(Activity jc) {
		return ((ExpandableListView) jc.findViewById(R.id.home_expandableListView)).getExpandableListAdapter();
	}

	/** How many odds buttons the shown rows draw as picked. */
	static int picked(List<View> rows) {
		int picked = 0;
		for (View row : rows) {
			// Each row adds 0 to 3, so 0 means no button in any shown row is drawn as picked, not
			// only that no match is picked.
			for (int id : new int[] { R.id.buy_zc_item_btn2, R.id.buy_zc_item_btn3, R.id.buy_zc_item_btn4 }) {
				// Every match row must hold all three ids as MyButton; matches checks only btn2,
				// so a row without btn3 or btn4 would end in a NullPointerException here.
				picked += ((MyButton) row.findViewById(id)).isOnClick() ? 1 : 0;
			}
		}
		return picked;
	}

	static void tap(View row, int button) {
		// performClick calls the click listener directly, with no touch events.
		row.findViewById(button).performClick();
	}

	/** The 设胆 boxes of the bet screen's table, row by row. */
	static List<MyButton> danBoxes(View view) {
		List<MyButton> boxes = new ArrayList<MyButton>();
		collect(view, boxes);
		return boxes;
	}

	/**
	 * Depth first, children in index order, so the boxes come back in table order; a MyButton's
	 * own children are not searched. Every MyButton under view is taken, so get(i) is match i's 胆
	 * box only while the table holds no other MyButton.
	 */
	private static void collect(View view, List<MyButton> boxes) {
		if (view instanceof MyButton) {
			boxes.add((MyButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), boxes);
			}
		}
	}

	/**
	 * Balances are in fen: 1000 is the 10.00元 the recharge prompt shows, 5000 less the 24元 bet
	 * leaves 2600, and the later 8元 bet leaves 1800.
	 */
	@Test
	public void footballPassBetIsPaidAndKept() throws Exception {
		login("13600000001", "123456");
		backend.setBalance("13600000001", 1000);
		ZqMainActivity jc = fromHall("竞彩足球");
		// null because this is the first entry, so any loaded list is accepted.
		List<View> rows = matches(jc, null);
		assertEquals("竞足胜平负", text(jc.getWindow().getDecorView(), R.id.layout_main_text_title));

		// the play from the title: 让球胜平负 reloads and shows the handicap in the middle
		jc.findViewById(R.id.layout_main_top_layout).performClick();
		withText(jc.findViewById(R.id.base_list_up_layout), "竞足让球胜平负").performClick();
		// This relies on the reload ending after the click returns; had the adapter already been
		// replaced, no newer one would come and the wait would not end.
		rows = matches(jc, adapter(jc));
		assertEquals("竞足让球胜平负", text(jc.getWindow().getDecorView(), R.id.layout_main_text_title));
		assertEquals(4, rows.size());
		assertEquals("多特蒙德\n2.60", text(rows.get(0), R.id.buy_zc_item_btn2));
		assertEquals("-1\n3.40", text(rows.get(0), R.id.buy_zc_item_btn3));

		// one match is too few for a pass bet
		tap(rows.get(0), R.id.buy_zc_item_btn2);
		// The two-match rule is checked when leaving the list, before the bet screen opens.
		jc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		assertEquals("请您至少选择2场比赛", dialogMessage());
		// dismiss closes the prompt without a button, and the first match stays picked, as the
		// count of 3 matches below shows.
		dialog().dismiss();

		// Row 1 gets two outcomes and rows 0 and 2 one each: the options 1, 2, 1 the count below
		// multiplies.
		tap(rows.get(1), R.id.buy_zc_item_btn2);
		tap(rows.get(1), R.id.buy_zc_item_btn3);
		tap(rows.get(2), R.id.buy_zc_item_btn4);
		assertEquals("您已经选择了3场比赛", text(jc.getWindow().getDecorView(), R.id.layout_bottom_text_zhushu));
		jc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();

		// pass types for three matches: 2串1 and 3串1; a tick left by 取消 stays off
		jc.findViewById(R.id.jc_btn_guo).performClick();
		// dialog() gives the latest dialog, so types is read again after each reopen below.
		View types = dialog().getWindow().getDecorView();
		// 4串1 needs four matches, so three picks do not offer it.
		assertNull(withText(types, "4串1"));
		((View) withText(types, "3串1").getParent()).performClick();
		types.findViewById(R.id.canel).performClick();
		jc.findViewById(R.id.jc_btn_guo).performClick();
		types = dialog().getWindow().getDecorView();
		((View) withText(types, "2串1").getParent()).performClick();
		types.findViewById(R.id.ok).performClick();
		assertEquals("2串1", text(jc.getWindow().getDecorView(), R.id.jc_touzhu_text_guo));
		// Each open keeps the earlier ticks: after 2串1, choosing 3串1 leaves both.
		jc.findViewById(R.id.jc_btn_guo).performClick();
		types = dialog().getWindow().getDecorView();
		((View) withText(types, "3串1").getParent()).performClick();
		types.findViewById(R.id.ok).performClick();
		assertEquals("2串1,3串1", text(jc.getWindow().getDecorView(), R.id.jc_touzhu_text_guo));
		// options 1, 2, 1: 2串1 = 2 + 1 + 2, 3串1 = 2
		assertEquals("共7注,14元", text(jc.getWindow().getDecorView(), R.id.buy_add_dialog_text_info));

		// 胆 on the two-option match: 2串1 = 2 × (1 + 1), 3串1 = 2; multiple 2
		danBoxes(jc.findViewById(R.id.activity_buy_jc_touzhu_scrollView_layout)).get(1).performClick();
		// One tap raises the multiple from 1 to 2; at 2元 a bet, 6 bets × 2元 × 2 = 24元, the 2400
		// fen of total_money below.
		jc.findViewById(R.id.buy_zixuan_img_add_beishu).performClick();
		assertEquals("共6注,24元", text(jc.getWindow().getDecorView(), R.id.buy_add_dialog_text_info));

		// 10 yuan is not enough: the recharge prompt names the shortfall
		jc.findViewById(R.id.touzhu).performClick();
		// OK on the confirm dialog sends the order; the shortfall answer comes later, hence the
		// wait.
		dialog().findViewById(R.id.ok).performClick();
		waitUntil(() -> dialogMessage() != null && dialogMessage().contains("还需要充值"));
		assertEquals("您本次提交的方案共24元，您的当前账户余额10.00元，还需要充值14.00元。", dialogMessage());
		// 取消 leaves the bet screen and its picks, so the same order can be sent once the balance
		// is raised.
		dialog().findViewById(R.id.canel).performClick();

		backend.setBalance("13600000001", 5000);
		jc.findViewById(R.id.touzhu).performClick();
		dialog().findViewById(R.id.ok).performClick();
		Intent success = nextIntent(jc);
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(2400, success.getIntExtra("total_money", 0));
		// 5000 - 2400 = 2600.
		assertEquals(2600, backend.balance("13600000001"));
		OriginalPlanRepInfo ticket = tickets(success.getStringExtra("serialId")).get(0);
		// The bet count, 6, comes back as a string.
		assertEquals("6", ticket.getLotteryNumber());
		// Each match is eight digits, a dash and three digits, with its picks as outcome_odds;
		// btn2, btn3 and btn4 come out as 3, 1 and 0, and the 胆 match is the one in an extra pair
		// of brackets.
		assertTrue(ticket.getLotteryCode(),
				ticket.getLotteryCode().matches("\\d{8}-\\d{3}\\(3_2.60\\);\\(\\d{8}-\\d{3}\\(3_4.10,1_3.60\\)\\);\\d{8}-\\d{3}\\(0_6.50\\)"));
		// back on the list with nothing picked, and none drawn as picked
		assertEquals("请选择您要投注的比赛", text(jc.getWindow().getDecorView(), R.id.layout_bottom_text_zhushu));
		// null accepts whatever adapter is present, reading the list as it stands after the
		// purchase.
		rows = matches(jc, null);
		// Clearing after the purchase must also redraw the buttons; a button still drawn as picked
		// would count here.
		assertEquals(0, picked(rows));

		// the same list again: without 胆, three matches also offer 3串3 and 3串4; 3串4 on single picks is three 2串1 and one 3串1
		for (int i = 0; i < 3; i++) {
			tap(rows.get(i), R.id.buy_zc_item_btn2);
		}
		jc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		jc.findViewById(R.id.jc_btn_guo).performClick();
		types = dialog().getWindow().getDecorView();
		assertTrue(withText(types, "3串3") != null);
		((View) withText(types, "3串4").getParent()).performClick();
		types.findViewById(R.id.ok).performClick();
		// 4 bets at 2元 at multiple 1 give 8元.
		assertEquals("共4注,8元", text(jc.getWindow().getDecorView(), R.id.buy_add_dialog_text_info));
		jc.findViewById(R.id.touzhu).performClick();
		dialog().findViewById(R.id.ok).performClick();
		success = nextIntent(jc);
		// 2600 - 800 = 1800, so only the 8元 was taken.
		assertEquals(1800, backend.balance("13600000001"));
		ticket = tickets(success.getStringExtra("serialId")).get(0);
		assertEquals("4", ticket.getLotteryNumber());
		// One code for 3串4: three single picks joined by semicolons, none bracketed as 胆.
		assertTrue(ticket.getLotteryCode(), ticket.getLotteryCode().matches("(\\d{8}-\\d{3}\\(3_[\\d.]+\\);){2}\\d{8}-\\d{3}\\(3_[\\d.]+\\)"));
	}

	/**
	 * The filter dialog is opened three times but filter is read once, so the later clicks reach
	 * it only if each open shows that same dialog; 10000 - 400 = 9600 at the end.
	 */
	@Test
	public void singleBetsAndTheLeagueFilter() throws Exception {
		login("13600000002", "123456");
		backend.setBalance("13600000002", 10000);
		ZqMainActivity jc = fromHall("竞彩足球");
		assertEquals(4, matches(jc, null).size());

		// 五大联赛 leaves out 日职, 反选 keeps only it
		jc.findViewById(R.id.join_top_team_btn).performClick();
		View filter = dialog().getWindow().getDecorView();
		filter.findViewById(R.id.jc_check_btn_five).performClick();
		// Read before OK so matches can wait for the filtered list to replace this one.
		ExpandableListAdapter all = adapter(jc);
		filter.findViewById(R.id.jc_check_team_btn_ok).performClick();
		List<View> rows = matches(jc, all);
		assertEquals(3, rows.size());
		// Searched over the whole list view, so no row anywhere may show the 鹿岛鹿角 button.
		assertNull(withText(jc.findViewById(R.id.home_expandableListView), "鹿岛鹿角\n2.40"));
		jc.findViewById(R.id.join_top_team_btn).performClick();
		filter.findViewById(R.id.jc_check_btn_no).performClick();
		ExpandableListAdapter five = adapter(jc);
		filter.findViewById(R.id.jc_check_team_btn_ok).performClick();
		rows = matches(jc, five);
		assertEquals(1, rows.size());
		assertEquals("鹿岛鹿角\n2.40", text(rows.get(0), R.id.buy_zc_item_btn2));

		// 全选 and 单关: the list comes again for single bets
		jc.findViewById(R.id.join_top_team_btn).performClick();
		filter.findViewById(R.id.jc_check_btn_all).performClick();
		// 全选 restores every league and layout_one switches to 单关; both take effect on OK, which
		// reloads the list.
		filter.findViewById(R.id.jc_check_team_layout_one).performClick();
		ExpandableListAdapter japan = adapter(jc);
		filter.findViewById(R.id.jc_check_team_btn_ok).performClick();
		rows = matches(jc, japan);
		assertEquals(4, rows.size());

		// one match is enough; each outcome is a bet
		tap(rows.get(3), R.id.buy_zc_item_btn2);
		tap(rows.get(3), R.id.buy_zc_item_btn3);
		jc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		assertEquals("单关投注", text(jc.getWindow().getDecorView(), R.id.layout_main_text_title2));
		// A single bet has no pass type, so its button is GONE.
		assertEquals(View.GONE, jc.findViewById(R.id.jc_btn_guo).getVisibility());
		// 2 outcomes of one match are 2 bets at 2元: 4元.
		assertEquals("共2注,4元", text(jc.getWindow().getDecorView(), R.id.buy_add_dialog_text_info));
		jc.findViewById(R.id.touzhu).performClick();
		dialog().findViewById(R.id.ok).performClick();
		Intent success = nextIntent(jc);
		assertEquals(9600, backend.balance("13600000002"));
		OriginalPlanRepInfo ticket = tickets(success.getStringExtra("serialId")).get(0);
		assertEquals("单关", ticket.getSaleTypeDesc());
		// One match with both outcomes, 3 then 1, and no 胆 brackets.
		assertTrue(ticket.getLotteryCode(), ticket.getLotteryCode().matches("\\d{8}-\\d{3}\\(3_2.20,1_3.20\\)"));
	}

	/**
	 * Basketball's 胜负 play has no draw, and in 让分胜负 the middle button shows only the handicap, so
	 * btn2 and btn4 are the picks; 10000 - 800 = 9200 at the end.
	 */
	@Test
	public void basketballPassBetFromThePromotionRow() throws Exception {
		login("13600000003", "123456");
		backend.setBalance("13600000003", 10000);
		LqMainActivity jc = fromHall("竞彩篮球");
		List<View> rows = matches(jc, null);
		assertEquals("竞篮胜负", text(jc.getWindow().getDecorView(), R.id.layout_main_text_title));
		assertEquals(3, rows.size());
		assertEquals(View.GONE, rows.get(0).findViewById(R.id.buy_zc_item_btn3).getVisibility());

		jc.findViewById(R.id.layout_main_top_layout).performClick();
		withText(jc.findViewById(R.id.base_list_up_layout), "竞篮让分胜负").performClick();
		rows = matches(jc, adapter(jc));
		assertEquals("马刺\n1.85", text(rows.get(0), R.id.buy_zc_item_btn2));
		assertEquals("-5.5", text(rows.get(0), R.id.buy_zc_item_btn3));

		// Back on the bet screen, OK: the picks are cleared, and none is drawn as picked
		tap(rows.get(0), R.id.buy_zc_item_btn4);
		tap(rows.get(1), R.id.buy_zc_item_btn2);
		jc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		// Only a key-down is sent, and it alone raises the prompt to clear the picks.
		jc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您选择的投注内容还没有提交，确定要清空吗？", dialogMessage());
		dialog().findViewById(R.id.ok).performClick();
		assertEquals("请选择您要投注的比赛", text(jc.getWindow().getDecorView(), R.id.layout_bottom_text_zhushu));
		rows = matches(jc, null);
		// The cleared picks must also be redrawn as not picked.
		assertEquals(0, picked(rows));

		// Rows 0 and 1 get one outcome each and row 2 two: the options 1, 1, 2 the count below
		// uses.
		tap(rows.get(0), R.id.buy_zc_item_btn2);
		tap(rows.get(1), R.id.buy_zc_item_btn4);
		tap(rows.get(2), R.id.buy_zc_item_btn2);
		tap(rows.get(2), R.id.buy_zc_item_btn4);
		jc.findViewById(R.id.buy_zixuan_img_touzhu).performClick();
		jc.findViewById(R.id.jc_btn_guo).performClick();
		View types = dialog().getWindow().getDecorView();
		((View) withText(types, "2串1").getParent()).performClick();
		types.findViewById(R.id.ok).performClick();
		// options 1, 1, 2 with 胆 on the last: 2串1 = 2 × (1 + 1)
		danBoxes(jc.findViewById(R.id.activity_buy_jc_touzhu_scrollView_layout)).get(2).performClick();
		// 4 bets at 2元 make 8元.
		assertEquals("共4注,8元", text(jc.getWindow().getDecorView(), R.id.buy_add_dialog_text_info));
		jc.findViewById(R.id.touzhu).performClick();
		dialog().findViewById(R.id.ok).performClick();
		Intent success = nextIntent(jc);
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(9200, backend.balance("13600000003"));
		// After buying, the list comes back with no button drawn as picked.
		assertEquals(0, picked(matches(jc, null)));
		OriginalPlanRepInfo ticket = tickets(success.getStringExtra("serialId")).get(0);
		assertEquals("4", ticket.getLotteryNumber());
		// The 胆 match comes before # with both its outcomes, 3;0, and the others follow,
		// comma-separated; no odds are written.
		assertTrue(ticket.getLotteryCode(), ticket.getLotteryCode()
				.matches("[-\\d]{10}-\\d{3}\\(3;0\\)#[-\\d]{10}-\\d{3}\\(3\\),[-\\d]{10}-\\d{3}\\(0\\)"));
	}
}
