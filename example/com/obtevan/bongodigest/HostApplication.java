package com.obtevan.bongodigest;

import android.app.Application;
import android.widget.ProgressBar;

/**
 * The application object of the Robolectric host (named in robolectric.properties), not of the app.
 * AppCompat 23.2.1's TintResources look drawable classes up through the JVM's system class loader,
 * where android-all stands uninstrumented, so a ProgressDialog in an AppCompat screen fails to
 * inflate. A first ProgressBar built on the application's own resources lets the framework cache
 * the sandbox's classes instead.
 */
public class HostApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new ProgressBar(this);
	}
}
