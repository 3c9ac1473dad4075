/*
 * Runs every Bridge call once and prints each answer, so one run shows what the scripts would see
 * for the chosen launch. After setup it reads the flags, sets notification text, preloads and
 * launches sync, and sends analytics and attribution calls. It then checks a package and the
 * referrer, opens the rater, stops the activity to count scheduled alarms, and destroys it.
 */
package com.dorvebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example, not a test: it plays the Unity game scripts' part. MainActivity is launched
 * under Robolectric with the launch extras given as -D properties (mode, H_EX_INIT_MODE, EXMSG),
 * then the Bridge is called as the scripts do (-Dapp names the package IsAppInstalled asks about).
 */
@RunWith(RobolectricTestRunner.class)
public class GameScripts
{
	private static void Print(String name, Object answer)
	{
		System.out.println(name + ": " + answer);
	}

	@Test
	public void Play()
	{
		// Robolectric then writes every Log line, the stubs' analytics and tracker lines included,
		// to standard output beside the printed answers.
		ShadowLog.stream = System.out;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		for( String extra : new String[] { "mode", "H_EX_INIT_MODE", "EXMSG" } )
		{
			// Only set properties become extras, so an unset one is absent rather than null.
			if( System.getProperty(extra) != null )
			{
				intent.putExtra(extra, System.getProperty(extra));
			}
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		Print("IsReady", Bridge.IsReady());
		Print("IsLightMode", Bridge.IsLightMode());
		Print("IsSlotMode", Bridge.IsSlotMode());
		Print("IsNotificationSync", Bridge.IsNotificationSync());
		Print("IsTVMode", Bridge.IsTVMode());

		Bridge.SetNotificationText("Come back", "The reels are waiting", "Free coins", "Your free coins are ready");
		Bridge.PreloadSync();
		Print("IsNotificationSync after PreloadSync", Bridge.IsNotificationSync());
		Print("IsSyncReady", Bridge.IsSyncReady());
		Bridge.LaunchSync();
		Print("GetAdditionalSyncInfo", Bridge.GetAdditionalSyncInfo());
		Bridge.SendEvent("spin", 1);
		Bridge.SendOfferEvent("offer", "shown", "coins", 100);
		Bridge.LevelTwoAcheved();
		// Without -Dapp the game's own package is asked about, which is installed, so 1 prints.
		String app = System.getProperty("app", Bridge.GetPackageName());
		Print("IsAppInstalled " + app, Bridge.IsAppInstalled(app));
		Print("GetInstallReferrer", Bridge.GetInstallReferrer());
		Bridge.LaunchRater();
		Print("LaunchRater started", shadowOf(controller.get()).getNextStartedActivity().getDataString());

		controller.pause().stop();
		// The four texts set above give one alarm per kind, so this prints 2.
		Print("notifications scheduled on leaving", shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms().size());
		controller.destroy();
	}
}
