/*
 * Provides the base every app test extends: a Backend started in-process per test class, its URL
 * set in the sellemex.base.url property, and static helpers. The helpers run the main looper while
 * worker threads reply, open screens from the Intents the app sends, and read views, dialogs and
 * list rows. waitUntil and posted poll for at most 15 seconds and throw AssertionError on timeout.
 * login seeds the backend and preferences and logs in through VoluntaryLogin.
 */
package com.sellemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.login.VoluntaryLogin;
import com.sellemex.activity.start.StartActivity;
import com.sellemex.net.NetConstant;
import com.sellemex.uitl.RWSharedPreferences;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import server.Backend;

/**
 * Base of the app's tests: the server replacement runs in-process and HttpHelp is pointed at it;
 * screens are started as the app starts them, from the Intents it sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static Backend backend;

	/**
	 * Each test class gets a fresh replacement, on the port of the one before: HttpHelp reads its
	 * address once per class loader, and no class sees the state another one left.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		// Port 0 is used only for the first class; every later class restarts on the port of the
		// one it replaces.
		int port = 0;
		if (backend != null) {
			port = backend.port();
			backend.stop();
		}
		backend = Backend.start(port);
		System.setProperty("sellemex.base.url", backend.url());
	}

	/**
	 * The screens' worker threads post their results to the main looper; those of a test land
	 * before it ends, not in the next test's set-up.
	 */
	@After
	public void drainWorkers() throws InterruptedException {
		// Ten rounds of a 20 ms sleep, each followed by an idle, about 200 ms in all.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/** Runs the main looper until the condition holds; worker threads post their results there. */
	public static void waitUntil(BooleanSupplier condition) {
		// Each failed check runs the looper, then sleeps 20 ms so workers on other threads get
		// time to post.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle runs anything posted by the step that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Right after the tap that starts a worker thread: waits, running nothing on the main looper,
	 * until the worker posts to it.
	 */
	public static void posted() {
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		// Counting before the wait means only a message posted after this call ends it; nothing is
		// run, so the test decides what happens first.
		int before = queue.internalGetSize();
		long end = System.currentTimeMillis() + 15000;
		while (queue.internalGetSize() <= before) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.yield();
		}
	}

	/** The next Intent the activity started, waiting for it. */
	public static Intent nextIntent(Activity from) {
		// A one-element array lets the lambda hand out the Intent it found.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity the Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The Intent must name its component; that class is loaded by name and set up with the
			// Intent as the one it was started with.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The launch: StartActivity as the manifest's launcher entry, then the screen it opens. */
	public static MainGroupActivity launch() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = nextIntent(start);
		// StartActivity must finish too before the main screen is built.
		waitUntil(start::isFinishing);
		return open(next);
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The title of the dialog on screen, as BaseDialog lays it out, or null. */
	public static String dialogTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown, when it was dismissed, or when it lacks the title
		// view.
		TextView title = dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(R.id.zfb_text_title) : null;
		return title == null ? null : title.getText().toString();
	}

	/** The text of a TextView under a view. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of a TextView on a screen. */
	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The row a list shows at a position, laid out as on a tall screen. */
	public static View row(ListView list, int position) {
		// Laid out at 480 by 4000 so many rows exist as children; a child index is the position
		// minus the first visible one, so position 5 with first visible 2 is child 3.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * A user of the replacement, logged in as the app logs in a saved user at start
	 * (VoluntaryLogin with the saved phonenum and password).
	 */
	public static void login(String phone, String password) {
		backend.addUser(phone, password);
		RWSharedPreferences prefs = new RWSharedPreferences(RuntimeEnvironment.getApplication(), "addInfo");
		prefs.putStringValue("phonenum", phone);
		prefs.putStringValue("password", password);
		// Cleared first, so the wait below ends only on this login.
		NetConstant.isLogin = false;
		new VoluntaryLogin(RuntimeEnvironment.getApplication()).startLogin();
		waitUntil(() -> NetConstant.isLogin);
	}
}
