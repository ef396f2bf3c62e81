package com.seldenex.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTest
{
	@Test
	public void eglRendersIntoTheGameViewOfLayoutMain() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		// Before eglInit, and off the engine thread, the window surface is refused.
		assertFalse(aActivity.initWindowSurface(PixelFormat.TRANSLUCENT));

		// The && chain stops at the first false, so one failing step leaves the later steps
		// uncalled and fails the whole assert.
		assertTrue(Host.onEngineThread(() -> aActivity.eglInit()
				&& aActivity.getDeviceMetricsWidth() == aActivity.getResources().getDisplayMetrics().widthPixels
				&& aActivity.getDeviceMetricsHeight() == aActivity.getResources().getDisplayMetrics().heightPixels
				&& aActivity.eglChooseConfig(32, 16, 640, 360) && aActivity.eglCreateContext()
				&& aActivity.initWindowSurface(PixelFormat.RGBA_8888)));

		GameActivityView aView = aActivity.findViewById(R.id.surface);
		assertNotNull(aActivity.findViewById(R.id.bannerLayout));
		FakeSurfaceHolder aHolder = (FakeSurfaceHolder)aView.getHolder();
		// The format given to initWindowSurface reached the view's holder, and the activity is
		// registered there as a surface callback.
		assertEquals(PixelFormat.RGBA_8888, aHolder.getRequestedFormat());
		assertTrue(aHolder.getCallbacks().contains(aActivity));

		assertTrue(Host.onEngineThread(() -> aActivity.eglBindSurface() && aActivity.eglSwapBuffers()
				&& aActivity.eglDestroySurface() && aActivity.eglExit()));
		// Once eglExit has run, the window surface can't be set up again, even on the engine
		// thread.
		assertFalse(Host.onEngineThread(() -> aActivity.initWindowSurface(PixelFormat.RGBA_8888)));
	}

	@Test
	public void surfaceLifeAndVisibilityReachTheEngine() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		Host.onEngineThread(() -> aActivity.eglInit() && aActivity.eglChooseConfig(32, 16, 640, 360)
				&& aActivity.initWindowSurface(PixelFormat.RGBA_8888));
		GameActivityView aView = aActivity.findViewById(R.id.surface);
		FakeSurfaceHolder aHolder = (FakeSurfaceHolder)aView.getHolder();
		// A size change before any surfaceCreated throws instead of being passed on.
		assertThrows(RuntimeException.class, () -> aHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360));

		// Every registered callback, the activity among them, is told of creation here and of
		// destruction below.
		for (SurfaceHolder.Callback aCallback : aHolder.getCallbacks())
			aCallback.surfaceCreated(aHolder);
		aHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
		aHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 360, 640);
		for (SurfaceHolder.Callback aCallback : aHolder.getCallbacks())
			aCallback.surfaceDestroyed(aHolder);
		aView.setVisibility(View.INVISIBLE);
		aView.setVisibility(View.VISIBLE);

		// The first size change after creation arrives as one created entry of 640 by 360. The
		// second arrives as a resize to 360 by 640. The log is read from the created entry on, so
		// entries from launch and EGL setup don't count.
		assertEquals(Arrays.asList("onSurfaceCreatedNative 1 640 360", "onSurfaceResizedNative 360 640",
				"onSurfaceDestroyedNative", "onSurfaceViewSetVisible false", "onSurfaceViewSetVisible true"),
				Host.engine().subList(Host.engine().indexOf("onSurfaceCreatedNative 1 640 360"), Host.engine().size()));
	}

	@Test
	public void softwareRenderingTakesTwoFormatsAndPresents() throws Exception
	{
		GameActivity aActivity = Host.launch().get();
		// Here, before Host.startGame, both this format code and a zero width are refused.
		assertFalse(aActivity.initSoftwareRendering(7, 320, 240));
		assertFalse(aActivity.initSoftwareRendering(GameActivity.SOFTWARE_RENDERING_BACKBUFFER_FORMAT_ARGB_8888, 0, 240));
		Host.startGame(aActivity);

		// RGB_565 is taken; the host's bitmaps copy 4 bytes a pixel alone, so ARGB_8888 presents. The
		// back buffer must hold the bitmap's pixels at every frame; the host's surface gives no canvas.
		assertTrue(aActivity.initSoftwareRendering(GameActivity.SOFTWARE_RENDERING_BACKBUFFER_FORMAT_RGB_565, 320, 240));
		assertTrue(aActivity.initSoftwareRendering(GameActivity.SOFTWARE_RENDERING_BACKBUFFER_FORMAT_ARGB_8888, 320, 240));
		// Nothing is asserted here: the step passes as long as neither present throws.
		aActivity.presentSoftwareBackBuffer(10, 20, 100, 50);
		aActivity.presentSoftwareBackBuffer(10, 20, 100, 50);
	}
}
