/*
 * Checks what a launch sends to the engine and how a second instance is turned away. The fixed
 * qualifiers give a 400 by 700 screen, which ends createNativeActivity's line. The intent's extras
 * come through as addStartIntentExtra lines.
 */
package com.seldenex.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class LaunchTest
{
	@Test
	public void launchReachesTheEngineAndHoldsTheWakeLockWhileResumed()
	{
		ActivityController<GameActivity> aController = Robolectric.buildActivity(GameActivity.class,
				GameLauncher.mainIntent().putExtra("level", 3).putExtra("save", (String)null)).create().start().resume();
		GameActivity aActivity = aController.get();
		List<String> aEngine = Host.engine();
		// The addAPKAsset lines are left out so that the rest can be compared exactly.
		aEngine.removeIf(p_sLine -> p_sLine.startsWith("addAPKAsset "));

		// A null String extra still reaches the engine, written as null. With no OBB file at
		// launch, the state line has an empty path field, hence the two spaces.
		assertEquals(Arrays.asList(
				"initNatives",
				"createNativeActivity com.seldenex.games.ffinley " + aActivity.getPackageResourcePath() + " "
						+ aActivity.getFilesDir() + " " + aActivity.getExternalFilesDir(null) + " "
						+ Environment.getExternalStorageDirectory() + " 35 34 400 700",
				"onObbStateChanged 0  null",
				"initConfigurationNative en eng US USA 1",
				"initStartIntent com.seldenex.games.ffinley com.seldenex.bmi.GameActivity android.intent.action.MAIN",
				"addStartIntentExtra save null",
				"addStartIntentExtra level 3",
				"onCreateNative", "onStartNative", "onResumeNative"), aEngine);

		PowerManager.WakeLock aWakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(aWakeLock.isHeld());
		// The wake lock is held only while the activity is resumed: pause releases it.
		aController.pause();
		assertFalse(aWakeLock.isHeld());
	}

	@Test
	public void aDuplicateBroughtToFrontLeavesTheRunningGameAlone()
	{
		ActivityController<GameActivity> aRunning = Host.launch();
		ShadowLog.clear();
		// This BROUGHT_TO_FRONT copy is created and destroyed while the first instance lives; it
		// must leave the static flag set and send nothing to the engine.
		Robolectric.buildActivity(GameActivity.class, GameLauncher.mainIntent()
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().destroy();

		assertTrue(GameActivity.m_sHasInstance);
		assertEquals(Arrays.asList(), Host.engine());
		aRunning.pause().stop().destroy();
		// Only destroying the running instance clears the flag, so the flag follows that instance
		// and no copy of it.
		assertFalse(GameActivity.m_sHasInstance);
	}
}
