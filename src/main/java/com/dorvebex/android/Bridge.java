/*
 * Static bridge that holds the activity, context and four helper objects, and exposes mode flags,
 * lookups, events and lifecycle forwarding through static methods. SetContext must run first: it
 * builds StateManager, then passes it to SyncManager and GA_Handler, and only after that does
 * IsReady return 1. Every other call that uses a helper checks it for null, so calls made before
 * SetContext do nothing or return an empty string or 0. Flags are returned as ints, 1 for set and
 * 0 for not set.
 */
package com.dorvebex.android;

import android.app.Activity;
import android.content.Context;

import com.mobileapptracker.MobileAppTracker;

import java.util.Locale;

public class Bridge
{
	private static Context 	 _context = null;
	private static Activity  _activity = null;
	
	/**
	 * Holds whatever int SetReady last stored; IsSyncReady returns it unchanged and nothing else
	 * changes it.
	 */
	private static int _syncReady = 0;
	/**
	 * Starts at 0, becomes SyncManager.NTF_SYNC through MarkNotificationSync, and PreloadSync
	 * turns NTF_SYNC into SyncManager.RG_SYNC.
	 */
	private static int _isNotificationSync = 0;
	private static int _is_SlotMode = 0;
	private static int _is_LightMode = 0;
	private static StateManager _StateManager = null;
	private static SyncManager	_syncManager  = null;
	private static AppRater _appRater = null;
	private static GA_Handler _GA_Handler = null;
	
	private static boolean _IsReady = false;
	private static boolean _isTV = false;
    
	//CLASS EXTERNAL INTERFACE
	public static void SetContext(Activity activity, Context context, boolean p_isTV)
	{
		_context = context;
		_activity = activity;
		// StateManager is built first because SyncManager and GA_Handler both take it in their
		// constructors.
		_StateManager = new StateManager(_activity);
		_syncManager = new SyncManager(_activity, _context, _StateManager);
		_appRater = new AppRater(_activity, _context);
		_GA_Handler = new GA_Handler(_activity, _context, _StateManager);
		_isTV = p_isTV;
		
		// Set after all helpers exist, so IsReady reports 1 only once they are built. A later call
		// replaces every helper with new ones.
		_IsReady = true;
	}
	
    public static void LevelTwoAcheved()
    {
        MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
        
        mobileAppTracker.setEventLevel(933008690);
        mobileAppTracker.measureAction("Level_2_achieved");
    }

	/**
	 * Ignored if SetContext has not run yet, because the URLs are not kept anywhere else.
	 */
	public static void SetSyncURLs( String _SyncI_URL, String _SyncP_URL )
	{
		if( _syncManager != null )
		{
			_syncManager.SetSyncURLs( _SyncI_URL, _SyncP_URL );
		}
	}
	
	public static void MarkNotificationSync()
	{
		_isNotificationSync = SyncManager.NTF_SYNC;
	}
	
	public static void SetLightMode()
	{
		_is_LightMode = 1;
	}
	
	public static int IsLightMode()
	{
		return _is_LightMode;
	}
	
	/**
	 * Maps true to 1 and false to 0 for the int-returning flag getters.
	 */
	private static int GetIntFromBool( boolean b )
	{
		if( b == true )
		{
			return 1;
		}
		
		return 0;
	}
	
	public static int IsTVMode()
	{
		return GetIntFromBool( _isTV );
	}
	
	public static void MarkSlotMode()
	{
		_is_SlotMode = 1;
	}
	
	public static int IsNotificationSync()
	{
		return _isNotificationSync;
	}
	
	public static int IsSlotMode()
	{
		return _is_SlotMode;
	}
	
	public static void SendEvent(String category, long value )
	{
		if( _GA_Handler != null )
		{
			_GA_Handler.sendActivityEvent(category, value);
		}
		
	}
	
	public static void SendAF_Event(String param, String value )
	{	

	}
	
	public static void PreloadSync()
	{
		// The type is captured before it is downgraded. The first preload after a notification
		// launch gets NTF_SYNC and later ones get RG_SYNC. The downgrade happens even when no
		// SyncManager exists.
		int syncType = _isNotificationSync;
		
		if( SyncManager.NTF_SYNC == _isNotificationSync )
		{
			_isNotificationSync = SyncManager.RG_SYNC;
		}
		
		if( _syncManager != null )
		{
			_syncManager.PreloadSync( syncType );
		}
			
	}
	
	public static String GetPackageName()
	{
		// Returns an empty string rather than null when no context has been set.
		String retVal = "";
		
		if( _context != null )
		{
			retVal = _context.getPackageName();
		}
		
		return retVal;
	}
	
	public static String GetAdditionalSyncInfo()
	{
		String retVal = "";
		
		// Returns an empty string when no SyncManager exists or when it reports null.
		if( _syncManager != null )
		{
			if( _syncManager.GetAdditionalSyncInfo() != null )
			{
				retVal = _syncManager.GetAdditionalSyncInfo();
			}
		}
		
		return retVal;
	}
	
	public static int IsSyncReady()
	{
		return _syncReady;
	}
	
	public static int IsReady()
	{
		return GetIntFromBool(_IsReady);
	}
		
	public static void TakeISCN( String ISCN_Token, String ISCN_URL )
	{
		
	}
	
	public static void LaunchSync()
	{
		
		if( _syncManager != null )
		{
			_syncManager.LaunchSync();
		}
	}
	
	public static void LaunchRater()
	{
		if( _appRater != null )
		{
			_appRater.LaunchRater();
		}
	}
	
	/**
	 * StateManager is destroyed before SyncManager. GA_Handler and AppRater get no destroy call.
	 */
	public static void onDestroy()
	{
		if( _StateManager != null )
		{
			_StateManager.onDestroy();
		}
		
		if( _syncManager != null )
		{
			_syncManager.onDestroy();
		}
	}
	
	/**
	 * GA_Handler is stopped before StateManager; onStart starts them in the same order.
	 */
	public static void onStop()
	{
		if( _GA_Handler != null )
		{
			_GA_Handler.onStop();
		}
		
		if( _StateManager != null )
		{
			_StateManager.onStop();
		}
	}
	
	/**
	 * Pause and resume both go to StateManager, then SyncManager, then GA_Handler. AppRater
	 * receives no lifecycle calls.
	 */
	public static void onPause()
	{
		if( _StateManager != null )
		{
			_StateManager.onPause();
		}
		
		if( _syncManager != null )
		{
			_syncManager.onPause();
		}
		
		if( _GA_Handler != null )
		{
			_GA_Handler.onPause();
		}
	}
	
	public static void onResume()
	{
		if( _StateManager != null )
		{
			_StateManager.onResume();
		}
		
		if( _syncManager != null )
		{
			_syncManager.onResume();
		}
		
		if( _GA_Handler != null )
		{
			_GA_Handler.onResume();
		}
	}
	
	public static void onStart()
	{
		if( _GA_Handler != null )
		{
			_GA_Handler.onStart();
		}
		
		if( _StateManager != null )
		{
			_StateManager.onStart();
		}
	}
	
	public static Context GetContext()
	{
		return _context;
	}
	
	public static Activity GetActivity()
	{
		return _activity;
	}
	
	public static void SetReady( int value )
	{
		_syncReady = value;
	}
	
	/**
	 * Returns 0 both when the package is not installed and when no StateManager exists yet, so
	 * callers cannot tell the two apart.
	 */
	public static int IsAppInstalled( String pack_id )
	{
		int retVal = 0;
		
		if( _StateManager != null )
		{
			if( _StateManager.IsComponentInstalled(pack_id) )
			{
				retVal = 1;
			}
			else
			{
				retVal = 0;
			}
		}
		
		return retVal;
	}
	

	public static String GetInstallReferrer()
	{
		String retVal = "";
		
		if( _StateManager != null )
		{
			retVal = _StateManager.GetInstallReferrer();
		}
		
		return retVal;
	}
	
	public static String GetLocale()
	{
		// Uses the Locale toString form, for example "en_US".
		return Locale.getDefault().toString();
	}
	
    public static void SendOfferEvent( String category, String event, String label, long value )
    {
		if( _GA_Handler != null )
		{
			_GA_Handler.sendOfferEvent(category, event, label, value);
		}
    }
	
	

	/**
	 * Both title and message pairs are stored only when StateManager exists; calls made earlier
	 * are dropped, not queued.
	 */
	public static void SetNotificationText(String notificationTitle, String notificationMessage, String notifFreeCoinsTitle, String notifFreeCoinsMessage ) 
	{
		if( _StateManager != null )
		{
			_StateManager.setNotificationData(notificationTitle, notificationMessage );
			_StateManager.setFCNotificationData(notifFreeCoinsTitle, notifFreeCoinsMessage );
		}
	}
}
