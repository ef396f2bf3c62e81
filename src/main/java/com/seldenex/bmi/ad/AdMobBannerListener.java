package com.seldenex.bmi.ad;

import com.seldenex.bmi.GameActivity;

/**
 * Forwards banner load results to the activity, which decides whether to show the banner view that
 * AdMobManager created hidden.
 */
public class AdMobBannerListener extends AdMobListener
{
	
	// constructors ===========================================================
	
	public AdMobBannerListener(GameActivity callerActivity)
	{
		super(callerActivity);
	}
	
	// methods ================================================================
	
	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
		
		// - notify the callerActivity that the ad is loaded.
		m_callerActivity.onBannerAdLoaded();
	}
	
	@Override
	public void onAdFailedToLoad(int p_nErrorCode)
	{
		super.onAdFailedToLoad(p_nErrorCode);
		
		// - notify the callerActivity that the ad failed to load.
		m_callerActivity.onBannerAdFailedToLoad();
	}
	
	// ========================================================================
	
}
