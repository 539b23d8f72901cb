package com.obtevan.bongodigest;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
