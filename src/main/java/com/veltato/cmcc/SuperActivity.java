/*
 * Base activity that gives its subclasses a shared options menu of help, history, about and setup
 * entries, each of which starts another activity. onCreate reads a boolean extra from the
 * launching intent into showHistory. onCreateOptionsMenu then checks that flag to decide whether
 * the history entry appears; the menu is built after onCreate, so the flag is already set.
 */
package com.veltato.cmcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.veltato.cmcc.help.HelpIndex;
import com.veltato.cmcc.history.HistoryActivity;
import com.veltato.cmcc.utils.MyPreferences;

public class SuperActivity extends Activity {

	public static final String SHOW_HISTORY = "show_history_menu";
	/**
	 * Defaults to true; a caller hides the history entry by putting SHOW_HISTORY set to false in
	 * the intent that starts the subclass.
	 */
	protected boolean showHistory = true;

	protected static final int MENU_HELP = 0;

	protected static final int MENU_HISTORY = MENU_HELP + 1;

	protected static final int MENU_SHARE = MENU_HISTORY + 1;

	protected static final int MENU_ABOUT = MENU_SHARE + 1;

	protected static final int MENU_SETUP = MENU_ABOUT + 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Each item's id is also its order value, so the entries sort as help, history, about,
		// setup.
		menu.add(Menu.NONE, MENU_HELP, MENU_HELP, getString(R.string.default_activity_menu_help));

		if (showHistory) {
			menu.add(Menu.NONE, MENU_HISTORY, MENU_HISTORY,
					getString(R.string.default_activity_menu_history));
		}

		menu.add(Menu.NONE, MENU_ABOUT, MENU_ABOUT, getString(R.string.default_activity_menu_about));

		menu.add(Menu.NONE, MENU_SETUP, MENU_SETUP, getString(R.string.default_activity_menu_setup));

		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		// The superclass result is discarded; any id not matched below falls through to return
		// false.
		switch (item.getItemId()) {
		case MENU_HELP: {
			Intent intent = new Intent(this , HelpIndex.class);
			// Help and about both open HelpIndex; only the TYPE extra tells it which page to show.
			intent.putExtra(HelpIndex.TYPE, HelpIndex.ABOUT_HOWTO);
			startActivity(intent);
			return true;
		}
		case MENU_HISTORY: {
			startActivity(new Intent(this, HistoryActivity.class));
			return true;
		}
		case MENU_ABOUT: {
			Intent intent = new Intent(this , HelpIndex.class);
			intent.putExtra(HelpIndex.TYPE, HelpIndex.ABOUT);
			startActivity(intent);
			return true;
		}

		case MENU_SETUP: {
			Intent intent = new Intent();
			intent.setClass(this, MyPreferences.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
			return true;
		}
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showHistory = getIntent().getBooleanExtra(SHOW_HISTORY, true);
	}
}
