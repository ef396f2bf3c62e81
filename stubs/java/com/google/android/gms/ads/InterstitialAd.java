/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: it loads through AdRequest (no ad
 * network here) and, having nothing to display, reports itself closed when shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd
{
	private String		m_sAdUnitId		= null;
	private AdListener	m_adListener	= null;
	private boolean		m_bLoaded		= false;
	
	public InterstitialAd(Context p_context)
	{
	}
	
	public void setAdUnitId(String p_sAdUnitId)		{ m_sAdUnitId = p_sAdUnitId; }
	public void setAdListener(AdListener p_listener)	{ m_adListener = p_listener; }
	
	public boolean isLoaded()
	{
		return m_bLoaded;
	}
	
	public void loadAd(AdRequest p_request)
	{
		AdRequest.answer(m_sAdUnitId, m_adListener, new Runnable()
		{
			@Override
			public void run()
			{
				m_bLoaded = true;
			}
		});
	}
	
	public void show()
	{
		if (!m_bLoaded)
			return;
		
		// An ad is shown once.
		m_bLoaded = false;
		// With nothing displayed, the close is reported right away; the SDK reports it when the
		// user dismisses the ad.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				m_adListener.onAdClosed();
			}
		});
	}
}
