/*
 * Drives the 更多 tab of the launched main screen with Robolectric and checks where each of its list
 * rows leads. The @Before step sets the user as logged out, launches the app, clicks the fifth tab
 * and keeps that tab's activity and its list. row() and tapRow() then address rows by position,
 * and tapRow() returns the Intent the tab's activity started. Tests that change shared state put
 * it back themselves: the switches are clicked twice, and the seeded version is reset in a finally
 * block.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.more.info.AboutActivity;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.activity.more.info.SystemInfoActivity;
import com.sellemex.net.NetConstant;
import com.sellemex.uitl.RWSharedPreferences;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 更多 tab: messages, switches, share, update, help, about and the service phone. */
public class MoreTest extends AppTest {
	private MainGroupActivity main;
	private Activity more;
	private ListView list;

	@Before
	public void openMoreTab() {
		// Set before launch so the tab opens for a logged-out user; the flag is static, so a value
		// left by an earlier test would otherwise still apply.
		NetConstant.isLogin = false;
		main = launch();
		// Tab index 4 is the fifth tab; idle() lets the tab's activity start before it is read
		// back.
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(4).performClick();
		idle();
		// The tab runs as a child under the LocalActivityManager, so its views are found through
		// that child activity and not through main.
		more = main.getLocalActivityManager().getCurrentActivity();
		list = more.findViewById(R.id.base_list_listview);
	}

	private View row(int position) {
		return row(list, position);
	}

	/**
	 * The position is passed as both position and id; getNextStartedActivity gives null if the tap
	 * started nothing.
	 */
	private Intent tapRow(int position) {
		list.performItemClick(row(position), position, position);
		idle();
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void systemMessagesOpenTheirPages() {
		// Row 1 leads to the system-message list.
		SystemInfoActivity info = open(tapRow(1));
		ListView notices = info.findViewById(R.id.base_list_listview);
		// The notices may arrive after the screen opens, so the test waits until the adapter
		// exists and has rows before counting them.
		waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0);
		// Every seeded notice must show as one row.
		assertEquals(backend.seed().optJSONArray("notices").length(), notices.getAdapter().getCount());
		row(notices, 0).performClick();
		Intent page = shadowOf(info).getNextStartedActivity();
		InfoDetailActivity detail = open(page);
		String url = page.getStringExtra("webId");
		// The page URL must point at the backend, and the WebView must have loaded exactly the URL
		// passed in the webId extra.
		assertTrue(url.startsWith(backend.base()));
		assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.ruyipackage_webview)).getLastLoadedUrl());
	}

	@Test
	public void switchesKeepTheirSettings() {
		RWSharedPreferences prefs = new RWSharedPreferences(more, "addInfo");
		String[] names = { "isJixuan", "isOn", "push" };
		// Rows 2, 3 and 4 each hold a toggle bound, in that order, to one boolean in the addInfo
		// preferences. Each value starts true (true is also the default when absent), turns false
		// on one click and true again on the next, so the loop leaves the settings as it found
		// them.
		for (int i = 0; i < names.length; i++) {
			assertTrue(prefs.getBooleanValue(names[i], true));
			row(2 + i).findViewById(R.id.more_myBtn_jx).performClick();
			assertFalse(names[i], prefs.getBooleanValue(names[i], true));
			row(2 + i).findViewById(R.id.more_myBtn_jx).performClick();
			assertTrue(names[i], prefs.getBooleanValue(names[i], true));
		}
	}

	@Test
	public void shareBySmsCarriesTheDrawCodeOfAnAgent() {
		// Row 5 sends an SMS; for a plain user the body is exactly the fixed share text.
		Intent sms = tapRow(5);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(more.getString(R.string.more_sms_content), sms.getStringExtra("sms_body"));
		RWSharedPreferences prefs = new RWSharedPreferences(more, "addInfo");
		// Marking the user as an agent with uid 8866 makes the next share carry that uid in its
		// body.
		prefs.putStringValue("isagent", "1");
		prefs.putStringValue("uid", "8866");
		assertTrue(tapRow(5).getStringExtra("sms_body").contains("8866"));
	}

	@Test
	public void updateCheckSaysNewestOrDownloadsTheNewVersion() throws Exception {
		// Row 6 checks for updates; with the seeded version, the app reports that it is already
		// current.
		list.performItemClick(row(6), 6, 6);
		waitUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Raising the seeded newversion to 9.9, above the 1.0 the About screen shows, makes the
		// next check offer an upgrade; the finally block puts 1.0 back for the other tests.
		backend.seed().getJSONObject("version").put("newversion", "9.9");
		try {
			list.performItemClick(row(6), 6, 6);
			waitUntil(() -> "软件升级".equals(dialogTitle()));
			// With external storage reported as removed, confirming the upgrade ends in the
			// SD-card toast.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			assertEquals("你未插入SD卡，请插入SD卡之后再更新", ShadowToast.getTextOfLatestToast());

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			list.performItemClick(row(6), 6, 6);
			waitUntil(() -> "软件升级".equals(dialogTitle()));
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			// With storage mounted, confirming leads to an install Intent typed as an APK.
			Intent install = nextIntent(more);
			assertEquals("application/vnd.android.package-archive", install.getType());
			// the installer is let read the app's own copy; none is left in shared storage
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			// The Intent's content URI must be readable through the resolver and must hold at
			// least one byte.
			try (InputStream in = more.getContentResolver().openInputStream(install.getData())) {
				assertTrue(in.read() >= 0);
			}
			// No sellemex folder may be left in external storage after the download.
			assertFalse(new File(Environment.getExternalStorageDirectory(), "sellemex").exists());
		} finally {
			backend.seed().getJSONObject("version").put("newversion", "1.0");
		}
	}

	@Test
	public void helpAboutAndServicePhone() {
		// Row 7 opens the bundled help page as an asset URL, and the page is titled 帮助.
		Intent help = tapRow(7);
		assertEquals("file:///android_asset/more_help.html", help.getStringExtra("webId"));
		InfoDetailActivity page = open(help);
		assertEquals("帮助", ((TextView) page.findViewById(R.id.ruyicai_icon_text)).getText().toString());

		// Row 9 opens About, whose version text must include 1.0.
		AboutActivity about = open(tapRow(9));
		assertTrue(((TextView) about.findViewById(R.id.about_text_vision)).getText().toString().contains("1.0"));

		assertNotNull(row(8));
		// Row 8 asks for confirmation before calling; confirming starts ACTION_CALL to the service
		// number from resources.
		list.performItemClick(row(8), 8, 8);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.phone_kefu), call.getDataString());
	}
}
