/*
 * Checks that IppMediaNewsFactory keeps what it has stored: saving the titles again keeps an
 * article's body and picture, only articles without a body are offered for download, and
 * notifications start enabled. Each test launches the app through RunningApp, whose proxy serves
 * the site pages.
 */
package com.obtevan.bongodigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.obtevan.dal.News;
import com.obtevan.dal.NewsBundle;

import org.junit.Test;

public class NewsDatabaseTest extends RunningApp {

	@Test
	public void savingTitlesAgainKeepsTheFetchedArticleAndPicture() {
		IppMediaNewsFactory factory = new IppMediaNewsFactory(startApp());
		factory.getIPPMediaSwahiliNewsTitles();
		String body = factory.getJsoupHtml("?l=101").getBody();
		factory.UpdateNewsImageUrl("?l=101", "/sdcard/Pictures/barabara.png");

		// Fetching titles a second time must neither wipe the stored body and image nor add rows,
		// so NEWS still holds 3 titles.
		factory.getIPPMediaSwahiliNewsTitles();
		News saved = factory.getNewsTitles("NEWS").get(0);
		assertEquals("?l=101", saved.getUrl());
		assertEquals(body, saved.getBody());
		assertEquals("/sdcard/Pictures/barabara.png", saved.getImageUrl());
		assertEquals(3, factory.getNewsTitles("NEWS").size());
	}

	@Test
	public void onlyArticlesWithoutBodyAreLeftForDownload() {
		IppMediaNewsFactory factory = new IppMediaNewsFactory(startApp());
		factory.getIPPMediaSwahiliNewsTitles();
		// Fetching bodies for ?l=101 and ?l=301 removes just those two from the download lists.
		factory.getJsoupHtml("?l=101");
		factory.getJsoupHtml("?l=301");

		NewsBundle missing = factory.getNewsForBodyDownload();
		// List equality checks order, so the expected URLs must match the order the factory
		// returns.
		assertEquals(asList("?l=102", "?l=103"), urlsOf(missing.getNewsTitles()));
		assertEquals(asList("?l=202", "?l=201"), urlsOf(missing.getBusinessTitles()));
		assertEquals(asList("?l=302"), urlsOf(missing.getSportsTitles()));
	}

	@Test
	public void notificationsAreOnUntilTurnedOff() {
		IppMediaNewsFactory factory = new IppMediaNewsFactory(startApp());
		// Enabled before any UpdateNotification call.
		assertTrue(factory.getNotificationEnabled());
		factory.UpdateNotification("false");
		assertFalse(factory.getNotificationEnabled());
		factory.UpdateNotification("true");
		assertTrue(factory.getNotificationEnabled());
	}
}
