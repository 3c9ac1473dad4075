/*
 * Opens the store listing of the running package: LaunchRater builds a market details URI from the
 * context's package name and starts a view intent through the held activity.
 */
package com.dorvebex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppRater
{
	private Activity _activity = null;
	private Context _context = null;

	public AppRater(Activity activity, Context context)
	{
		_activity = activity;
		_context = context;
	}

	/**
	 * Opens this app's page in the store.
	 */
	public void LaunchRater()
	{
		Uri uri = Uri.parse("market://details?id=" + _context.getPackageName());
		_activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
