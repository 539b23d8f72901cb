package com.obtevan.bongodigest;

import android.app.IntentService;
import android.content.Intent;

import org.jsoup.Jsoup;

/** Downloads the Mwananchi mobile front page, the address IndexActivity opens for Mwananchi. */
public class MwananchiNewsService extends IntentService {

	public MwananchiNewsService() {
		super("MwananchiNewsService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Jsoup.connect("http://mobile.mwananchi.co.tz/").get();
		}
		catch (Exception e) {  }
	}
}
