/*
 * Wraps one Google Analytics tracker for the activity. The constructor takes the shared
 * GoogleAnalytics instance and builds a tracker from the ga_trackingId string resource. The send
 * methods build event hits on that tracker, and onStart and onStop report the activity's start and
 * stop to the SDK.
 */
package com.dorvebex.android;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welrario.mightygorilla.R;

public class GA_Handler
{
	private Activity _activity = null;
	private GoogleAnalytics _analytics = null;
	private Tracker _tracker = null;

	public GA_Handler(Activity activity, Context context, StateManager stateManager)
	{
		_activity = activity;
		_analytics = GoogleAnalytics.getInstance(context);
		_tracker = _analytics.newTracker(context.getString(R.string.ga_trackingId));
	}

	/**
	 * Sets no action or label, so BridgeTest sees SendEvent("spin", 5) logged as &ec=spin, &ev=5.
	 */
	public void sendActivityEvent(String category, long value)
	{
		_tracker.send(new HitBuilders.EventBuilder().setCategory(category).setValue(value).build());
	}

	public void sendOfferEvent(String category, String event, String label, long value)
	{
		_tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(event).setLabel(label).setValue(value).build());
	}

	public void onStart()
	{
		_analytics.reportActivityStart(_activity);
	}

	public void onStop()
	{
		_analytics.reportActivityStop(_activity);
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}
}
