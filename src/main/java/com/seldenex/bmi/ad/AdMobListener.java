/*
 * A shared base for the ad SDK's listener subclasses. It stores the GameActivity passed in, in a
 * protected field, so a subclass can call back into that activity when an ad event arrives.
 */
package com.seldenex.bmi.ad;

import com.google.android.gms.ads.AdListener;
import com.seldenex.bmi.GameActivity;

/**
 * Base of the AdMob listeners: an ad SDK listener that keeps the activity that asked for the ad.
 */
public class AdMobListener extends AdListener
{
	
	// data members - non static ==============================================
	
	protected GameActivity	m_callerActivity	= null;
	
	// constructors ===========================================================
	
	public AdMobListener(GameActivity callerActivity)
	{
		m_callerActivity = callerActivity;
	}
	
	// ========================================================================
	
}
