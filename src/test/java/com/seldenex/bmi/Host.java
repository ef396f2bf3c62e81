/*
 * Shared helpers for the Robolectric tests. They launch GameActivity with the launcher's intent
 * and read back the lines logged under a tag. They also run calls on a separate thread as the
 * engine does, and give the surface callbacks and OBB answers the system would. The log helpers
 * read ShadowLog, so tests clear it to count from a known point. The OBB helpers read
 * StorageManager's private fields by reflection, and answerObb needs a pending request.
 */
package com.seldenex.bmi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the tests play of the host, the system and the engine's thread, and what the engine heard. */
final class Host
{
	/** Launched, resumed and visible. */
	static ActivityController<GameActivity> launch()
	{
		// setup runs create, start, postCreate, resume and visible, as a start from the launcher
		// would.
		return Robolectric.buildActivity(GameActivity.class, GameLauncher.mainIntent()).setup();
	}

	/** The engine stand-in's reports since the last clear. */
	static List<String> engine()
	{
		return log("NativeEngine");
	}

	static List<String> log(String p_sTag)
	{
		List<String> aLines = new ArrayList<>();
		for (ShadowLog.LogItem aItem : ShadowLog.getLogsForTag(p_sTag))
			aLines.add(aItem.msg);
		return aLines;
	}

	/** Runs the call on a thread of its own, as the engine does, then lets the main thread run. */
	static <T> T onEngineThread(Callable<T> p_call) throws Exception
	{
		// get blocks until the call has finished and rethrows any failure inside an
		// ExecutionException.
		T aResult = Executors.newSingleThreadExecutor().submit(p_call).get();
		// Work that the call posts to the main thread, such as a title change, runs only when the
		// main looper idles.
		idle();
		return aResult;
	}

	static void idle()
	{
		// Robolectric's paused main looper runs queued messages only when told to.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine's start of rendering, then the host's surface creation: input is on after it. */
	static FakeSurfaceHolder startGame(GameActivity p_activity) throws Exception
	{
		// The && chain runs each EGL step only if the previous one returned true, in the engine's
		// order: init, config at 640 by 360, context, then window surface.
		onEngineThread(() -> p_activity.eglInit() && p_activity.eglChooseConfig(32, 16, 640, 360)
				&& p_activity.eglCreateContext() && p_activity.initWindowSurface(PixelFormat.RGBA_8888));
		FakeSurfaceHolder aHolder = (FakeSurfaceHolder)((GameActivityView)p_activity.findViewById(R.id.surface)).getHolder();
		// The holder does not call its callbacks by itself, so each registered one, the activity
		// among them, gets surfaceCreated here.
		for (SurfaceHolder.Callback aCallback : aHolder.getCallbacks())
			aCallback.surfaceCreated(aHolder);
		aHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
		// Cleared so that later engine() calls hold only what the test itself causes.
		ShadowLog.clear();
		return aHolder;
	}

	/** StorageManager's listener for the system's OBB answers. */
	private static Object obbActions(Context p_context)
	{
		// Read by reflection from private fields of the framework's StorageManager, since no
		// public method lists pending OBB requests.
		return ReflectionHelpers.getField(p_context.getSystemService(StorageManager.class), "mObbActionListener");
	}

	private static SparseArray<?> obbRequests(Context p_context)
	{
		return ReflectionHelpers.getField(obbActions(p_context), "mListeners");
	}

	/** The listener of the latest OBB request that the system has not answered yet, or null. */
	static ObbFile pendingObb(Context p_context)
	{
		SparseArray<?> aRequests = obbRequests(p_context);
		// SparseArray keeps its keys sorted, so with rising request keys the last entry is the
		// newest request; its listener is the ObbFile that asked.
		return aRequests.size() == 0 ? null
				: ReflectionHelpers.callInstanceMethod(aRequests.valueAt(aRequests.size() - 1), "getListener");
	}

	/** The system's answer to that request. */
	static void answerObb(Context p_context, int p_nStatus)
	{
		SparseArray<?> aRequests = obbRequests(p_context);
		// onObbResult gets the path, the request's key and the status, as StorageManager's
		// listener would from the system; idle then lets any posted delivery to
		// ObbFile.onObbStateChange run.
		ReflectionHelpers.callInstanceMethod(obbActions(p_context), "onObbResult",
				ClassParameter.from(String.class, pendingObb(p_context).getObbFullPath()),
				ClassParameter.from(int.class, aRequests.keyAt(aRequests.size() - 1)),
				ClassParameter.from(int.class, p_nStatus));
		idle();
	}
}
