package com.veltato.cmcc.utils;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.veltato.cmcc.R;

/**
 * The settings screen; its values are kept in the default shared preferences.
 */
public class MyPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.my_preferences);
	}
}
