/*
 * Helpers the sports tests build on: opening a sport from the buy hall, laying a list out so its
 * rows exist as views, finding a view by its text, reading the latest dialog, and reading back the
 * tickets an order was stored as. fromHall waits until the hall list holds the title, clicks that
 * row, then opens the Intent the hall fires.
 */
package com.sellemex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.newtransaction.pojo.OriginalPlanRepInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** What the sports tests share: the buy hall's rows, a list as laid out, the views a dialog shows. */
public abstract class SportsTest extends AppTest {

	/** Launches the app and taps the buy hall's row with this title; the screen it starts. */
	static <T extends Activity> T fromHall(String title) {
		// Each call launches the app afresh; to open several sports from one hall, pass hall() to
		// the other form.
		return fromHall(hall(), title);
	}

	/** The buy hall of a fresh launch. */
	static Activity hall() {
		// The hall is the current activity of MainGroupActivity's local activity manager, not a
		// top-level activity.
		return launch().getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the hall's row with this title; the screen it starts. */
	static <T extends Activity> T fromHall(Activity hall, String title) {
		ListView list = (ListView) hall.findViewById(R.id.base_list_listview);
		// The rows can arrive after launch, so the title is waited for first.
		waitUntil(() -> hallRow(list, title) >= 0);
		int position = hallRow(list, title);
		// performItemClick gets a laid-out child, so the row must be among those shown creates
		// within its 6000 pixels.
		list.performItemClick(shown(list).get(position), position, list.getItemIdAtPosition(position));
		return open(nextIntent(hall));
	}

	private static int hallRow(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++) {
			// Each item must be a Map, with the title under the key tile; -1 means not found.
			if (title.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("tile"))) {
				return i;
			}
		}
		return -1;
	}

	/** The rows a list shows, laid out as on a tall screen. */
	static List<View> shown(ViewGroup list) {
		// Laying out at 480 by 6000 pixels makes the list build a child for every row that fits;
		// rows below that height are not returned.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 6000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/** The view under root whose text is this, or null. */
	static View withText(View root, String text) {
		// Depth first in child order, and the first match wins; the text must be equal in full,
		// line breaks included, as with odds under a team name.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}


	static Dialog dialog() {
		// The last dialog Robolectric recorded, which may already be closed, so dialogMessage
		// checks isShowing.
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the BaseDialog on screen, or null. */
	static String dialogMessage() {
		Dialog dialog = dialog();
		// A dialog without zfb_text_alert gives null, as does none at all.
		View message = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.zfb_text_alert) : null;
		return message == null ? null : ((TextView) message).getText().toString();
	}

	/** The tickets the replacement keeps for an order, as the app reads them back (12015). */
	static List<OriginalPlanRepInfo> tickets(String serialId) throws Exception {
		// Read through the app's own HttpHelp and JsonParser, so the tickets are checked as the
		// app would see them.
		return JsonParser.getOriginalPlanInfoParser(HttpHelp.getOriginalPlanInfo(serialId));
	}
}
