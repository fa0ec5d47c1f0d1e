/*
 * Checks the home group activity: each tab starting its child screen in the group's
 * LocalActivityManager, the update prompt after a launch, and the back key's confirmation before
 * exit. The last test checks that destroying the buy hall ends the threads it started, found by
 * stack inspection and compared as sets before and after.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.buy.BuyMainActivity;
import com.sellemex.activity.join.JoinMainActivity;
import com.sellemex.activity.more.MoreMainActivity;
import com.sellemex.activity.notice.NoticeMainActivity;
import com.sellemex.activity.user.UserMainActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's tabs, the start-up update prompt and the exit question. */
public class MainGroupTest extends AppTest {

	@Test
	public void eachTabOpensItsScreenWhenTapped() {
		MainGroupActivity main = launch();
		Class<?>[] screens = { BuyMainActivity.class, JoinMainActivity.class, NoticeMainActivity.class,
				UserMainActivity.class, MoreMainActivity.class };
		// Going from the last tab down to 0 means every click switches away from another tab.
		for (int i = screens.length - 1; i >= 0; i--) {
			MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(i).performClick();
			idle();
			Activity shown = main.getLocalActivityManager().getCurrentActivity();
			assertEquals(screens[i], shown.getClass());
			assertFalse(shown.isFinishing());
		}
	}

	@Test
	public void newerVersionIsOfferedOnceAfterALaunch() throws Exception {
		// The seeded version is shared by every test, so the finally block restores it even when
		// an assertion fails.
		backend.seed().getJSONObject("version").put("newversion", "9.9");
		try {
			launch();
			waitUntil(() -> "软件升级".equals(dialogTitle()));
			ShadowDialog.getLatestDialog().dismiss();
			// the same launch's home screen opened again asks no more
			open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainGroupActivity.class));
			assertFalse("软件升级".equals(dialogTitle()));
		} finally {
			backend.seed().getJSONObject("version").put("newversion", "1.0");
		}
	}

	@Test
	public void backAsksBeforeExiting() {
		MainGroupActivity main = launch();
		Activity hall = main.getLocalActivityManager().getCurrentActivity();
		// the tab screen lets the key through to the group
		assertFalse(hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("温馨提示", dialogTitle());
		// Cancelling the dialog keeps the activity; only OK finishes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.canel).performClick();
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(main.isFinishing());
	}

	/** The live threads that run the hall's code, and the slide timers. */
	static Set<Thread> hallThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// java.util.Timer names its threads "Timer-" followed by a number.
			boolean hall = thread.getKey().getName().startsWith("Timer-");
			for (StackTraceElement frame : thread.getValue()) {
				// A prefix match on the class name also catches BuyMainActivity's inner and
				// anonymous classes, whose names start with the outer name and a $.
				hall |= frame.getClassName().startsWith(BuyMainActivity.class.getName());
			}
			if (hall) {
				threads.add(thread.getKey());
			}
		}
		return threads;
	}

	@Test
	public void closedHallLeavesNoThreadRunning() {
		// Threads that exist before the hall starts are excluded from the later check.
		Set<Thread> before = hallThreads();
		ActivityController<BuyMainActivity> hall = Robolectric.buildActivity(BuyMainActivity.class).setup();
		ListView list = hall.get().findViewById(R.id.base_list_listview);
		// the banner rotates and the promotions are in
		waitUntil(() -> hall.get().findViewById(R.id.rlAdv).getVisibility() == View.VISIBLE
				&& list.getAdapter().getCount() > 12);
		hall.pause().stop().destroy();
		// the reward fetch's worker, the banner watcher and the slide timer all end
		waitUntil(() -> before.containsAll(hallThreads()));
	}
}
