/*
 * Checks each sport's help button opens InfoDetailActivity on its bundled rules page, then checks
 * the counting methods the bet screens use. The count tests build JcTeamInfo picks directly and
 * call JcTouZhuShu, PublicJcMethod and PublicMethod, with no screen involved.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.sellemex.activity.buy.jc.share.tou.JcTouZhuShu;
import com.sellemex.activity.buy.jc.util.PublicJcMethod;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.constant.HelpUrlConstants;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules pages of the four sports lotteries, and the bet counts their screens rest on. */
public class SportsRulesTest extends SportsTest {

	@Test
	public void eachSportOpensItsRulesPage() throws Exception {
		// One hall serves all four sports, each opened from it in turn.
		Activity hall = hall();
		String[][] sports = { { "竞彩足球", HelpUrlConstants.jcZqUrl }, { "竞彩篮球", HelpUrlConstants.jcLqUrl },
				{ "胜负彩", HelpUrlConstants.sfcUrl }, { "任选九", HelpUrlConstants.rxjUrl } };
		for (String[] sport : sports) {
			Activity screen = fromHall(hall, sport[0]);
			screen.findViewById(R.id.join_top_help_btn).performClick();
			InfoDetailActivity rules = open(nextIntent(screen));
			assertEquals(sport[0] + "玩法规则", text(rules.getWindow().getDecorView(), R.id.ruyicai_icon_text));
			// The shadow gives the URL the WebView was asked to load; nothing is rendered.
			String url = shadowOf((WebView) rules.findViewById(R.id.ruyipackage_webview)).getLastLoadedUrl();
			assertEquals(sport[1], url);
			try (InputStream page = rules.getAssets().open(url.substring("file:///android_asset/".length()))) {
				assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + sport[0] + "玩法规则</title>"));
			}
		}
	}

	/** Matches with these numbers of outcomes picked, and 胆 on those at the given indexes. */
	private static List<JcTeamInfo> picked(int[] outcomes, int... dans) {
		List<JcTeamInfo> list = new ArrayList<JcTeamInfo>();
		for (int n : outcomes) {
			JcTeamInfo info = new JcTeamInfo();
			// Every match gets three buttons with the first n picked, so an n above 3 still picks
			// all three.
			for (int i = 0; i < 3; i++) {
				// MyBtnPojo is an inner class, so each one is made on its JcTeamInfo.
				JcTeamInfo.MyBtnPojo pojo = info.new MyBtnPojo("胜", "3", "1.50");
				pojo.btnState = i < n;
				info.btnPojo.add(pojo);
			}
			list.add(info);
		}
		for (int d : dans) {
			list.get(d).setDan(true);
		}
		return list;
	}

	private static int count(List<JcTeamInfo> list, String type) {
		return new JcTouZhuShu(RuntimeEnvironment.getApplication(), list).getCheckZhu(type);
	}

	@Test
	public void passTypesCountTheirBets() {
		int[] outcomes = { 2, 1, 3 };
		// every bet holds the 胆 matches: two 胆 make each 2串1 bet, three leave none
		assertEquals(2 * 3, count(picked(outcomes, 0, 2), "2串1"));
		assertEquals(0, count(picked(outcomes, 0, 1, 2), "2串1"));
		// pass types offered stop at 8串1
		assertEquals(7, PublicJcMethod.getNum(10, false));
	}

	private static int rxj(int... outcomes) {
		return PublicMethod.caculateZhuShu(null, PublicMethod.getGamesZhuHe(outcomes, 9));
	}

	@Test
	public void anyNineCountsEachNineOfThePicks() {
		// nine sets hold the double, one leaves it out
		assertEquals(9 * 2 + 1, rxj(2, 1, 1, 1, 1, 1, 1, 1, 1, 1));
		// all fourteen: C(14, 9)
		assertEquals(2002, rxj(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
	}
}
