/*
 * Holds one WebView for the sync page, created on the first PreloadSync after SetSyncURLs and
 * reused after that. Each preload loads _syncP_URL with a sync parameter set to the type, RG_SYNC
 * 0 or NTF_SYNC 1. A finished load sets the Bridge's ready flag, and LaunchSync lays the view over
 * the content. _syncI_URL is only handed back by GetAdditionalSyncInfo.
 */
package com.dorvebex.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The sync page: preloaded into a WebView that is not shown until LaunchSync puts it over the game.
 */
public class SyncManager
{
	public static final int RG_SYNC = 0;
	public static final int NTF_SYNC = 1;
	private static final String SYNC_TYPE_PARAM = "sync";

	private Activity _activity = null;
	private String _syncI_URL = null;
	private String _syncP_URL = null;
	private WebView _webView = null;

	public SyncManager(Activity activity, Context context, StateManager stateManager)
	{
		_activity = activity;
	}

	public void SetSyncURLs(String syncI_URL, String syncP_URL)
	{
		_syncI_URL = syncI_URL;
		_syncP_URL = syncP_URL;
	}

	/**
	 * Does nothing until SetSyncURLs has given the page.
	 */
	public void PreloadSync(int syncType)
	{
		if( _syncP_URL == null )
		{
			return;
		}

		if( _webView == null )
		{
			_webView = new WebView(_activity);
			_webView.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					Bridge.SetReady(1);
				}
			});
		}

		// appendQueryParameter adds to any query already in the URL; a bare page x with type 1
		// gives x?sync=1.
		_webView.loadUrl(Uri.parse(_syncP_URL).buildUpon().appendQueryParameter(SYNC_TYPE_PARAM, Integer.toString(syncType)).toString());
	}

	public void LaunchSync()
	{
		// A view can have only one parent, so this check stops a repeated LaunchSync from adding
		// it twice, which would throw.
		if( _webView != null && _webView.getParent() == null )
		{
			_activity.addContentView(_webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public String GetAdditionalSyncInfo()
	{
		return _syncI_URL;
	}

	public void onPause()
	{
		if( _webView != null )
		{
			_webView.onPause();
		}
	}

	public void onResume()
	{
		if( _webView != null )
		{
			_webView.onResume();
		}
	}

	public void onDestroy()
	{
		if( _webView != null )
		{
			_webView.destroy();
			_webView = null;
		}
	}
}
