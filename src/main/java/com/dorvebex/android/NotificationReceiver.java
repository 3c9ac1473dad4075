/*
 * Turns a fired StateManager alarm into a shown notification whose title and text come from the
 * TITLE and MESSAGE extras and whose tap reopens MainActivity. The action's hash is both the
 * notification id and the pending intent's request code. So NTF and FCNTF alarms give separate
 * notifications and tap intents, while a second alarm of one kind replaces the first.
 */
package com.dorvebex.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification that StateManager scheduled; its action is the EXTRA_MESSAGE_LABEL value
 * that the tap hands to MainActivity.
 */
public class NotificationReceiver extends BroadcastReceiver
{
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	private static final String CHANNEL_ID = "game";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String type = intent.getAction();
		Intent launch = new Intent(context, MainActivity.class);
		launch.putExtra(MainActivity.EXTRA_MESSAGE_LABEL, type);
		// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP removes any
		// activities above an existing MainActivity.
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
			.setSmallIcon(android.R.drawable.ic_dialog_info)
			.setContentTitle(intent.getStringExtra(TITLE))
			.setContentText(intent.getStringExtra(MESSAGE))
			.setContentIntent(PendingIntent.getActivity(context, type.hashCode(), launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
			.setAutoCancel(true)
			.build();
		manager.notify(type.hashCode(), notification);
	}
}
