/*
 * Checks how GameActivity handles calls from the engine's thread, a duplicate launch, the screen
 * orientation option, keys, touches and configuration changes. Each expected engine line is read
 * field by field. A key line holds the device id, an action code, the key code and the event time.
 * A motion line holds the device id, an action code, the pointer id, the time, and x and y.
 */
package com.seldenex.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ControlTest
{
	@Test
	public void taskRequestsRunOnTheMainThread() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		// Called from a worker thread as the engine would call them; onEngineThread then idles the
		// main looper, so the work these calls post is done before the assertions.
		Host.onEngineThread(() -> {
			aActivity.changeTitle("Level 2");
			aActivity.requestStop();
			aActivity.requestStart();
			aActivity.requestFinish();
			return null;
		});
		assertEquals("Level 2", aActivity.getTitle().toString());
		// requestStop sent the task back, and requestStart then started GameActivity with
		// REORDER_TO_FRONT, the intent that Platform.requestStart builds.
		assertTrue(shadowOf(aActivity).isTaskMovedToBack());
		Intent aStart = shadowOf(aActivity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), aStart.getComponent().getClassName());
		assertTrue((aStart.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(aActivity.isFinishing());

		// While the first instance lives, a second one that the system brings to the front finishes
		// before reaching the engine.
		GameActivity aSecond = Robolectric.buildActivity(GameActivity.class,
				GameLauncher.mainIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().get();
		// It finishes in create and never gets a native handle, so 0 is read back.
		assertTrue(aSecond.isFinishing());
		assertEquals(0, aSecond.getNativeHandle());
	}

	@Test
	public void screenOrientationOptionTakesEffectAtTheNextResume()
	{
		ActivityController<GameActivity> aController = Host.launch();
		GameActivity aActivity = aController.get();
		aActivity.setOption("ScreenOrientation", "sensorLANDSCAPE");
		// setOption leaves the orientation as it is until the next resume.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, aActivity.getRequestedOrientation());
		aController.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, aActivity.getRequestedOrientation());
		aActivity.setOption("ScreenOrientation", "sideways");
		aController.pause().resume();
		// An unknown value such as "sideways" leaves the last valid orientation in place.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, aActivity.getRequestedOrientation());
	}

	@Test
	public void keysReachTheEngineOnceInputIsOn() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		KeyEvent aDown = new KeyEvent(0, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0);
		aActivity.dispatchKeyEvent(aDown);
		// Before startGame a key adds nothing after onResumeNative, because input is still off.
		assertEquals(Collections.emptyList(), Host.engine().subList(Host.engine().indexOf("onResumeNative") + 1, Host.engine().size()));

		Host.startGame(aActivity);
		KeyEvent aUp = new KeyEvent(0, 7, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0);
		assertTrue(aActivity.dispatchKeyEvent(aDown));
		// The repeat is consumed, since dispatch returns true, yet it adds no line: the expected
		// list has no second down before the up at time 7.
		assertTrue(aActivity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(aDown, 6, 1)));
		aActivity.dispatchKeyEvent(aUp);
		// A canceled up reaches the engine as action 3 instead of 2, still at the key's time 7.
		aActivity.dispatchKeyEvent(KeyEvent.changeFlags(aUp, KeyEvent.FLAG_CANCELED));
		// ACTION_MULTIPLE with a repeat count of 2 on KEYCODE_B (30) becomes two down and up
		// pairs, all at time 9.
		aActivity.dispatchKeyEvent(new KeyEvent(0, 9, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_B, 2));
		aActivity.setSystemManagedKeyCodes(new int[] { KeyEvent.KEYCODE_VOLUME_UP });
		// Once listed as system-managed, the volume key is left to the system and no line appears
		// for it.
		aActivity.dispatchKeyEvent(new KeyEvent(0, 11, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0));
		// Example: "-1 1 29 5" is the virtual keyboard's device id -1, action 1 for down,
		// KEYCODE_A (29) and time 5.
		assertEquals(Arrays.asList("onKeyEventNative -1 1 29 5", "onKeyEventNative -1 2 29 7", "onKeyEventNative -1 3 29 7",
				"onKeyEventNative -1 1 30 9", "onKeyEventNative -1 2 30 9", "onKeyEventNative -1 1 30 9",
				"onKeyEventNative -1 2 30 9"), Host.engine());
	}

	private static MotionEvent twoPointers(int p_nAction, long p_nTime)
	{
		MotionEvent.PointerProperties[] aProperties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] aCoords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		aProperties[1].id = 1;
		aCoords[0].x = 5;
		aCoords[0].y = 6;
		aCoords[1].x = 50;
		aCoords[1].y = 60;
		// Pointer index 1 is shifted into the action, so the event acts on the second pointer,
		// whose id is 1.
		return MotionEvent.obtain(0, p_nTime, p_nAction | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				aProperties, aCoords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngineOnceInputIsOn() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		Host.startGame(aActivity);
		MotionEvent aMove = MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 7, 8, 0);
		// After addBatch the event's current sample is (9, 10) at time 30, and (7, 8) at time 20
		// becomes its history.
		aMove.addBatch(30, 9, 10, 1, 1, 0);

		aActivity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 5, 6, 0));
		aActivity.dispatchTouchEvent(aMove);
		aActivity.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN, 40));
		aActivity.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_UP, 50));
		aActivity.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 5, 6, 0));
		aActivity.dispatchTouchEvent(MotionEvent.obtain(0, 70, MotionEvent.ACTION_CANCEL, 5, 6, 0));
		// History is sent before the current sample. Pointer down and up send only the acting
		// pointer (id 1 at 50, 60), and a cancel sends zero coordinates. The action codes are 1
		// down, 2 up, 3 move, 4 cancel, 5 pointer down and 6 pointer up.
		assertEquals(Arrays.asList("onMotionEventNative 0 1 0 10 5.0 6.0", "onMotionEventNative 0 3 0 20 7.0 8.0",
				"onMotionEventNative 0 3 0 30 9.0 10.0", "onMotionEventNative 0 5 1 40 50.0 60.0",
				"onMotionEventNative 0 6 1 50 50.0 60.0", "onMotionEventNative 0 2 0 60 5.0 6.0",
				"onMotionEventNative 0 4 0 70 0.0 0.0"), Host.engine());
	}

	@Test
	public void configurationChangeReachesTheEngine()
	{
		ActivityController<GameActivity> aController = Host.launch();
		Configuration aConfiguration = new Configuration(aController.get().getResources().getConfiguration());
		aConfiguration.setLocale(Locale.FRANCE);
		aConfiguration.orientation = Configuration.ORIENTATION_LANDSCAPE;
		aController.configurationChange(aConfiguration);
		// Example: the French locale gives fr fra FR FRA, language and country in two- and
		// three-letter form, and 2 is ORIENTATION_LANDSCAPE.
		assertEquals("onConfigurationChangedNative fr fra FR FRA 2", Host.engine().get(Host.engine().size() - 1));
	}
}
