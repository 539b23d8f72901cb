package com.obtevan.bongodigest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.obtevan.dal.News;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sitestub.SiteStandIn;

/** Starts the app as its launcher does, behind the licence, with the news sites' stand-in as proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
	static SiteStandIn site;

	@Before
	public void serveSitesAndRunTasksInTurn() throws IOException {
		if (site == null)
			site = new SiteStandIn(new File("stubs/site")).useAsProxy();
		site.requests.clear();
		// Each AsyncTask's background part runs when it is executed; its results still wait for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Launches IndexActivity and accepts the licence through its dialog. */
	static IndexActivity startApp() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		answerLicence(DialogInterface.BUTTON_POSITIVE);
		return index;
	}

	static void answerLicence(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The action bar's menu, once AppCompat has built it. */
	static Menu menuOf(Activity activity) {
		idle();
		return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	/** The "result" of each broadcast with this action that the app sends from now on. */
	static List<Integer> resultsOf(String action) {
		final List<Integer> results = new ArrayList<Integer>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				results.add(intent.getIntExtra("result", 0));
			}
		}, new IntentFilter(action));
		return results;
	}

	static AlarmManager alarmManager() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	static List<String> urlsOf(List<News> titles) {
		List<String> urls = new ArrayList<String>();
		for (News news : titles)
			urls.add(news.getUrl());
		return urls;
	}

	/** Taps a view and returns the activity that the tap started. */
	static Intent tap(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
