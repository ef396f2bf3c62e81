/*
 * Stand-in for the Google Mobile Ads SDK's AdView: a banner of its ad size that loads through
 * AdRequest (no ad network here) and shows nothing. Its pause, resume and destroy are logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	private String		m_sAdUnitId		= null;
	private AdSize		m_adSize		= AdSize.BANNER;
	private AdListener	m_adListener	= null;
	
	public AdView(Context p_context)
	{
		super(p_context);
	}
	
	public void setAdUnitId(String p_sAdUnitId)		{ m_sAdUnitId = p_sAdUnitId; }
	public void setAdSize(AdSize p_adSize)			{ m_adSize = p_adSize; }
	public void setAdListener(AdListener p_listener)	{ m_adListener = p_listener; }
	
	public void loadAd(AdRequest p_request)
	{
		AdRequest.answer(m_sAdUnitId, m_adListener, null);
	}
	
	public void pause()
	{
		// These three only log; the SDK's pause, resume and destroy act on the ad's own
		// processing.
		Log.i("Ads", "AdView pause");
	}
	
	public void resume()
	{
		Log.i("Ads", "AdView resume");
	}
	
	public void destroy()
	{
		Log.i("Ads", "AdView destroy");
	}
	
	@Override
	protected void onMeasure(int p_nWidthSpec, int p_nHeightSpec)
	{
		float fDensity = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(m_adSize.m_nWidth * fDensity), Math.round(m_adSize.m_nHeight * fDensity));
	}
}
