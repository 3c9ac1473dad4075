/*
 * Robolectric tests that launch MainActivity, call the static Bridge methods the game uses, and
 * check what reaches Android or the stubs' logs. They cover window and mode flags, the sync
 * WebView, alarms and their notifications, the install referrer, package lookups, analytics and
 * attribution lines, and the store intent. Launch resets MainActivity's static
 * containerInitialized flag so each test gets a first create, and Logged reads back the stubs' log
 * lines.
 */
package com.dorvebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.welrario.mightygorilla.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Launches MainActivity as the first onCreate of a new process would.
	 */
	private ActivityController<MainActivity> Launch(Intent intent) throws Exception
	{
		// The flag is static, so building a new activity does not reset it; false makes this
		// launch run the one-time setup instead of the second-create path checked in the first
		// test.
		Field initialized = MainActivity.class.getDeclaredField("containerInitialized");
		initialized.setAccessible(true);
		initialized.setBoolean(null, false);
		return Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup();
	}

	private List<String> Logged(String tag)
	{
		// Message text only, in the order logged, so whole log lines can be compared as a list.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void StartBuildsManagersAndSendsSyncURLsOnlyOnFirstCreate() throws Exception
	{
		MainActivity activity = Launch(new Intent()).get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1, Bridge.IsReady());
		assertEquals("com.welrario.mightygorilla", Bridge.GetPackageName());
		assertEquals(app.getString(R.string.syncI), Bridge.GetAdditionalSyncInfo());

		// This second create, without the reset, skips the one-time setup, so the sync info is not
		// sent and reads empty.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("", Bridge.GetAdditionalSyncInfo());
	}

	@Test
	public void LaunchExtrasAndTVSetModes() throws Exception
	{
		// Set before launch so the TV check at startup sees a television.
		shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		Launch(new Intent().putExtra("mode", "light").putExtra("H_EX_INIT_MODE", "SLOT").putExtra("EXMSG", "NTF"));
		assertEquals(1, Bridge.IsLightMode());
		assertEquals(1, Bridge.IsSlotMode());
		assertEquals(1, Bridge.IsNotificationSync());
		assertEquals(1, Bridge.IsTVMode());
	}

	@Test
	public void SyncPreloadsReportsNotificationOnceLaunchesAndIsDestroyed() throws Exception
	{
		ActivityController<MainActivity> controller = Launch(new Intent().putExtra("EXMSG", "NTF"));
		Bridge.PreloadSync();
		Bridge.LaunchSync();
		WebView webView = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView shadow = shadowOf(webView);
		// The EXMSG=NTF launch gives the first preload type 1; the next preload gives sync=0, so
		// the notification sync is used once.
		assertEquals(app.getString(R.string.syncP) + "?sync=1", shadow.getLastLoadedUrl());
		assertEquals(0, Bridge.IsSyncReady());
		// Robolectric loads no page, so onPageFinished is called by hand to raise the ready flag.
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
		assertEquals(1, Bridge.IsSyncReady());

		Bridge.PreloadSync();
		assertEquals(app.getString(R.string.syncP) + "?sync=0", shadow.getLastLoadedUrl());
		controller.pause().stop().destroy();
		assertTrue(shadow.wasDestroyCalled());
	}

	@Test
	public void NotificationsAreScheduledOnLeavingCancelledOnReturnAndOpenTheGame() throws Exception
	{
		ActivityController<MainActivity> controller = Launch(new Intent());
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		Bridge.SetNotificationText("T", "M", "FT", "FM");
		// Stopping schedules both kinds since all four texts are set; restart runs onStart, which
		// cancels them.
		controller.pause().stop();
		assertEquals(2, alarms.getScheduledAlarms().size());
		controller.restart();
		assertEquals(0, alarms.getScheduledAlarms().size());

		controller.stop();
		// A copy is looped over so firing alarms cannot change the list being walked.
		for( ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms()) )
		{
			alarms.fireAlarm(alarm);
		}
		// The fired broadcasts reach NotificationReceiver only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> opened = new HashMap<String, String>();
		for( Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications() )
		{
			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
			// Keys join title and text, so T and M give TM; each key maps to the EXMSG value its
			// tap would deliver.
			opened.put(notification.extras.getString(Notification.EXTRA_TITLE) + notification.extras.getString(Notification.EXTRA_TEXT), tap.getStringExtra("EXMSG"));
		}
		assertEquals(Map.of("TM", "NTF", "FTFM", "FCNTF"), opened);
	}

	@Test
	public void InstallReferrerIsStoredAndKept() throws Exception
	{
		Launch(new Intent());
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		shadowOf(Looper.getMainLooper()).idle();
		// A broadcast with no referrer extra must leave the stored value unchanged.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("other", "x"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=test", Bridge.GetInstallReferrer());
	}

	@Test
	public void IsAppInstalledAsksThePackageManager() throws Exception
	{
		Launch(new Intent());
		assertEquals(1, Bridge.IsAppInstalled(app.getPackageName()));
		assertEquals(0, Bridge.IsAppInstalled("com.example.absent"));
	}

	@Test
	public void AnalyticsEventsAndSessionReachTheTracker() throws Exception
	{
		ActivityController<MainActivity> controller = Launch(new Intent());
		Bridge.SendEvent("spin", 5);
		Bridge.SendOfferEvent("offer", "buy", "gold", 3);
		controller.pause().stop();
		// The stub Tracker logs its id and then the hit's fields in the order they were set, with
		// &t=event always first.
		String hit = "hit " + app.getString(R.string.ga_trackingId) + " {&t=event, ";
		// Start is logged during setup and stop by this test's stop, with both hits between them.
		assertEquals(List.of("activity start " + MainActivity.class.getName(), hit + "&ec=spin, &ev=5}",
			hit + "&ec=offer, &ea=buy, &el=gold, &ev=3}", "activity stop " + MainActivity.class.getName()), Logged("GoogleAnalytics"));
	}

	@Test
	public void LevelTwoIsMeasured()
	{
		Bridge.LevelTwoAcheved();
		// No activity is launched here, so the Bridge call alone must log this exact line.
		assertEquals(List.of("measureAction Level_2_achieved level 933008690"), Logged("MobileAppTracker"));
	}

	@Test
	public void RaterOpensTheStorePage() throws Exception
	{
		MainActivity activity = Launch(new Intent()).get();
		Bridge.LaunchRater();
		// Robolectric records started activities instead of opening them, so the store intent can
		// be inspected.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.welrario.mightygorilla", started.getDataString());
	}
}
