/*
 * Each call only logs here; the real SDK sends measurements to its service.
 */
package com.mobileapptracker;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the attribution service's SDK, which no registry serves: only the members the game
 * calls, each logging what it is asked to measure.
 */
public class MobileAppTracker
{
	private static final String TAG = "MobileAppTracker";
	private static final MobileAppTracker _instance = new MobileAppTracker();
	private int _eventLevel = 0;

	public static MobileAppTracker getInstance()
	{
		return _instance;
	}

	public void setEventLevel(int level)
	{
		_eventLevel = level;
	}

	public void measureAction(String action)
	{
		Log.i(TAG, "measureAction " + action + " level " + _eventLevel);
	}

	public void setReferralSources(Activity activity)
	{
		Log.i(TAG, "setReferralSources " + activity.getCallingPackage());
	}

	public void measureSession()
	{
		Log.i(TAG, "measureSession");
	}
}
