package com.seldenex.bmi.ad;

import android.util.Log;

import com.seldenex.bmi.GameActivity;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial as soon as it loads, so requesting a load also displays it.
 */
public class AdMobInterstitialListener extends AdMobListener
{
	
	// data members - non static ==============================================
	
	private InterstitialAd	m_interstitialAd	= null;
	
	// constructors ===========================================================
	
	public AdMobInterstitialListener(InterstitialAd p_interstitialAd, GameActivity callerActivity)
	{
		super(callerActivity);
		m_interstitialAd = p_interstitialAd;
	}
	
	// methods ================================================================
	
	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
		
		// - show the ad if it is ready to be displayed.
		if (m_interstitialAd.isLoaded())
		{
			m_interstitialAd.show();
		}
		else
		{
			// - the ad was loaded but was not ready at that time to be displayed.
			Log.d("AdMobListener", "interstitial ad was not ready to be shown");
			// A loaded but unready ad is reported as a load failure, so the activity takes one
			// fallback path for both.
			m_callerActivity.onInterstitalAdFailedToLoad();
		}
	}
	
	@Override
	public void onAdFailedToLoad(int p_nErrorCode)
	{
		super.onAdFailedToLoad(p_nErrorCode);
		
		// - notify the callerActivity that the ad failed to load.
		m_callerActivity.onInterstitalAdFailedToLoad();
	}
	
	/**
	 * The native side is told the interstitial is finished only when the user closes it, not when
	 * it appears.
	 */
	@Override
	public void onAdClosed()
	{
		super.onAdClosed();
		
		// - notify the callerActivity that the interstitial ad is done.
		m_callerActivity.onInterstitialAdDoneNative(m_callerActivity.getNativeHandle());
	}
	
	// ========================================================================
	
}
