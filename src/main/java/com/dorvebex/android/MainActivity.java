/*
 * Unity player activity that keeps the screen on, detects TV mode, initializes Bridge and records
 * the launch intent's mode extras in it. It passes sync URLs from string resources once per
 * process. Lifecycle events are forwarded to Bridge: after super in onStart, and before super in
 * onStop, onPause, onResume and onDestroy.
 */
package com.dorvebex.android;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.mobileapptracker.MobileAppTracker;
import com.unity3d.player.UnityPlayerActivity;


public class MainActivity extends UnityPlayerActivity
{
  // General Public Part
  public static final boolean DEBUG = false;
  public static final String REFERRER_PREFS_KEY = "Referrer";
  
  //Notification Public Part
  public static final String EXTRA_MESSAGE_LABEL = "EXMSG";
  public static final String EXTRA_MESSAGE_NTF = "NTF";
  public static final String FREE_COINS_MESSAGE_NTF = "FCNTF";
  
  // TV mode
  public static final String GENERAL_MODE_LABEL = "mode";
  public static final String GENERAL_MODE_LIGHT = "light";
  /**
   * Static and only ever set to true, so it stays true for the rest of the process once a TV UI
   * mode is seen.
   */
  public static boolean TV_MODE = false;
  
  // Hybrid mode
  public static final String H_EXTRA_INIT_MODE_LABEL = "H_EX_INIT_MODE";
  public static final String H_EXTRA_INIT_MODE_SLOT = "SLOT";
  public static boolean H_MODE = false;
  
  
  public MobileAppTracker mobileAppTracker = null;
  /**
   * Static guard, so the sync URLs are passed only on the first onCreate in the process.
   */
  private static boolean containerInitialized = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  { 
	  super.onCreate(savedInstanceState);
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  
	  // InitModes must precede InitLib because SetContext reads TV_MODE.
	  InitModes();
	  InitLib();
	  
	  if( !containerInitialized )
	  {
		  containerInitialized = true;
		  // Runs after InitLib because Bridge ignores SetSyncURLs until SetContext has built the
		  // SyncManager.
		  Bridge.SetSyncURLs( GetRString("syncI"), GetRString("syncP") );
	  }

  }
  
  /**
   * Returns an empty string when no string resource has that name or when reading it throws.
   */
  public String GetRString(String p_RName )
  {
	  String retVal = "";
	  int resource_value = GetNameResource(p_RName);
	  
	  if( resource_value != 0 )
	  {
		  try
		  {
			  retVal = this.getApplicationContext().getResources().getString(resource_value);
		  }
		  catch(Exception e) 
		  { 
		  
		  } 
	  }
	  	
	  return retVal;
  }
  
  public int GetNameResource( String p_RName )
  {
	  int retVal = 0;
	  try
	  {
		  // getIdentifier returns 0 when no string resource with that name exists in the app
		  // package.
		  retVal = this.getApplicationContext().getResources().getIdentifier(p_RName, "string", this.getApplicationContext().getPackageName());
	  }
	  catch(Exception e) 
	  {  
		  retVal = 0;
	  } 
	
	  return retVal;
  }
  
  /*********************************************************************************************/
  /*                                 MODE HANDLERS PART                                        */
  /*********************************************************************************************/
  	
  	// LAUNCH PARAMS PART
	private void InitLaunchParams()
	{
		// Each check only sets a Bridge flag and never clears it. Because Bridge keeps them in
		// static fields, the light and slot flags stay set for later launches that lack the extra.
		InitGeneralMode();
		InitNotificationSync();
		InitHybridSync();
	}
	
	private void InitGeneralMode()
	{
    	String message = getIntent().getStringExtra(GENERAL_MODE_LABEL);

		// The match is exact and case-sensitive, so "Light" does not enable light mode.
		if (message != null && message.equals(GENERAL_MODE_LIGHT))
		{
			Bridge.SetLightMode();
		}
	}

	private void InitHybridSync()
	{
    	String message = getIntent().getStringExtra(H_EXTRA_INIT_MODE_LABEL);

		if (message != null && message.equals(H_EXTRA_INIT_MODE_SLOT))
		{	
			Bridge.MarkSlotMode();
		}
	}
	
	private void InitNotificationSync()
	{
    	String message = getIntent().getStringExtra(EXTRA_MESSAGE_LABEL);

		if (message != null && message.equals(EXTRA_MESSAGE_NTF))
		{	
			Bridge.MarkNotificationSync();
		}
	}
	
	protected void InitLib()
	{
		Bridge.SetContext(this, getApplicationContext(), TV_MODE );
		// Launch extras are read after SetContext. The flags live in Bridge statics, so they
		// survive SetContext replacing its helpers.
		InitLaunchParams();
	}
	
    private void InitModes()
    {
  		InitTVMode();
    }
    
    private void InitTVMode()
    {
    	UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

		 // Only a television UI mode type sets the flag; any other mode leaves its current value.
		 if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) 
		 {
			 TV_MODE = true;
		 } 
    }
		
  /*********************************************************************************************/
  /*                              LIB SPECIFIC METHOD PART                                     */
  /*********************************************************************************************/
  
  
	@Override
	protected void onStart()
	{
		// Calls super first, then Bridge; the teardown handlers below call Bridge before super.
		super.onStart();
        Bridge.onStart();
	}

	@Override
	protected void onStop()
	{
        Bridge.onStop();
		super.onStop();
	}
	
    @Override
    public void onDestroy()
    {
    	Bridge.onDestroy();
    	super.onDestroy();

    }
    
    @Override
    protected void onPause()
    {
    	Bridge.onPause();
		super.onPause();
    }
    
    @Override
    protected void onResume()
    {
		Bridge.onResume();
		super.onResume();
		
      	if( mobileAppTracker != null )
      	{
      		mobileAppTracker.setReferralSources(this);
      		mobileAppTracker.measureSession();
      	}
    }
}
