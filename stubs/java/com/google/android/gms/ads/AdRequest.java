/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest. There is no ad network here: a load with an
 * ad unit id succeeds and one without fails as an invalid request. As with the SDK, the result
 * reaches the listener later, on the main thread, never inside loadAd.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest
{
	public static final String	DEVICE_ID_EMULATOR			= "emulator";
	public static final int		ERROR_CODE_INVALID_REQUEST	= 1;
	
	public static final class Builder
	{
		/// Test devices matter to an ad network only, and there is none here.
		public Builder addTestDevice(String p_sDeviceId)
		{
			return this;
		}
		
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
	
	/// Answers a load of the ad unit on the main thread: p_onLoaded (if any), then the listener.
	static void answer(final String p_sAdUnitId, final AdListener p_listener, final Runnable p_onLoaded)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// Only a null or empty ad unit id fails here; the SDK also fails loads when there
				// is no network or no ad to fill.
				if (p_sAdUnitId == null || p_sAdUnitId.isEmpty())
				{
					p_listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
				}
				else
				{
					if (p_onLoaded != null)
						p_onLoaded.run();
					p_listener.onAdLoaded();
				}
			}
		});
	}
}
