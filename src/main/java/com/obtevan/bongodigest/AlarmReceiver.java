/*
 * Routes alarm broadcasts to download services: the DOWNLOADNEWS action starts
 * DownloadNewsService, the MW_DOWNLOADNEWS action starts MwananchiNewsService, and any other
 * action is ignored.
 */
package com.obtevan.bongodigest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Putting the constant first in equals keeps a null action from throwing.
		if (DownloadNewsService.ACTION_DOWNLOADNEWS.equals(action))
		{
			Intent iService = new Intent(context, DownloadNewsService.class);
			context.startService(iService);
		}
		else if("com.obtevan.bongodigest.MW_DOWNLOADNEWS".equals(action))
		{
			Intent iService = new Intent(context, MwananchiNewsService.class);
			context.startService(iService);
		}
	}	
	
}
