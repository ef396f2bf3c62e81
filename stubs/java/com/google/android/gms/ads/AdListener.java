/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which this project does not
 * ship: the events of an ad, which do nothing unless a listener overrides them.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
	
	public void onAdFailedToLoad(int p_nErrorCode)
	{
	}
	
	public void onAdClosed()
	{
	}
}
