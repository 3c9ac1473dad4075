/*
 * Holds the text of two reminder notifications and schedules them around the activity's lifecycle.
 * onStop sets an RTC_WAKEUP alarm for each kind whose title and message are both set: one day
 * ahead for NTF and four hours ahead for FCNTF. onStart cancels both. Each alarm broadcasts to
 * NotificationReceiver with the kind as its action. It also checks whether a package is installed.
 */
package com.dorvebex.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class StateManager
{
	private static final long NOTIFICATION_DELAY = AlarmManager.INTERVAL_DAY;
	private static final long FC_NOTIFICATION_DELAY = 4 * AlarmManager.INTERVAL_HOUR;

	private Activity _activity = null;
	private String _notificationTitle = null;
	private String _notificationMessage = null;
	private String _FCNotificationTitle = null;
	private String _FCNotificationMessage = null;

	public StateManager(Activity activity)
	{
		_activity = activity;
	}

	public boolean IsComponentInstalled(String pack_id)
	{
		try
		{
			_activity.getPackageManager().getPackageInfo(pack_id, 0);
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * The referrer that InstallEventReceiver stored, or "" when none is stored.
	 */
	public String GetInstallReferrer()
	{
		return _activity.getSharedPreferences(InstallEventReceiver.GetPrefsName(_activity), Context.MODE_PRIVATE).getString(MainActivity.REFERRER_PREFS_KEY, "");
	}

	public void setNotificationData(String title, String message)
	{
		_notificationTitle = title;
		_notificationMessage = message;
	}

	public void setFCNotificationData(String title, String message)
	{
		_FCNotificationTitle = title;
		_FCNotificationMessage = message;
	}

	/**
	 * The alarm that posts one notification; its action tells the two apart.
	 */
	private PendingIntent GetAlarmIntent(String type, String title, String message)
	{
		Intent intent = new Intent(type, null, _activity, NotificationReceiver.class);
		intent.putExtra(NotificationReceiver.TITLE, title);
		intent.putExtra(NotificationReceiver.MESSAGE, message);
		// Pending intents match on action and component but not extras, so the null-text intent
		// from Cancel finds the alarm Schedule set; with request code 0 shared, only the action
		// keeps the two kinds apart.
		return PendingIntent.getBroadcast(_activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void Schedule(String type, String title, String message, long delay)
	{
		// A kind with missing text gets no alarm, while onStart still cancels it, which does
		// nothing when no alarm matches.
		if( title != null && message != null )
		{
			AlarmManager alarmManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
			// Setting again with a matching intent replaces the old alarm, so repeated stops keep
			// one alarm per kind; stopping at noon sets FCNTF for 16:00 and NTF for noon the next
			// day.
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, GetAlarmIntent(type, title, message));
		}
	}

	private void Cancel(String type)
	{
		AlarmManager alarmManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(GetAlarmIntent(type, null, null));
	}

	public void onStart()
	{
		Cancel(MainActivity.EXTRA_MESSAGE_NTF);
		Cancel(MainActivity.FREE_COINS_MESSAGE_NTF);
	}

	public void onStop()
	{
		Schedule(MainActivity.EXTRA_MESSAGE_NTF, _notificationTitle, _notificationMessage, NOTIFICATION_DELAY);
		Schedule(MainActivity.FREE_COINS_MESSAGE_NTF, _FCNotificationTitle, _FCNotificationMessage, FC_NOTIFICATION_DELAY);
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void onDestroy()
	{
	}
}
