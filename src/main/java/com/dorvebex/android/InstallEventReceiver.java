/*
 * Listens for a broadcast whose extras carry a "referrer" string and saves any non-empty value
 * into a private SharedPreferences file, under MainActivity.REFERRER_PREFS_KEY.
 */
package com.dorvebex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class InstallEventReceiver extends BroadcastReceiver
{
	/**
	 * The referrer's SharedPreferences file, shared with its reader StateManager.
	 */
	public static String GetPrefsName(Context context)
	{
		// For a package named "a.b" the file name is "a.b_slib".
		return new StringBuilder(context.getApplicationContext().getPackageName()).append("_slib").toString();
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Bundle extras = intent.getExtras();
		if( extras == null )
		{
			return;
		}
		String referrerString = extras.getString( "referrer" );

		// A missing or empty referrer leaves any earlier stored value untouched.
		if( referrerString != null && referrerString.isEmpty() == false )
		{
			SharedPreferences Prefs = context.getSharedPreferences(GetPrefsName(context), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = Prefs.edit();
			editor.putString( MainActivity.REFERRER_PREFS_KEY, referrerString );
			// commit writes synchronously, and the latest broadcast replaces the stored value.
			editor.commit();
		}
		
	}
}
