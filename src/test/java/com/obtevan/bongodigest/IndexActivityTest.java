/*
 * Tests of the launcher screen under Robolectric. They cover the licence dialog, the two repeating
 * download alarms set on first launch and again after boot, the site images, and the share and
 * more-apps menu items. They also cover the settings round trip that stores the notification flag.
 * Tests begin from startApp, except the refusal test, which builds IndexActivity directly so the
 * dialog stays unanswered.
 */
package com.obtevan.bongodigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.view.Menu;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

public class IndexActivityTest extends RunningApp {

	@Test
	public void refusingTheLicenceClosesTheApp() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		answerLicence(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(index.isFinishing());
	}

	@Test
	public void acceptedLicenceIsNotShownAgain() {
		IndexActivity index = startApp();
		assertFalse(index.isFinishing());
		// Reset so that a dialog found afterwards can only come from the second launch, which the
		// stored acceptance must keep from appearing.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(IndexActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstLaunchSchedulesBothDownloadAlarms() {
		startApp();
		assertBothAlarmsScheduled();
	}

	@Test
	public void bootArmsBothAlarmsAgain() {
		startApp();
		// Every alarm is cancelled first, so any alarm found afterwards can only have been set by
		// the boot broadcast, which idle delivers.
		ShadowAlarmManager alarms = shadowOf(alarmManager());
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
			alarmManager().cancel(alarm.operation);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertBothAlarmsScheduled();
	}

	private static void assertBothAlarmsScheduled() {
		// Keyed by action, so exactly two entries means two alarms with different actions; a third
		// action, or two alarms sharing one, changes the count.
		Map<String, ScheduledAlarm> byAction = new HashMap<String, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
			Intent sent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
			byAction.put(sent.getAction(), alarm);
		}
		assertEquals(2, byAction.size());
		// DOWNLOADNEWS first fires at 05:00 and repeats every 12 hours; MW_DOWNLOADNEWS fires at
		// 05:30 and repeats every 3 hours.
		assertAlarm(byAction.get("com.obtevan.bongodigest.DOWNLOADNEWS"), 5, 0, 12);
		assertAlarm(byAction.get("com.obtevan.bongodigest.MW_DOWNLOADNEWS"), 5, 30, 3);
	}

	private static void assertAlarm(ScheduledAlarm alarm, int hour, int minute, int everyHours) {
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The interval is in milliseconds; 12 hours gives 12 * 60 * 60 * 1000 = 43,200,000, and
		// the L keeps the product a long.
		assertEquals(everyHours * 60 * 60 * 1000L, alarm.interval);
		// Calendar.getInstance uses the default time zone, so hour and minute are local clock
		// time; the day of the first trigger is not checked.
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(hour, first.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, first.get(Calendar.MINUTE));
	}

	@Test
	public void siteImagesOpenTheirSites() {
		IndexActivity index = startApp();
		Intent mwananchi = tap(index, R.id.textView_mwananchi);
		assertEquals(BrowserActivity.class.getName(), mwananchi.getComponent().getClassName());
		assertEquals("http://mobile.mwananchi.co.tz/", mwananchi.getStringExtra("site_url"));

		Intent ippMedia = tap(index, R.id.textView_ipp_media);
		assertEquals(IppSwahiliActivity.class.getName(), ippMedia.getComponent().getClassName());
	}

	@Test
	public void shareOffersTheAppTextToAppsThatTakePlainText() {
		// Registers one activity that accepts text/plain sends; the share submenu lists such
		// activities, and its item with id 0 is expected to start this one.
		ResolveInfo chat = new ResolveInfo();
		chat.activityInfo = new ActivityInfo();
		chat.activityInfo.packageName = "org.example.chat";
		chat.activityInfo.name = "org.example.chat.ShareActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
		IndexActivity index = startApp();

		Menu menu = menuOf(index);
		menu.performIdentifierAction(R.id.action_share, 0);
		menu.findItem(R.id.action_share).getSubMenu().performIdentifierAction(0, 0);
		Intent shared = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("text/plain", shared.getType());
		assertEquals("org.example.chat.ShareActivity", shared.getComponent().getClassName());
		// The shared text must carry the store details address for this package.
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.obtevan.bongodigest"));
	}

	@Test
	public void moreAppsOpensTheStoreSearch() {
		IndexActivity index = startApp();
		menuOf(index).performIdentifierAction(R.id.action_more_apps, 0);
		Intent store = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The search term is compared in encoded form, with %20 for the space.
		assertEquals(Uri.parse("https://play.google.com/store/search?q=jamie%20rivers"), store.getData());
	}

	@Test
	public void turningNotificationsOffInSettingsIsStored() {
		IndexActivity index = startApp();
		menuOf(index).performIdentifierAction(R.id.action_settings, 0);
		// Settings is opened for a result; building SetPreferenceActivity from that intent and
		// idling lets its preference list bind.
		IntentForResult started = shadowOf(index).getNextStartedActivityForResult();
		SetPreferenceActivity settings = Robolectric.buildActivity(SetPreferenceActivity.class, started.intent).setup().get();
		idle();
		@SuppressWarnings("deprecation")
		CheckBoxPreference notification = (CheckBoxPreference) settings.findPreference("pref_enable_notification");
		assertTrue(notification.isChecked());

		// Clicking row 0, the notification checkbox, turns it off.
		settings.getListView().performItemClick(null, 0, 0);
		assertFalse(notification.isChecked());
		settings.finish();
		// Even a cancelled result reaches onActivityResult, which has to copy the preference into
		// the database that getNotificationEnabled reads.
		shadowOf(index).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertFalse(new IppMediaNewsFactory(index).getNotificationEnabled());
	}
}
