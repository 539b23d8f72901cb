/*
 * Downloads news in the background each time the service is started, as AlarmReceiver does for the
 * download alarm. It first fetches the title lists through IppMediaNewsFactory and broadcasts that
 * the titles are ready. It then fetches the page of every news, business and sports item. Finally
 * it broadcasts completion and, if the factory reports notifications as enabled, posts a
 * notification that opens IppSwahiliActivity. Both broadcasts share the TITLES action and differ
 * only in the RESULT extra.
 */
package com.obtevan.bongodigest;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.obtevan.dal.News;
import com.obtevan.dal.NewsBundle;

public class DownloadNewsService extends IntentService {
	  
	  public static final String URL = "urlpath";
	  public static final String FILENAME = "filename";
	  public static final String FILEPATH = "filepath";
	  public static final String RESULT = "result";
	  public static final String LAST_DOWNLOAD_DATE = "lastDownloadDate";
  	  private IppMediaNewsFactory ippNewsFactory;
	  public static final String NOTIFICATION = "com.obtevan.bongodigest.DOWNLOAD";
	  public static final String NOTIFICATION_TITLES = "com.obtevan.bongodigest.TITLES";
	  public static final String ACTION_DOWNLOADNEWS = "com.obtevan.bongodigest.DOWNLOADNEWS";
	  public static final int RESULT_NEWS_IMAGE= 88888888;
	  private boolean isNotificationEnabled;
	  
	  public DownloadNewsService() {

		  super("DownloadNewsService");
	  }

	  @Override
	  protected void onHandleIntent(Intent intent) {

		  try {
			  	// A new factory is made for each run; isNotificationEnabled must be read here,
			  	// before publishResults checks it.
			  	ippNewsFactory = new IppMediaNewsFactory(this);
		  		NewsBundle ippBundle = ippNewsFactory.getIPPMediaSwahiliNewsTitles();
		  		isNotificationEnabled = ippNewsFactory.getNotificationEnabled();
		  		
		  		// RESULT -1 tells listeners the titles are available while the article pages are
		  		// still being fetched.
		  		publishtTitlesReady("new Date", -1);

				for (News news : ippBundle.getNewsTitles()) {
					// The returned value is discarded; each call runs only for what getJsoupHtml
					// does with the page.
					ippNewsFactory.getJsoupHtml(news.getUrl());
				}
				
				for (News business : ippBundle.getBusinessTitles()) {
					ippNewsFactory.getJsoupHtml(business.getUrl());
				}

				for (News sport : ippBundle.getSportsTitles()) {
					ippNewsFactory.getJsoupHtml(sport.getUrl());
				}
				
				publishResults("new Date", RESULT_NEWS_IMAGE);
		  } 
		  catch (Exception e) {  }
	  }
	  
	  private void publishtTitlesReady(String filepath,int result) {
		  Intent intent = new Intent(NOTIFICATION_TITLES);
		  intent.putExtra(RESULT, result);
		  intent.putExtra(URL, filepath);
		  sendBroadcast(intent);
	  }

	  private void publishResults(String filepath, int result) {
		  // This uses the same action as the titles broadcast; receivers tell the stages apart by
		  // RESULT, here RESULT_NEWS_IMAGE.
		  Intent intent = new Intent(NOTIFICATION_TITLES);
		  intent.putExtra(RESULT, result);
		  intent.putExtra(URL, filepath);
		  sendBroadcast(intent);
		  if(isNotificationEnabled)
			  notifyNewsReadyToRead();
	  }

	  private void notifyNewsReadyToRead() {
		  
		  String ns = Context.NOTIFICATION_SERVICE;
		  NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		  int icon = R.drawable.ic_launcher;
		  CharSequence tickerText = "IPPMedia updated!";
		  long when = System.currentTimeMillis();
		  CharSequence contentTitle = "Habari yako";
		  CharSequence contentText = "IPPMedia iko tayari kwaajili yako!";

		  Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		  notificationIntent.setClass(getApplicationContext(), IppSwahiliActivity.class);
		  PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		  NotificationCompat.Builder bdr = new NotificationCompat.Builder(getApplicationContext());
		  bdr.setContentIntent(contentIntent)
		  		.setSmallIcon(icon)
		  		.setTicker(tickerText)
		  		.setWhen(when)
		  		.setAutoCancel(true)
		  		.setContentTitle(contentTitle)
		  		.setContentText(contentText);

		  Notification notification = bdr.build();                   
		  // The fixed id 0 makes each new notification replace the previous one instead of
		  // stacking.
		  mNotificationManager.notify(0, notification);
	  }
}
