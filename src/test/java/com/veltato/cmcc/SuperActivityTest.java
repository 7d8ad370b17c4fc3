/*
 * Checks the options menu that SuperActivity gives each screen, and the settings screen. The menu
 * helper fills a RoboMenu through onCreateOptionsMenu, and click presses an item through the
 * shadow and returns the Intent it started. On a plain screen, four items lead to help, history,
 * about and settings. The history screen shows three items. The settings toggle writes its value
 * to the default shared preferences.
 */
package com.veltato.cmcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.veltato.cmcc.help.HelpIndex;
import com.veltato.cmcc.history.HistoryActivity;
import com.veltato.cmcc.utils.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SuperActivityTest {

	private static RoboMenu menu(SuperActivity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/**
	 * getNextStartedActivity removes the Intent from the queue, so each click returns only its own
	 * Intent.
	 */
	private static Intent click(SuperActivity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuOpensHelpHistoryAboutAndSetup() {
		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		RoboMenu menu = menu(activity);
		assertEquals(4, menu.size());
		assertEquals("帮助", menu.getItem(0).getTitle());
		assertEquals("历史记录", menu.getItem(1).getTitle());
		assertEquals("关于", menu.getItem(2).getTitle());
		assertEquals("设置", menu.getItem(3).getTitle());

		Intent help = click(activity, menu.getItem(0).getItemId());
		assertEquals(HelpIndex.class.getName(), help.getComponent().getClassName());
		// Help and about both open HelpIndex and differ only in the TYPE extra. The default of -1
		// makes a missing extra fail the check.
		assertEquals(HelpIndex.ABOUT_HOWTO, help.getIntExtra(HelpIndex.TYPE, -1));
		Intent history = click(activity, menu.getItem(1).getItemId());
		assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
		Intent about = click(activity, menu.getItem(2).getItemId());
		assertEquals(HelpIndex.ABOUT, about.getIntExtra(HelpIndex.TYPE, -1));
		Intent setup = click(activity, menu.getItem(3).getItemId());
		assertEquals(MyPreferences.class.getName(), setup.getComponent().getClassName());
	}

	@Test
	public void historyScreenOffersNoHistoryItem() {
		ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class)
				.setup();
		RoboMenu menu = menu(history.get());
		// This screen has one item fewer than a plain screen, and no item with id 1 remains.
		assertEquals(3, menu.size());
		assertNull(menu.findItem(1));
		// destroy runs the screen's onDestroy, which closes the history manager, as the history
		// tests rely on.
		history.destroy();
	}

	@Test
	public void setupScreenKeepsTheHelpToggle() {
		MyPreferences screen = Robolectric.buildActivity(MyPreferences.class).setup().get();
		CheckBoxPreference toggle = (CheckBoxPreference) screen.findPreference("toggle_show_help_first");
		assertEquals("启动时显示帮助", toggle.getTitle());
		assertEquals("每次启动时先显示使用帮助", toggle.getSummary());

		ListView list = screen.getListView();
		// Clicking the first row flips the checkbox. Because getBoolean defaults to false, the
		// check passes only if true was actually written.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(
				"toggle_show_help_first", false));
	}
}
