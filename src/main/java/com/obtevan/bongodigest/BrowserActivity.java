/*
 * Shows the page whose address arrives in the site_url extra, inside a WebView with JavaScript and
 * zoom enabled. Loading starts only once the options menu exists, because every page start turns
 * the refresh item into a spinning icon and every page finish restores it. A nested WebViewClient
 * tracks each load: it arms a timeout when a page starts and marks the load done when it finishes.
 * On a network error or an expired timeout it shows a dialog whose Retry reloads the last started
 * address behind a progress dialog. Back walks the WebView history before leaving the activity.
 */
package com.obtevan.bongodigest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

@SuppressLint("SetJavaScriptEnabled")
public class BrowserActivity extends ActionBarActivity {

    private static final String SITE_URL = "site_url";
    private WebView mWebView;
    private MenuItem refreshItem;
    private Animation rotation;
    private ImageView iv;
    private String urlToLoad;
    private ProgressDialog progressLoadUrl;
    private CustomWebViewClient webViewClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
		urlToLoad = getIntent().getStringExtra(SITE_URL);
        prepareWebView();
	}

	private void prepareWebView() {
		
		mWebView = (WebView) findViewById(R.id.browser_webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);	
		
		// Drives the spinner and adds the load time-out and the error dialogs.
		webViewClient = new CustomWebViewClient(30);
		mWebView.setWebViewClient(webViewClient);

    }

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return;
		}

		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mwananchi, menu);
        refreshItem = menu.findItem(R.id.action_mwana_refresh);
        // refreshItem is assigned first, so the refresh() call triggered by this load has a menu
        // item to attach the spinner to.
        mWebView.loadUrl(urlToLoad);
        return true;
    }	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {

		case R.id.action_mwana_refresh:
			refreshItem = item;
			// onPageStarted starts the spinner and onPageFinished stops it.
			mWebView.reload();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;

		}

		return handled;
	}
	
	@SuppressLint("InflateParams")
	public void refresh() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view and the animation are built once and reused on every later page start; the
		// infinite repeat keeps the icon spinning until completeRefresh clears it.
		if (iv == null) {
			iv = (ImageView) inflater.inflate(R.layout.action_refresh_icon_layout, null);
		}
		if (rotation == null) {
			rotation = AnimationUtils.loadAnimation(this, R.animator.refresh_animation);
			rotation.setRepeatCount(Animation.INFINITE);
		}
		iv.startAnimation(rotation);
		MenuItemCompat.setActionView(refreshItem, iv);
	}
	
	public void completeRefresh() {
		if (refreshItem != null) {
			View temp = MenuItemCompat.getActionView(refreshItem);
			if (temp != null) {
				temp.clearAnimation();
				MenuItemCompat.setActionView(refreshItem, null);
			}
		}
	}
	
	private void loadUrl(String url) {
		progressLoadUrl = ProgressDialog.show(this, "CONNECTING_TITLE", "CONNECTING_MSG");
		// Clears an earlier error so the next onPageStarted arms a fresh timeout instead of
		// skipping it.
		webViewClient.prepareToLoadUrl();
		mWebView.loadUrl(url);
	}
	
	
	private class CustomWebViewClient extends WebViewClient {

		private Handler timeoutHandler;
		private int timeout;
		/**
		 * pageLoaded and hasError are read by the delayed timeout runnable; hasError stays true
		 * after an error until prepareToLoadUrl resets it.
		 */
		boolean pageLoaded = false;
		private String urlLoading;
		boolean hasError = false;
		private AlertDialog alertDialog;
		
		private CustomWebViewClient(int timeout) {
			this.timeout = timeout;
			timeoutHandler = new Handler();
		}
		
		private void prepareToLoadUrl() {
			hasError = false;
			pageLoaded = true;
			urlLoading = null;
		}
		
		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			refresh();
			// While an error is pending, no timeout is armed and urlLoading keeps the address that
			// Retry will load.
			if (!hasError) {
				urlLoading = url;
				pageLoaded = false;
				Runnable run = new Runnable() {
					@Override public void run() {
						// Runs 30 s after the start whether or not the page finished; it closes
						// the progress dialog and any older alert, and shows the timeout alert
						// only if pageLoaded is still false.
						if (!hasError) {
							dismissProgress();
							dismissErrorAlert();
							if (!pageLoaded) {
								showTimeoutAlert();
							}
						}
					}
				};
				timeoutHandler.postDelayed(run, timeout*1000);
			}
		}
		
	    @Override public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			hasError = true;
			dismissProgress();
			showServerErrorAlert();
		}

		@Override public void onPageFinished(WebView view, String url) {
			// The spinner stops even after an error; the rest is skipped so the error dialog stays
			// up.
			completeRefresh();
			if (!hasError) {
				pageLoaded = true;
				dismissProgress();
				dismissErrorAlert();
				urlLoading = null;
			}
		}
		
		private void showTimeoutAlert() {
			showErrorAlert("TIME OUT ERROR", "Sorry page has timed out");
		}
		
		private void showServerErrorAlert() {
			showErrorAlert("SERVER_ERROR_TITLE", "SERVER_ERROR_MSG");
		}
		
		private void showErrorAlert(String title, String message) {
			AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
			builder.setTitle(title)
					.setMessage(message)
					.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int id) {
							// Retry restarts from the last started address through loadUrl, which
							// also resets the error state.
							loadUrl(urlLoading);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			alertDialog = builder.create();
			alertDialog.show();
		}
		
		private void dismissProgress() {
			if (progressLoadUrl != null && progressLoadUrl.isShowing()) {
				progressLoadUrl.dismiss();
			}
		}
		
		private void dismissErrorAlert() {
			// Only the most recently shown alert is tracked, since each showErrorAlert call
			// overwrites alertDialog.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
		
	}

}
