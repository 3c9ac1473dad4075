/*
 * Only logs the hit; the real Tracker sends it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker: logs each hit with its tracking id.
 */
public class Tracker
{
	private final String _trackingId;

	Tracker(String trackingId)
	{
		_trackingId = trackingId;
	}

	public void send(Map<String, String> params)
	{
		Log.i(GoogleAnalytics.TAG, "hit " + _trackingId + " " + params);
	}
}
