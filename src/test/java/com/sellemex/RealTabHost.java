/*
 * Robolectric shadows that let the real TabHost and TabSpec run, with each tab's activity started
 * by HostedActivities. It keeps one ActivityController per tab id in started and the shown tab's
 * id in currentId. startActivity pauses the shown tab, builds or reuses the next one, and resumes
 * it. The group dispatch methods do nothing, so a tab's lifecycle changes only through
 * startActivity.
 */
package com.sellemex;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow only records tab numbers and starts no tab content. With this
 * one the real TabHost and TabSpec run, and the LocalActivityManager below starts each tab's
 * activity through Robolectric (its ActivityThread can't launch embedded activities), pausing the
 * tab left and resuming the tab shown, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * Has no method bodies, so every TabSpec call runs the real code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class HostedActivities {
		/**
		 * Kept for the whole run, so going back to a tab resumes the same activity instead of
		 * creating a new one.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private String currentId;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// Asking for the shown tab again changes nothing and returns its window.
			if (id.equals(currentId)) {
				return getActivity(id).getWindow();
			}
			if (currentId != null) {
				started.get(currentId).pause();
			}
			ActivityController<? extends Activity> controller = started.get(id);
			if (controller == null) {
				// The class comes from the intent's component, so the tab's intent must name one.
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				// A new tab goes through create, start and postCreate once; resume below follows
				// for new and reused tabs alike.
				controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
				started.put(id, controller);
			}
			controller.resume();
			// currentId changes only after resume, so getCurrentActivity returns the new tab from
			// here on.
			currentId = id;
			return controller.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> controller = started.get(id);
			return controller == null ? null : controller.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return getActivity(currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		/**
		 * The dispatch methods are empty, so lifecycle calls on the hosting activity never reach
		 * the tabs.
		 */
		@Implementation
		protected void dispatchResume() {
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
		}

		@Implementation
		protected void dispatchStop() {
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
		}
	}
}
