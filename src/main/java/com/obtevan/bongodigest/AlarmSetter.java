/*
 * On device boot, registers two repeating wake-up alarms aimed at AlarmReceiver, one per download
 * action, so downloads resume after a restart: one at 05:00 every twelve hours and one at 05:30
 * every three hours.
 */
package com.obtevan.bongodigest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmSetter extends BroadcastReceiver {
	 private final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

		public AlarmSetter() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			
			String action = intent.getAction();
			if (ACTION_BOOT_COMPLETED.equals(action))
			{
				// Create a new PendingIntent and add it to the AlarmManager
				Intent intentReset = new Intent(context, AlarmReceiver.class);
				intentReset.setAction(DownloadNewsService.ACTION_DOWNLOADNEWS);
				PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				intentReset, PendingIntent.FLAG_CANCEL_CURRENT);
				// Only hour, minute and second change, so the first trigger is today at 05:00 even
				// if that time has passed; AlarmManager then fires it at once.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, 5);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(sender);
				// This alarm repeats every 12 hours.
				am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, sender);
				reSetAlamForMwananchi(context);
			}	
		}
		
		private void reSetAlamForMwananchi(Context context) {
			Intent intentReset = new Intent(context, AlarmReceiver.class);
			// Its distinct action keeps this PendingIntent separate from the 05:00 one despite the
			// shared request code 0, so neither cancels the other.
			intentReset.setAction("com.obtevan.bongodigest.MW_DOWNLOADNEWS");
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,intentReset, PendingIntent.FLAG_CANCEL_CURRENT);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 5);
			calendar.set(Calendar.MINUTE, 30);
			calendar.set(Calendar.SECOND, 0);
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
			// 1000 ms * 60 * 180 = 10,800,000 ms, which is three hours and well inside int range.
			long timeInterval = (1000 * 60 * 180);
			am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), timeInterval, sender);
		}
	
}
