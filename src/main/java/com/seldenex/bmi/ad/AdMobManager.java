package com.seldenex.bmi.ad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.seldenex.bmi.GameActivity;
import com.seldenex.bmi.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Eagerly created singleton; it holds one AdRequest that every banner and interstitial load
 * reuses.
 */
public class AdMobManager
{
	
	// data members - static ==================================================
	
	private static AdMobManager	m_instance	= new AdMobManager();
	
	// data members - non static ==============================================
	
	private AdRequest			m_adRequest	= null;
	
	// singleton ==============================================================
	
	private AdMobManager()
	{
	}
	
	public static AdMobManager getAdMobManagerInstance()
	{
		return m_instance;
	}
	
	// methods ================================================================
	
	public void loadFakeInterstitialAd(final GameActivity callerActivity)
	{
		// create the dialog that will hold the interstitial ad image:
		final Dialog interstitialAdImageDialog = new Dialog(callerActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
		interstitialAdImageDialog.setContentView(R.layout.interstitial_ad_fake);
		
		// - attach a handler to get notification when the fake interstitial has been dismissed.
		interstitialAdImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			
			// Runs on every dismissal, whether from the X button or the back key, so the native
			// side always learns the fake interstitial is done.
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				Log.d("AdMobManager", "Interstitial ad image dismissed.");
				callerActivity.onInterstitialAdDoneNative(callerActivity.getNativeHandle());
			}
		});
		
		// - attach the click handler to the X button on the interstitial
		//   dialog in order to close the dialog when the X is clicked.
		View interstitialAdImageCloseButton = interstitialAdImageDialog.findViewById(R.id.closeButton);
		
		// Without the button the dialog can still be closed with the back key, so a missing button
		// is only logged.
		if (interstitialAdImageCloseButton != null)
		{
			interstitialAdImageCloseButton.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					interstitialAdImageDialog.dismiss();
				}
			});
		}
		else
		{
			Log.d("AdMobManager", "Close button for interstitial ad image dialog not found.");
		}
		
		// - show the modal dialog that contains the interstitial ad image.
		interstitialAdImageDialog.show();
		
		Log.d("AdMobManager", "Interstitial ad image (fake interstitial ad) loaded.");
		
		return;
	}
	
	public void configureAndLoadInterstitialAd(GameActivity callerActivity, String p_sAdMobUnitId)
	{
		// - create and configure the interstitial ad object.
		final InterstitialAd interstitialAd = new InterstitialAd(callerActivity);
		interstitialAd.setAdUnitId(p_sAdMobUnitId);
		// Each call makes a new InterstitialAd; its listener shows it once loaded, so nothing else
		// needs to keep it.
		interstitialAd.setAdListener(new AdMobInterstitialListener(interstitialAd, callerActivity));
		
		// - load an interstitial ad.
		interstitialAd.loadAd(getAdRequest());
	}
	
	public View configureAndLoadBannerAdView(GameActivity callerActivity, String p_sAdMobUnitId)
	{
		// Stays null when bannerLayout is missing; the other methods treat a null view as having
		// no AdMob banner.
		AdView bannerView = null;
		
		// - get the banner ad layout from the activity
		LinearLayout bannerAdLayout = callerActivity.findViewById(R.id.bannerLayout);
		
		if (bannerAdLayout != null)
		{
			// - create the banner view.
			bannerView = new AdView(callerActivity);
			bannerView.setAdUnitId(p_sAdMobUnitId);
			bannerView.setAdSize(AdSize.BANNER);
			bannerView.setAdListener(new AdMobBannerListener(callerActivity));
			
			// - hide the fake ad banner.
			View fakeBannerView = callerActivity.findViewById(R.id.adViewPlaceholder);
			if (fakeBannerView != null)
			{
				// The placeholder is hidden so it does not share the banner area with the real ad.
				fakeBannerView.setVisibility(View.GONE);
			}
			
			// - add the ad view to the layout
			bannerAdLayout.setGravity(AdLayoutGravityProvider.getAdLayoutGravity());
			// The view is added while hidden and becomes visible only through showBannerView.
			bannerAdLayout.addView(bannerView);
			
			// - hide the banner ad view until the ad is loaded.
			bannerView.setVisibility(View.GONE);
			
			// - request an ad to be loaded into the view.
			bannerView.loadAd(getAdRequest());
			
			Log.d("AdMobManager", "AdMob banner view load requested.");
		}
		
		return bannerView;
	}
	
	public void showBannerView(View p_bannerView)
	{
		// - if the banner ad view is set
		if (p_bannerView != null)
		{
			// - show it
			p_bannerView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideBannerViews(GameActivity callerActivity, View p_bannerView)
	{
		// - first hide the ad view if it's set
		hideAndRemoveBannerView(callerActivity, p_bannerView);
		
		// - then hide the fake ad banner view
		View fakeBannerView = callerActivity.findViewById(R.id.adViewPlaceholder);
		
		if (fakeBannerView == null)
		{
			Log.d("AdMobManager", "Fake banner view not found.");
		}
		else
		{
			fakeBannerView.setVisibility(View.GONE);
			Log.d("AdMobManager", "Fake banner view hidden.");
		}
	}
	
	public void hideAndRemoveBannerView(GameActivity callerActivity, View p_bannerView)
	{
		// - if the AdMob banner view is set
		if (p_bannerView != null)
		{
			Log.d("AdMobManager", "Hiding AdMob banner view...");
			
			// - hide it
			LinearLayout bannerAdLayout = callerActivity.findViewById(R.id.bannerLayout);
			
			// The view is hidden, detached and destroyed only when the layout is found; after that
			// the caller's reference must not be reused.
			if (bannerAdLayout != null)
			{
				p_bannerView.setVisibility(View.GONE);
				bannerAdLayout.removeView(p_bannerView);
				destroyBannerView(p_bannerView);
				Log.d("AdMobManager", "AdMob banner view hidden.");
			}
			else
			{
				Log.d("AdMobManager", "AdMob banner view layout not found.");
			}
		}
	}
	
	public void showFakeBannerView(GameActivity callerActivity, View p_bannerView)
	{
		// - first hide the existing ad banner if there is one
		hideAndRemoveBannerView(callerActivity, p_bannerView);
		
		// - then show the fake ad banner view
		Log.d("AdMobManager", "Loading ad banner placeholder view...");
		View fakeBannerView = callerActivity.findViewById(R.id.adViewPlaceholder);
		
		if (fakeBannerView != null)
		{
			fakeBannerView.setVisibility(View.VISIBLE);
			Log.d("AdMobManager", "Ad banner placeholder view loaded.");
		}
		else
		{
			Log.d("AdMobManager", "Ad banner placeholder view not found.");
		}
	}
	
	public void destroyBannerView(View p_bannerView)
	{
		// instanceof also rejects null, so a missing banner is a no-op here and in pause and
		// resume.
		if (p_bannerView instanceof AdView)
		{
			((AdView)p_bannerView).destroy();
		}
	}
	
	public void pauseBannerView(View p_bannerView)
	{
		if (p_bannerView instanceof AdView)
		{
			((AdView)p_bannerView).pause();
		}
	}
	
	public void resumeBannerView(View p_bannerView)
	{
		if (p_bannerView instanceof AdView)
		{
			((AdView)p_bannerView).resume();
		}
	}
	
	/**
	 * Returns whether the touch falls inside the banner, or inside the visible placeholder when
	 * there is no banner. The event coordinates are compared directly with the view's position in
	 * its parent, so both must be in the same coordinate space. Because the comparisons are
	 * strict, touches exactly on an edge count as outside.
	 */
	public boolean motionEventInsideAdArea(MotionEvent p_event, GameActivity callerActivity, View p_bannerView)
	{
		float fX = p_event.getX();
		float fY = p_event.getY();
		boolean bInside = true;
		
		// - if there is an AdMob ad
		if (p_bannerView != null)
		{
			// - check if the coordinates are within the banner view's bounds
			bInside = (fX > p_bannerView.getX()) && (fX < p_bannerView.getX() + p_bannerView.getWidth())
					&& (fY > p_bannerView.getY()) && (fY < p_bannerView.getY() + p_bannerView.getHeight());
		}
		// - if there is a fake ad
		else
		{
			View fakeBanner = callerActivity.findViewById(R.id.adViewPlaceholder);
			
			if (fakeBanner.getVisibility() == View.VISIBLE)
			{
				// - check if the coordinates are within the bounds of the view
				bInside = (fX > fakeBanner.getX()) && (fX < fakeBanner.getX() + fakeBanner.getWidth())
						&& (fY > fakeBanner.getY()) && (fY < fakeBanner.getY() + fakeBanner.getHeight());
			}
			else
			{
				bInside = false;
			}
		}
		
		return bInside;
	}
	
	private AdRequest getAdRequest()
	{
		// Built lazily on first use, then reused for every later request.
		if (m_adRequest == null)
		{
			// - build the AdMob request to set the device testing ids.
			m_adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
		}
		
		return m_adRequest;
	}
	
	// ========================================================================
	
}
