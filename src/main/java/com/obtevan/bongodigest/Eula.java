/*
 * Gates an activity behind a one-time licence dialog. The acceptance is kept as a boolean in the
 * default shared preferences, so every later call returns at once.
 */
package com.obtevan.bongodigest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The licence agreement. Until the user accepts it, show() opens a dialog that can't be
 * cancelled; Accept records the acceptance, Refuse closes the activity.
 */
public class Eula {
	/**
	 * Key in the default preferences; renaming it brings the dialog back for users who already
	 * accepted.
	 */
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	public static void show(final Activity activity) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		if (prefs.getBoolean(PREFERENCE_EULA_ACCEPTED, false))
			return;

		new AlertDialog.Builder(activity)
				.setTitle(R.string.eula_title)
				.setMessage(R.string.eula_text)
				.setCancelable(false)
				.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Refusing stores nothing, so the dialog comes back on the next start.
						activity.finish();
					}
				})
				.show();
	}
}
