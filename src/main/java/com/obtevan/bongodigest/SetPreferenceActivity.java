/*
 * Shows the settings defined in R.xml.preferences through the framework's deprecated in-activity
 * preference API, which the suppression on onCreate covers.
 */
package com.obtevan.bongodigest;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen; IndexActivity.onActivityResult passes its setting on. */
public class SetPreferenceActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
