/*
 * Tests of the news screen, the article view, and the manual and scheduled downloads. They run
 * against site, whose requests list shows which addresses were fetched. Each test starts the app,
 * most through openIppMedia, and idles the main looper so that background work has finished. Only
 * then does it check views, the database through IppMediaNewsFactory, broadcast results or
 * notifications. Fetch counts across repeated loads show what comes from the database or from
 * saved picture files rather than from the network.
 */
package com.obtevan.bongodigest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.dal.News;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class IppMediaTest extends RunningApp {
	/**
	 * The page scraped for titles; a cold start fetches it exactly once.
	 */
	static final String FRONT_PAGE = "http://www.ippmedia.com/frontend/index.php?m=54&lang=SW";
	static final String PICTURE = "http://www.ippmedia.com/media/pictures/barabara.png";
	/**
	 * Stored in place of a real picture to check that a picture which fails to decode is not
	 * saved.
	 */
	static final String BROKEN_PICTURE = "http://www.ippmedia.com/media/pictures/haribika.jpg";

	/**
	 * Opens the screen by tapping its image on the index, then idles so that the title load and
	 * its progress dialog have settled.
	 */
	static IppSwahiliActivity openIppMedia(IndexActivity index) {
		IppSwahiliActivity ipp = Robolectric.buildActivity(IppSwahiliActivity.class,
				tap(index, R.id.textView_ipp_media)).setup().get();
		idle();
		return ipp;
	}

	/**
	 * Reads the title of each row in the container, in display order.
	 */
	static List<String> titles(IppSwahiliActivity ipp, int containerId) {
		LinearLayout container = (LinearLayout) ipp.findViewById(containerId);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < container.getChildCount(); i++)
			titles.add(titleView(container.getChildAt(i)).getText().toString());
		return titles;
	}

	static TextView titleView(View row) {
		return (TextView) row.findViewById(R.id.textViewA);
	}

	@Test
	public void titlesAreScrapedOnFirstUseThenReadFromTheDatabase() {
		IndexActivity index = startApp();
		// The first pass scrapes FRONT_PAGE; the second must show the same titles from the
		// database with no request, which is why requests are cleared after each pass.
		for (int load = 0; load < 2; load++) {
			IppSwahiliActivity ipp = openIppMedia(index);
			assertEquals(asList("Rais afungua barabara mpya Dodoma", "Mvua kubwa zanyesha Dar es Salaam",
					"Bunge lapitisha bajeti ya maji"), titles(ipp, R.id.items_container));
			// The lead titles of sports and business come from their box's h3.
			assertEquals(asList("Simba yajiandaa kwa ligi", "Taifa Stars yashinda Kampala"),
					titles(ipp, R.id.items_container2));
			assertEquals(asList("Benki yapunguza riba ya mikopo", "Bei ya kahawa yapanda sokoni"),
					titles(ipp, R.id.items_container3));
			assertEquals(load == 0 ? asList(FRONT_PAGE) : asList(), site.requests);
			site.requests.clear();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the saved picture for real
	public void aKnownPictureIsDownloadedOnceAndThenReadFromItsFile() {
		// Marks external storage as mounted so pictures can be saved under the app's external
		// Pictures directory, the path savedPicture builds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IndexActivity index = startApp();
		IppMediaNewsFactory factory = new IppMediaNewsFactory(index);
		// Titles are scraped first so that the ?l=101 row exists; fetching that article then
		// stores the picture's web address.
		factory.getIPPMediaSwahiliNewsTitles();
		assertEquals(PICTURE, factory.getJsoupHtml("?l=101").getImageUrl());
		File saved = savedPicture();

		for (int load = 0; load < 2; load++) {
			site.requests.clear();
			IppSwahiliActivity ipp = openIppMedia(index);
			// Only the first open downloads the picture; after it, image_url points at the saved
			// file, and later opens read that file with no request.
			assertEquals(load == 0 ? asList(PICTURE) : asList(), site.requests);
			assertTrue(saved.isFile());
			assertEquals(saved.getAbsolutePath(), factory.getNewsTitles("NEWS").get(0).getImageUrl());
			TextView row = titleView(((LinearLayout) ipp.findViewById(R.id.items_container)).getChildAt(0));
			// The saved picture is 40 px wide; the news_icon placeholder is 64.
			assertEquals(40, ((BitmapDrawable) row.getCompoundDrawables()[1]).getBitmap().getWidth());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the broken picture really fails to decode
	public void aPictureThatCannotBeDecodedIsNotSaved() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IndexActivity index = startApp();
		IppMediaNewsFactory factory = new IppMediaNewsFactory(index);
		factory.getIPPMediaSwahiliNewsTitles();
		// Points the first article at a picture that fails to decode; after two opens there is
		// still no file, and image_url keeps the web address.
		factory.UpdateNewsImageUrl("?l=101", BROKEN_PICTURE);

		for (int load = 0; load < 2; load++)
			openIppMedia(index);
		assertFalse(new File(savedPicture().getParentFile(), "haribika.jpg").exists());
		assertEquals(BROKEN_PICTURE, factory.getNewsTitles("NEWS").get(0).getImageUrl());
	}

	@Test
	public void aDatabaseErrorLeavesTheListsEmpty() {
		IndexActivity index = startApp();
		// Dropping the news table makes every news query fail; the screen must dismiss its
		// progress dialog and show empty lists rather than crash.
		new com.obtevan.dal.MyDatabase(index).getWritableDatabase().execSQL("DROP TABLE news");
		IppSwahiliActivity ipp = openIppMedia(index);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(asList(), titles(ipp, R.id.items_container));
	}

	static File savedPicture() {
		return new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.obtevan.bongodigest/files/Pictures/barabara.png");
	}

	@Test
	public void tappingATitleShowsTheWholeArticle() {
		IppSwahiliActivity ipp = openIppMedia(startApp());
		((LinearLayout) ipp.findViewById(R.id.items_container)).getChildAt(0).performClick();
		// The tap starts ReadNewsActivity; building it from that intent and idling runs LoadNews
		// to completion.
		ReadNewsActivity article = Robolectric.buildActivity(ReadNewsActivity.class,
				shadowOf(ipp).getNextStartedActivity()).setup().get();
		idle();
		assertEquals("Rais afungua barabara mpya Dodoma", text(article, R.id.news_title));
		assertEquals("12 Desemba 2026", text(article, R.id.news_date));
		assertEquals("Na Mwandishi Wetu", text(article, R.id.news_author));
		assertEquals("Nipashe", text(article, R.id.news_source));
		// The caption shows only because the picture decoded; with no picture, ReadNewsActivity
		// hides it.
		assertEquals("Barabara mpya ya Dodoma.", text(article, R.id.news_caption));
		assertNotNull(((ImageView) article.findViewById(R.id.news_picture)).getDrawable());
		assertTrue(text(article, R.id.news_body).startsWith("Rais amefungua barabara mpya"));

		// For ?l=999 the body is empty, so showHtml hides its view.
		ReadNewsActivity missing = Robolectric.buildActivity(ReadNewsActivity.class,
				new Intent().putExtra("newsUrl", "?l=999")).setup().get();
		idle();
		assertEquals(View.GONE, missing.findViewById(R.id.news_body).getVisibility());
	}

	static String text(ReadNewsActivity article, int viewId) {
		// Trimmed because Html.fromHtml can add line breaks around block text.
		return ((TextView) article.findViewById(viewId)).getText().toString().trim();
	}

	@Test
	public void refreshDownloadsMissingArticlesAndReloadsTheScreen() {
		IppSwahiliActivity ipp = openIppMedia(startApp());
		// Kept to prove that the reload after refresh shows a new progress dialog.
		Dialog firstLoad = ShadowDialog.getLatestDialog();
		List<Integer> results = resultsOf("com.obtevan.bongodigest.RefreshDone");
		menuOf(ipp).performIdentifierAction(R.id.action_refresh, 0);
		MenuItem refresh = menuOf(ipp).findItem(R.id.action_refresh);
		// While refreshing, the refresh item shows its spinner as an action view.
		assertNotNull(MenuItemCompat.getActionView(refresh));

		Intent started = shadowOf(ipp).getNextStartedService();
		assertEquals(RefreshNewsService.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called directly, so the service work runs on the test thread; idle
		// then delivers the broadcasts to the screen.
		Robolectric.buildService(RefreshNewsService.class, started).create().get().onHandleIntent(started);
		idle();
		// -1 follows the title scrape, and 77775555 is RESULT_REFRESH_DONE, sent at the end; it
		// reloads the screen and removes the spinner.
		assertEquals(asList(-1, 77775555), results);
		IppMediaNewsFactory factory = new IppMediaNewsFactory(ipp);
		// The second sports article got its body, while ?l=202 remains the one business article
		// still missing a body.
		assertTrue(factory.getNewsTitles("SPORT").get(1).getBody().contains("Taifa Stars imeshinda"));
		assertEquals(asList("?l=202"), urlsOf(factory.getNewsForBodyDownload().getBusinessTitles()));
		assertNotSame(firstLoad, ShadowDialog.getLatestDialog());
		assertNull(MenuItemCompat.getActionView(refresh));
	}

	/** Fires the scheduled alarm with this action and returns the service it started. */
	static Intent fireAlarm(String action) {
		ShadowAlarmManager alarms = shadowOf(alarmManager());
		// Fires each scheduled alarm whose saved intent has this action; idle lets AlarmReceiver
		// handle the broadcast.
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
				alarms.fireAlarm(alarm);
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void scheduledDownloadSavesEverythingAndNotifiesWhileNotificationsAreOn() {
		IndexActivity index = startApp();
		IppSwahiliActivity ipp = openIppMedia(index);
		Dialog firstLoad = ShadowDialog.getLatestDialog();
		List<Integer> results = resultsOf(DownloadNewsService.NOTIFICATION_TITLES);
		NotificationManager notifications = (NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE);
		IppMediaNewsFactory factory = new IppMediaNewsFactory(index);

		// Runs once with notifications on and once with them off; cancelAll clears the previous
		// round so each count stands alone.
		for (boolean enabled : new boolean[] {true, false}) {
			factory.UpdateNotification(String.valueOf(enabled));
			notifications.cancelAll();
			Intent started = fireAlarm(DownloadNewsService.ACTION_DOWNLOADNEWS);
			assertEquals(DownloadNewsService.class.getName(), started.getComponent().getClassName());
			Robolectric.buildService(DownloadNewsService.class, started).create().get().onHandleIntent(started);
			idle();
			assertEquals(enabled ? 1 : 0, shadowOf(notifications).size());
		}
		// Each run broadcasts -1 and then a final code, so two runs give four results.
		assertEquals(asList(-1, 88888888, -1, 88888888), results);
		// After the download, ?l=202 is the only business article without a body, and no news
		// article lacks one.
		assertEquals(asList("?l=202"), urlsOf(factory.getNewsForBodyDownload().getBusinessTitles()));
		assertTrue(factory.getNewsForBodyDownload().getNewsTitles().isEmpty());
		assertNotSame(firstLoad, ShadowDialog.getLatestDialog());
	}

	@Test
	public void mwananchiAlarmDownloadsTheMwananchiFrontPage() {
		startApp();
		Intent started = fireAlarm("com.obtevan.bongodigest.MW_DOWNLOADNEWS");
		assertEquals(MwananchiNewsService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(MwananchiNewsService.class, started).create().get().onHandleIntent(started);
		// The service fetches the front page once and nothing else.
		assertEquals(asList("http://mobile.mwananchi.co.tz/"), site.requests);
	}

	@Test
	public void fetchingAgainKeepsTheEarlierBodyAndTheSavedPicture() {
		IppMediaNewsFactory factory = new IppMediaNewsFactory(startApp());
		factory.getIPPMediaSwahiliNewsTitles();
		// The page of ?l=202 has no <p>; an article without author is fetched again.
		News business = factory.getNewsTitles("BUSINESS").get(0);
		// An earlier body and a local picture path are stored before fetching again, to see what
		// the refetch keeps.
		business.setBody("Habari ya awali kuhusu riba ya mikopo ya benki.");
		new com.obtevan.dal.MyDatabase(RuntimeEnvironment.getApplication()).UpdateNews(business);
		factory.UpdateNewsImageUrl("?l=101", savedPicture().getAbsolutePath());

		News refetched = factory.getJsoupHtml("?l=202");
		// The author comes from the page, but the stored body survives.
		assertEquals("Na John Mrema", refetched.getAuthor());
		assertEquals("Habari ya awali kuhusu riba ya mikopo ya benki.", refetched.getBody());
		News withPicture = factory.getJsoupHtml("?l=101");
		// Here the page supplies the body, while the local picture path stays in place of the
		// site's address.
		assertTrue(withPicture.getBody().contains("kilomita arobaini"));
		assertEquals(savedPicture().getAbsolutePath(), withPicture.getImageUrl());
		// The refetches did reach the site, so the kept values are not simply read back without a
		// fetch.
		assertFalse(site.requests.isEmpty());
	}
}
