/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: a banner's size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);
	
	final int m_nWidth, m_nHeight;
	
	public AdSize(int p_nWidth, int p_nHeight)
	{
		m_nWidth	= p_nWidth;
		m_nHeight	= p_nHeight;
	}
}
