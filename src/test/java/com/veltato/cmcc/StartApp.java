/*
 * Runs the app once under Robolectric and prints what its first screen shows. A card scan is
 * stored through MyHistoryManager, and the manifest's launch Intent is resolved to its activity
 * class. That activity is built and the main looper is drained. Then each visible non-empty text
 * and each options-menu title is printed. Nothing is asserted: the output is meant to be read.
 */
package com.veltato.cmcc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltato.cmcc.history.MyHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

/**
 * The start example of the README, left out of the test run: a scan enters the history, then the
 * launcher activity of the manifest starts as the system starts it, and its screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// addHistoryItem is called between open and close, the same order the history tests keep.
		MyHistoryManager.open(app);
		MyHistoryManager.addHistoryItem("2026-12-16 10:00", "CARD", "张 三",
				"CARD:N:张,三;TIL:经理;M:13800000000;;");
		MyHistoryManager.close();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs whatever setup posted to the main looper, so the printed views are settled.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
		print(activity.getWindow().getDecorView());
		// RoboMenu stands in for the system's options menu, and onCreateOptionsMenu fills it just
		// as the system would.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		StringBuilder items = new StringBuilder("== menu:");
		for (int i = 0; i < menu.size(); i++) {
			items.append(" [").append(menu.getItem(i).getTitle()).append(']');
		}
		System.out.println(items);
	}

	private static void print(View view) {
		// Returning here skips the whole subtree of a view that is not visible, since its children
		// cannot be seen either.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// This is checked apart from TextView, so containers are walked depth first in child
		// order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
