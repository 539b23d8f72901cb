package com.obtevan.bongodigest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;

/** Main Tanzania News App class 
 * 
 * This class shows all the news sites available in the app.
 * 
 * If user clicks on one of the sites, the application opens it in the BrowserActivity
 * (IPP Media opens its own IppSwahiliActivity).
 * 
 * */

public class IndexActivity extends ActionBarActivity { 
	
	/** Request code for onActivityResult */
	private static final int	RESULT_SETTINGS = 0;
	/** Sharing provider for the share menu item */
	private ShareActionProvider mShareActionProvider;
	
	/**
	 * These fields are assigned in the set*Links methods during onCreate and are null until then.
	 * After that only the click listeners attached to them do any work.
	 */
	private ImageView imgvMwananchi;
	private ImageView imgvHabariLeo;
	private ImageView imgvDailyNews;
	private ImageView imgvTheCitizen;
	private ImageView imgvTheExpress;
	private ImageView imgvCNN;
	private ImageView imgvGloboPublisherz;
	
	private ImageView imgvBBC;
	private ImageView imgvVOA;
	
	private ImageView imgvTheHabari;
	private ImageView imgvTanzaniaDaima;
	private ImageView imgvRaiaMwema;
	private ImageView imgvMwanaHalisi;
	private ImageView imgvEastAfrican;
	private ImageView imgvMagazetini;
	private ImageView imgvJamhuri;
	
	private ImageView imgvIppMedia;
	
	private ImageView imgvTanznaiaSports;
	private ImageView imgvUEFA;
	private ImageView imgvEPL;
	private ImageView imgvMwanaspoti;
	private ImageView imgvTFF;
	private ImageView imgvBongoCelebrity;
	private ImageView imgvBongo5;
	
	private ImageView imgvBusinessWeek;
	private ImageView imgvBusinessTimes;
	
	private ImageView imgvDulloNet;
	
	private ImageView imgvNifahamishe;
	
	private ImageView imgvMzalendo;
	private ImageView imgvMajira;
	private ImageView imgvArushaTimes;
	
	private ImageView imgv24Tanzania;
	private ImageView imgvITV;
	private ImageView imgvMtanzania;
	
	private ImageView imgvStarTV;
	private ImageView imgvThisDay;
	private ImageView imgvWavuti;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Eula.show runs before setContentView and before the first-launch check. It is reached on
		// every creation of this activity, including recreation after a configuration change.
		Eula.show(this);
		/* App layout initializations */
		setContentView(R.layout.activity_index);	
		
		/* Initializations */
		// Set the PreferenceSettings.  Set false boolean for the first time preference
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to false, so the alarms are scheduled only on the first launch, or
		// again after app data is cleared. Later launches skip this block, so anything that must
		// run on every start belongs outside it.
		if (!prefs.getBoolean("firstTime", false)) 
		{      		
			/* Start Alarm for downloading news */
			setAlamForDownload();
			setAlamForMwananchi();
	
			// Saving the this state
			SharedPreferences.Editor editor = prefs.edit();
			// The flag is written only after both alarms are set. If the process dies in between,
			// the next launch schedules them again, which only replaces them because each method
			// cancels its previous alarm first. commit() writes synchronously and its boolean
			// result is ignored.
			editor.putBoolean("firstTime", true);
			editor.commit();
		}	
		
		// These link setups must follow setContentView. Before the layout is set, findViewById
		// returns null and each set*Links method would throw on setOnClickListener.
		setMagazetiLinks();
		
		setEnglishPapersLinks();
		
		setInternationalNewsLinks();
		
		setSportsLinks();
		
		setBusinessLinks();

	}// End of onCreate()


	/**
	 * The lifecycle overrides below only delegate to super. Keep the super calls when adding code:
	 * Activity throws SuperNotCalledException if onStart, onResume, onPause, onStop, onRestart or
	 * onDestroy skips it. The default onSaveInstanceState also stores the view hierarchy state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{ super.onSaveInstanceState(outState); }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{ super.onRestoreInstanceState(savedInstanceState); }
	
	@Override
	protected void onStart()
	{ super.onStart(); }

	@Override
	protected void onResume() 
	{ super.onResume(); }

	@Override
	protected void onPause()
	{ super.onPause(); }
	
	@Override
	protected void onStop()
	{ super.onStop(); }

	@Override
	protected void onRestart()
	{ super.onRestart(); }
	
	@Override
	protected void onDestroy()
	{  super.onDestroy(); }

	/**
	 * Schedules the repeating DOWNLOADNEWS broadcast to AlarmReceiver, first at 05:00 today and
	 * then every 12 hours. Calling it again replaces the earlier alarm rather than adding a second
	 * one.
	 */
	private void setAlamForDownload()
	{    	    
		Intent intentAlarm1 = new Intent(this, AlarmReceiver.class);
		intentAlarm1.setAction("com.obtevan.bongodigest.DOWNLOADNEWS");
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 and an equal
		// intent, so a stale one from an earlier run is never reused. Whoever still holds the old
		// one, such as an alarm registered before, can no longer send it.
		PendingIntent alarmIntent1 = PendingIntent.getBroadcast(this, 0, intentAlarm1, PendingIntent.FLAG_CANCEL_CURRENT);
		    
		    /* Set the alarm to start at 05:00 a.m */
		Calendar calendar1 = Calendar.getInstance();
		// The trigger is today at 05:00 in the device's default time zone. MILLISECOND keeps its
		// current value, so the time lands up to a second after 05:00. If the app first runs after
		// 05:00, the trigger is already in the past and AlarmManager delivers the first broadcast
		// at once.
		calendar1.set(Calendar.HOUR_OF_DAY, 5);
		calendar1.set(Calendar.MINUTE, 0);
		calendar1.set(Calendar.SECOND, 0);
		
		/* Set the alarm to start at 05:00 a.m. and repeat every 12 hours. */		    
		AlarmManager alarmMgr1 = (AlarmManager)getSystemService(Context.ALARM_SERVICE);		    
		// Removing any alarm registered with an equal PendingIntent keeps a single repeating
		// download alarm, even if this method runs more than once. Repeating every half day gives
		// broadcasts near 05:00 and 17:00.
		alarmMgr1.cancel(alarmIntent1);
		/* Set the alam manager. 
		 * The last parameter identifies the pending intent to be fired when the alarm goes off
		 */
		alarmMgr1.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), 
				AlarmManager.INTERVAL_HALF_DAY, alarmIntent1);
	}
	
	/**
	 * Works like setAlamForDownload, but for the MW_DOWNLOADNEWS action at 05:30 every 3 hours.
	 * The two alarms are kept apart only by their action strings.
	 */
	private void setAlamForMwananchi()
	{    	    
		Intent intentAlarm1 = new Intent(this, AlarmReceiver.class);
		intentAlarm1.setAction("com.obtevan.bongodigest.MW_DOWNLOADNEWS");
		// Request code 0 is the same one setAlamForDownload uses, so only the action string keeps
		// the two PendingIntents apart. PendingIntent matching compares action, component and
		// data, but not extras. If both actions were equal, FLAG_CANCEL_CURRENT here would cancel
		// the download alarm's intent and this alarm would take its place.
		PendingIntent alarmIntent1 = PendingIntent.getBroadcast(this, 0, intentAlarm1, PendingIntent.FLAG_CANCEL_CURRENT);
		    
		    /* Set the alarm to start at 05:30 a.m */
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.HOUR_OF_DAY, 5);
		calendar1.set(Calendar.MINUTE, 30);
		calendar1.set(Calendar.SECOND, 0);
		
		/* Set the alarm to start at 05:30 a.m. and repeat every 3 hours. */		    
		AlarmManager alarmMgr1 = (AlarmManager)getSystemService(Context.ALARM_SERVICE);		    
		// Clears an earlier alarm with an equal PendingIntent, so repeated calls leave one
		// Mwananchi alarm rather than several.
		alarmMgr1.cancel(alarmIntent1);
		/* Convert hours to milliseconds and set the alam manager. 
		 * The last parameter identifies the pending intent to be fired when the alarm goes off
		 */
		long intervalMilli = 3*60*60*1000;
		// 3*60*60*1000 = 10,800,000 ms, computed as int and widened to long. From 05:30 this gives
		// broadcasts near 05:30, 08:30, 11:30 and so on, eight a day. RTC_WAKEUP counts wall-clock
		// time and wakes the device. On API 19 and later setRepeating is inexact, so delivery can
		// shift from these times.
		alarmMgr1.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), 
				 intervalMilli, alarmIntent1);
	}
			
	/**
	 * Inflates the action bar menu and attaches a share provider that offers a fixed text with the
	 * store link.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.index, menu);
				
		/* Get the share item of the options menu */
		MenuItem share = menu.findItem(R.id.action_share);
		
		// Set up the ShareActionProvider from the selected menu item
		mShareActionProvider = new ShareActionProvider(this);
		// The menu must contain action_share for this share entry to work. A new provider is built
		// each time the menu is created, replacing the earlier one held in mShareActionProvider.
		MenuItemCompat.setActionProvider(share, mShareActionProvider); 
		
		// Send intent data
		if (mShareActionProvider != null)
		{	Intent sendMsg = new Intent(Intent.ACTION_SEND);
			// The text/plain type lets the share chooser list apps that accept plain text, and
			// EXTRA_TEXT carries the message with the store link.
			sendMsg.setType("text/plain");
			sendMsg.putExtra(Intent.EXTRA_TEXT, "Please check out this Tanzania News App! "
			+ " https://play.google.com/store/apps/details?id=com.obtevan.bongodigest");
			// Hand the share intent to the provider
			mShareActionProvider.setShareIntent(sendMsg);
		}
		
		// Returning true lets the inflated menu be shown.
		return true;		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		/* Handle action bar item clicks here. */
		switch (item.getItemId()) 
		{		
		case R.id.action_settings:
			Intent startPrefActivity = new Intent();
			startPrefActivity.setClass(this, SetPreferenceActivity.class);		
			// RESULT_SETTINGS is the request code onActivityResult switches on. Results for any
			// other request code are ignored there.
			startActivityForResult(startPrefActivity, RESULT_SETTINGS);
			return true;			
			
		case R.id.action_more_apps:
			// This is opened through ACTION_VIEW, so it needs an installed app that handles https
			// links. If none does, startActivity throws ActivityNotFoundException.
			Intent openDevDetail = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=jamie%20rivers"));
			startActivity(openDevDetail);
			return true;
			
		default:
			// Items not handled here go to the superclass, so ids added to R.menu.index without a
			// case fall through to the default handling.
			return super.onOptionsItemSelected(item);
		}
		
	}
	
	/**
	 * Only the settings screen started with RESULT_SETTINGS is handled. The super call comes first
	 * so the support activity can still route results to its fragments.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{		
		super.onActivityResult(requestCode, resultCode, data);
						
		switch (requestCode) 
		{
	        // This case runs whatever the result code is, including when the user leaves the
	        // settings screen with Back, so the notification setting is passed on after every
	        // visit.
	        case RESULT_SETTINGS:        	
	        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);        	
	            // Defaults to true when the preference has never been written, so notifications
	            // count as enabled until the user turns them off. The key must match the one the
	            // settings screen stores.
	            boolean enableNotification = prefs.getBoolean("pref_enable_notification", true);
	            IppMediaNewsFactory iMedNews = new IppMediaNewsFactory(this);
	            // String.valueOf turns the boolean into the text "true" or "false", which is what
	            // UpdateNotification receives.
	            iMedNews.UpdateNotification(String.valueOf(enableNotification));
	            break;
		}
		
	}// End of onActivityResult()
	
	/**
	 * Every id used here must exist in activity_index and be an ImageView, despite the textView_
	 * prefix. A missing id gives a NullPointerException and a different view type a
	 * ClassCastException, both thrown from onCreate.
	 */
	private void setMagazetiLinks()
	{
		imgvMwananchi = (ImageView) findViewById(R.id.textView_mwananchi);
		imgvMwananchi.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent appIntent = new Intent();
				/* Build the link for the activity intent */
				String siteUrl = "http://mobile.mwananchi.co.tz/";
				
				// "site_url" is the extra key BrowserActivity is handed the address under. Each
				// listener declares its own copy of the literal, so changing the key means
				// changing every listener in this class.
				appIntent.putExtra(SITE_URL, siteUrl);			
				appIntent.setClass(IndexActivity.this, BrowserActivity.class);		
				startActivity(appIntent);										
			}// End of onClick()
		});
		
		imgvHabariLeo = (ImageView) findViewById(R.id.textView_habari_leo);
		imgvHabariLeo.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				String mobileSiteURL = "http://m.habarileo.co.tz/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		// Unlike the other entries, this one passes no site_url extra and starts
		// IppSwahiliActivity on its own.
		imgvIppMedia = (ImageView) findViewById(R.id.textView_ipp_media);
		imgvIppMedia.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v)
			{
				/* Open the IPP Media news activity */
				Intent intent = new Intent();		
				intent.setClass(IndexActivity.this, IppSwahiliActivity.class);		
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvTanzaniaDaima = (ImageView) findViewById(R.id.textView_tanzania_daima);
		imgvTanzaniaDaima.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				String mobileSiteURL = "http://www.freemedia.co.tz/daima/";
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);			
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvRaiaMwema = (ImageView) findViewById(R.id.textView_raia_mwema);
		imgvRaiaMwema.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.raiamwema.co.tz/";
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvMwanaHalisi = (ImageView) findViewById(R.id.textView_mwanahalisi);
		imgvMwanaHalisi.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.mwanahalisi.co.tz/";
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvMzalendo = (ImageView) findViewById(R.id.textView_mzalendo);
		imgvMzalendo.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://mzalendo.net/";
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvMajira = (ImageView) findViewById(R.id.textView_majira);
		imgvMajira.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.majira.co.tz";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvMtanzania = (ImageView) findViewById(R.id.textView_mtanzania);
		imgvMtanzania.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://mtanzania.co.tz";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvGloboPublisherz = (ImageView) findViewById(R.id.textView_global_pub);
		imgvGloboPublisherz.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.globalpublishers.info/m";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvWavuti = (ImageView) findViewById(R.id.textView_wavuti);
		imgvWavuti.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.wavuti.com/?m=1";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvMagazetini = (ImageView) findViewById(R.id.textView_magazetini);
		imgvMagazetini.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.magazetini.com";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvTheHabari = (ImageView) findViewById(R.id.textView_the_habari);
		imgvTheHabari.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.thehabari.com";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvJamhuri = (ImageView) findViewById(R.id.textView_jamhuri);
		imgvJamhuri.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.jamhurimedia.co.tz";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvNifahamishe = (ImageView) findViewById(R.id.textView_nifahamishe);
		imgvNifahamishe.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open a new web View Activity to Nifahamishe site */
				Intent intent = new Intent();
				
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.nifahamishe.com";
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
	}// End of setMagazetiLinks()

	private void setEnglishPapersLinks()
	{
		imgvDailyNews = (ImageView) findViewById(R.id.textView_daily_news);
		imgvDailyNews.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent appIntent = new Intent();
				/* Build the link for the activity intent */
				String siteUrl = "http://m.dailynews.co.tz/";
				
				appIntent.putExtra(SITE_URL, siteUrl);			
				appIntent.setClass(IndexActivity.this, BrowserActivity.class);		
				startActivity(appIntent);										
			}// End of onClick()
		});
		
		imgvTheCitizen = (ImageView) findViewById(R.id.textView_citizen_news);
		imgvTheCitizen.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://mobile.thecitizen.co.tz/"; 
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvTheExpress = (ImageView) findViewById(R.id.textView_the_express);
		imgvTheExpress.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.theexpress.com/";
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvThisDay = (ImageView) findViewById(R.id.textView_thisday);
		imgvThisDay.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.thisday.co.tz/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvEastAfrican = (ImageView) findViewById(R.id.textView_the_east_african);
		imgvEastAfrican.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://mobile.theeastafrican.co.ke/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvArushaTimes = (ImageView) findViewById(R.id.textView_arusha_times);
		imgvArushaTimes.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.arushatimes.co.tz/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgv24Tanzania = (ImageView) findViewById(R.id.textView_24_tanzania);
		imgv24Tanzania.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://24tanzania.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvDulloNet = (ImageView) findViewById(R.id.textView_dullonet);
		imgvDulloNet.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open a new web View Activity to Dullo Net site */
				Intent intent = new Intent();				
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.dullonet.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
	}// End of setEnglishPapersLinks()
	
	private void setInternationalNewsLinks()
	{
		imgvCNN = (ImageView) findViewById(R.id.textView_cnn);
		imgvCNN.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent appIntent = new Intent();
				/* Build the link for the activity intent */
				String siteUrl = "http://m.cnn.com/";
				
				appIntent.putExtra(SITE_URL, siteUrl);			
				appIntent.setClass(IndexActivity.this, BrowserActivity.class);		
				startActivity(appIntent);										
			}// End of onClick()
		});
		
		imgvBBC = (ImageView) findViewById(R.id.textView_bbc);
		imgvBBC.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://m.bbc.co.uk/swahili";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvVOA = (ImageView) findViewById(R.id.textView_voa);
		imgvVOA.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://m.voaswahili.com/";
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvITV = (ImageView) findViewById(R.id.textView_itv);
		imgvITV.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.itv.co.tz/home";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvStarTV = (ImageView) findViewById(R.id.textView_startv);
		imgvStarTV.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://startvtz.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
	}// End of setInternationalNewsLinks()
	
	private void setSportsLinks()
	{
		imgvMwanaspoti = (ImageView) findViewById(R.id.textView_mwanaspoti);
		imgvMwanaspoti.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent appIntent = new Intent();
				/* Build the link for the activity intent */
				String siteUrl = "http://mobile.mwanaspoti.co.tz/";
				
				appIntent.putExtra(SITE_URL, siteUrl);			
				appIntent.setClass(IndexActivity.this, BrowserActivity.class);		
				startActivity(appIntent);										
			}// End of onClick()
		});
		
		imgvEPL = (ImageView) findViewById(R.id.textView_epl);
		imgvEPL.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://m.premierleague.com/en-gb.html"; 
				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvTanznaiaSports = (ImageView) findViewById(R.id.textView_tanzania_sports);
		imgvTanznaiaSports.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.tanzaniasports.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvUEFA = (ImageView) findViewById(R.id.textView_uefa);
		imgvUEFA.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open a new web View */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://m.uefa.com/";
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvTFF = (ImageView) findViewById(R.id.textView_tff);
		imgvTFF.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://tff.or.tz/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvBongoCelebrity = (ImageView) findViewById(R.id.textView_bongo_celebrity);
		imgvBongoCelebrity.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.bongocelebrity.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
		imgvBongo5 = (ImageView) findViewById(R.id.textView_bongo5);
		imgvBongo5.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open a new web View Activity to Bongo5 site */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.bongo5.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
	}// End of setSportsLinks()
	
	private void setBusinessLinks()
	{
		imgvBusinessTimes = (ImageView) findViewById(R.id.textView_business_times);
		imgvBusinessTimes.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent appIntent = new Intent();
				/* Build the link for the activity intent */
				String siteUrl = "http://www.businesstimes.co.tz/";
				
				appIntent.putExtra(SITE_URL, siteUrl);			
				appIntent.setClass(IndexActivity.this, BrowserActivity.class);		
				startActivity(appIntent);										
			}// End of onClick()
		});
		
		imgvBusinessWeek = (ImageView) findViewById(R.id.textView_business_week);
		imgvBusinessWeek.setOnClickListener(new View.OnClickListener() {
			/** Constant value for remote site url */
			final String SITE_URL = "site_url";
			
			@Override
			public void onClick(View v)
			{
				/* Open the site in the browser activity */
				Intent intent = new Intent();
				/* Build the link for the activity intent */
				String mobileSiteURL = "http://www.busiweek.com/";				
				intent.putExtra(SITE_URL, mobileSiteURL);			
				intent.setClass(IndexActivity.this, BrowserActivity.class);								
				startActivity(intent);										
			}// End of onClick()
		});
		
	}// End of setBusinessLinks()
	
}// End of class IndexActivity
