/*
 * Checks GameActivity's ads in Robolectric after Host.startGame has turned input on. By what the
 * assertions expect, a non-empty unit id gives a load that succeeds and an empty one a load that
 * fails. A banner AdView is added hidden and shown once the main looper runs. A failed banner or
 * interstitial shows the layout's placeholder instead. Either way, the engine hears
 * onInterstitialAdDoneNative only when the interstitial ends.
 */
package com.seldenex.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	@Test
	public void bannerLoadsShowsAndFollowsTheActivity() throws Exception
	{
		ActivityController<GameActivity> aController = Host.launch();
		GameActivity aActivity = aController.get();
		Host.startGame(aActivity);
		LinearLayout aBannerLayout = aActivity.findViewById(R.id.bannerLayout);

		aActivity.showBannerAd("unit");
		// The AdView is expected as the second child, after the child the layout already holds.
		View aBanner = aBannerLayout.getChildAt(1);
		assertTrue(aBanner instanceof AdView);
		assertEquals(View.GONE, aBanner.getVisibility());
		// The load completes on the main looper, so the banner turns visible only after idling.
		Host.idle();
		assertEquals(View.VISIBLE, aBanner.getVisibility());

		ShadowLog.clear();
		// The AdView follows the activity's pause, resume and destroy under the Ads tag; stop logs
		// nothing, so five steps give four lines.
		aController.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("AdView pause", "AdView resume", "AdView pause", "AdView destroy"), Host.log("Ads"));
	}

	@Test
	public void failedBannerFallsBackToThePlaceholderAndHideHidesBoth() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		Host.startGame(aActivity);
		LinearLayout aBannerLayout = aActivity.findViewById(R.id.bannerLayout);
		View aPlaceholder = aActivity.findViewById(R.id.adViewPlaceholder);

		aActivity.showBannerAd("");
		Host.idle();
		assertEquals(View.VISIBLE, aPlaceholder.getVisibility());
		// The failed AdView is removed again, leaving only the layout's own child.
		assertEquals(1, aBannerLayout.getChildCount());

		aActivity.showBannerAd("unit");
		Host.idle();
		aActivity.hideBannerAd();
		assertEquals(View.GONE, aPlaceholder.getVisibility());
		// hideBannerAd removes the loaded AdView and hides the placeholder, leaving one child
		// again.
		assertEquals(1, aBannerLayout.getChildCount());
	}

	@Test
	public void interstitialOrItsPlaceholderEndsWithTheEngineTold() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		Host.startGame(aActivity);

		aActivity.showInterstitialAd("unit");
		Host.idle();
		// After a successful load the interstitial completes during idle, and the engine gets
		// exactly one done report.
		assertEquals(Arrays.asList("onInterstitialAdDoneNative"), Host.engine());

		ShadowLog.clear();
		aActivity.showInterstitialAd("");
		Host.idle();
		Dialog aDialog = ShadowDialog.getLatestDialog();
		assertTrue(aDialog.isShowing());
		assertNotNull(aDialog.findViewById(R.id.interstitialAdImage));
		// While the placeholder dialog shows the engine hears nothing; only its close button ends
		// the interstitial.
		assertEquals(Collections.emptyList(), Host.engine());
		aDialog.findViewById(R.id.closeButton).performClick();
		Host.idle();
		assertFalse(aDialog.isShowing());
		assertEquals(Arrays.asList("onInterstitialAdDoneNative"), Host.engine());
	}

	@Test
	public void touchesOnTheBannerOrShownPlaceholderGoToTheSystem() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		Host.startGame(aActivity);
		// A touch at y 25 falls on the banner, and one at y 300 falls below it in the game's area.
		MotionEvent aOnBanner = MotionEvent.obtain(0, 1, MotionEvent.ACTION_DOWN, 100, 25, 0);
		MotionEvent aBelow = MotionEvent.obtain(0, 2, MotionEvent.ACTION_DOWN, 100, 300, 0);

		aActivity.showBannerAd("unit");
		Host.idle();
		aActivity.dispatchTouchEvent(aOnBanner);
		aActivity.dispatchTouchEvent(aBelow);
		aActivity.showBannerAd("");
		Host.idle();
		aActivity.dispatchTouchEvent(aOnBanner);
		aActivity.hideBannerAd();
		Host.idle();
		aActivity.dispatchTouchEvent(aOnBanner);
		// Only two touches reach the engine: the one below the banner (time 2) and the one on the
		// banner's spot after hideBannerAd (time 1). The touches on the banner and on the shown
		// placeholder are kept from it.
		assertEquals(Arrays.asList("onMotionEventNative 0 1 0 2 100.0 300.0", "onMotionEventNative 0 1 0 1 100.0 25.0"),
				Host.engine());
	}
}
