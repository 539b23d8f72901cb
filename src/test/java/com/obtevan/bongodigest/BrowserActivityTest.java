/*
 * Robolectric tests of the in-app browser, reached the way a user reaches it: by tapping the site
 * image on the index. The shadow WebView records loads, reloads and back steps, and the tests call
 * the WebViewClient callbacks themselves to play the part of page events. Each test then checks
 * the refresh spinner or the error dialogs.
 */
package com.obtevan.bongodigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class BrowserActivityTest extends RunningApp {
	static final String MWANANCHI = "http://mobile.mwananchi.co.tz/";
	static final String ARTICLE = "http://mobile.mwananchi.co.tz/habari/1";

	BrowserActivity browser;
	WebView webView;
	WebViewClient client;

	/**
	 * Every test calls this first; it fills browser, webView and client and returns the options
	 * menu for the refresh checks.
	 */
	private Menu openMwananchi() {
		browser = Robolectric.buildActivity(BrowserActivity.class, tap(startApp(), R.id.textView_mwananchi)).setup().get();
		Menu menu = menuOf(browser);
		webView = (WebView) browser.findViewById(R.id.browser_webview);
		client = shadowOf(webView).getWebViewClient();
		return menu;
	}

	@Test
	public void loadsTheSiteAndRefreshReloadsItWithTheSpinner() {
		Menu menu = openMwananchi();
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(MWANANCHI, shadow.getLastLoadedUrl());

		menu.performIdentifierAction(R.id.action_mwana_refresh, 0);
		assertEquals(1, shadow.getReloadInvocations());
		// The refresh item carries an action view, the spinner, only between onPageStarted and
		// onPageFinished.
		client.onPageStarted(webView, MWANANCHI, null);
		assertNotNull(MenuItemCompat.getActionView(menu.findItem(R.id.action_mwana_refresh)));
		client.onPageFinished(webView, MWANANCHI);
		assertNull(MenuItemCompat.getActionView(menu.findItem(R.id.action_mwana_refresh)));
	}

	@Test
	public void backWalksThePageHistoryBeforeLeaving() {
		openMwananchi();
		ShadowWebView shadow = shadowOf(webView);
		// With history, back steps back one page and the activity stays; without it, back finishes
		// the activity.
		shadow.setCanGoBack(true);
		browser.onBackPressed();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(browser.isFinishing());

		shadow.setCanGoBack(false);
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void aLoadErrorOffersRetryOfTheFailedAddress() {
		openMwananchi();
		client.onPageStarted(webView, ARTICLE, null);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", ARTICLE);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());

		// Retry must reload the failed article address, not the front page the browser opened
		// with; idle runs the resulting load.
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(ARTICLE, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aPageStillLoadingAfterThirtySecondsTimesOut() {
		openMwananchi();
		// Clears earlier dialogs, such as the licence from startApp, so that only a timeout dialog
		// can be found.
		ShadowAlertDialog.reset();
		client.onPageStarted(webView, ARTICLE, null);
		// Nothing shows 29 seconds after onPageStarted, and one more second brings the dialog,
		// which places the timeout between 29 and 30 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
