/*
 * Reports are only logged here, while the real SDK sends them to Google Analytics.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics' Android SDK, which no registry serves: only what the game's
 * handler calls; each hit and report is logged.
 */
public class GoogleAnalytics
{
	static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics _instance = null;

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if( _instance == null )
		{
			_instance = new GoogleAnalytics();
		}
		return _instance;
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity)
	{
		Log.i(TAG, "activity start " + activity.getClass().getName());
	}

	public void reportActivityStop(Activity activity)
	{
		Log.i(TAG, "activity stop " + activity.getClass().getName());
	}
}
