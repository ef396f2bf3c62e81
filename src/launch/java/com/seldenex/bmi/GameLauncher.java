/*
 * Runs this class's single test as a plain Java program: main runs it through JUnit, prints each
 * failure's trace and exits with 0 or 1. The test builds GameActivity from the launcher's intent
 * and takes it through its whole life. Robolectric's log goes to stdout while it does.
 */
package com.seldenex.bmi;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, the Android host here, as Android's launcher does: a MAIN
 * intent for GameActivity, taken through create, start and resume, then pause, stop and destroy.
 * The whole log, the engine's reports among it, goes to stdout. Run: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher
{
	public static void main(String[] args)
	{
		// runClasses honours @RunWith, so launch runs under the RobolectricTestRunner and the
		// Android classes work off a device.
		Result aResult = JUnitCore.runClasses(GameLauncher.class);
		for (Failure aFailure : aResult.getFailures())
			System.out.println(aFailure.getTrace());
		// A calling build step sees failure through the exit code: 1 when any test failed.
		System.exit(aResult.wasSuccessful() ? 0 : 1);
	}
	
	/// The intent Android's launcher sends for GameActivity.
	static Intent mainIntent()
	{
		// The explicit component makes the intent resolve to GameActivity alone; the tests reuse
		// it and add their extras or flags to it.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), GameActivity.class));
	}
	
	@Test
	public void launch()
	{
		// Set before the activity is built, so lines logged during create already reach stdout.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GameActivity.class, mainIntent()).create().start().resume().pause().stop().destroy();
	}
}
