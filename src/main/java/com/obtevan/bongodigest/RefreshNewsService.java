package com.obtevan.bongodigest;

import android.app.IntentService;
import android.content.Intent;

import com.obtevan.dal.News;
import com.obtevan.dal.NewsBundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Scrapes the IPPMedia titles again, then fetches the articles that have no body yet. The last
 * broadcast is sent even when a download fails, since IppSwahiliActivity's spinner waits for it.
 */
public class RefreshNewsService extends IntentService {

	public static final String NOTIFICATION_REFRESH = "com.obtevan.bongodigest.RefreshDone";
	public static final int RESULT_REFRESH_DONE = 77775555;

	public RefreshNewsService() {
		super("RefreshNewsService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			IppMediaNewsFactory ippNewsFactory = new IppMediaNewsFactory(this);
			ippNewsFactory.getIPPMediaSwahiliNewsTitles();
			publishResults(-1);

			NewsBundle missing = ippNewsFactory.getNewsForBodyDownload();
			for (ArrayList<News> titles : Arrays.asList(missing.getNewsTitles(),
					missing.getBusinessTitles(), missing.getSportsTitles())) {
				for (News news : titles) {
					ippNewsFactory.getJsoupHtml(news.getUrl());
				}
			}
		}
		catch (Exception e) {  }
		publishResults(RESULT_REFRESH_DONE);
	}

	private void publishResults(int result) {
		Intent intent = new Intent(NOTIFICATION_REFRESH);
		intent.putExtra(DownloadNewsService.RESULT, result);
		sendBroadcast(intent);
	}
}
