/*
 * Tests under Robolectric that a GameActivity's audio routes volume keys to the music stream and
 * passes focus changes on to the engine. They also check that audio opens only after requestAudio,
 * closes on stop and reopens on restart. Host supplies the launched activity and the captured log
 * lines.
 */
package com.seldenex.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AudioTest
{
	@Test
	public void requestedAudioFollowsTheFocus()
	{
		GameActivity aActivity = Host.launch().get();
		// Drops the launch's log lines so the expected engine list starts at the request.
		ShadowLog.clear();
		aActivity.requestAudio();

		assertEquals(AudioManager.STREAM_MUSIC, aActivity.getVolumeControlStream());
		ShadowAudioManager.AudioFocusRequest aRequest = shadowOf(aActivity.getSystemService(AudioManager.class)).getLastAudioFocusRequest();
		assertEquals(AudioManager.STREAM_MUSIC, aRequest.streamType);
		aRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		aRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		aRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// The request itself reports 1, then loss gives 0, transient loss gives 2 and regaining
		// focus gives 1 again.
		assertEquals(Arrays.asList("onAudioSessionStateChangedNative 1", "onAudioSessionStateChangedNative 0",
				"onAudioSessionStateChangedNative 2", "onAudioSessionStateChangedNative 1"), Host.engine());
	}

	@Test
	public void stopClosesAndStartReopensRequestedAudioOnly()
	{
		ActivityController<GameActivity> aController = Host.launch();
		ShadowAudioManager aAudio = shadowOf(aController.get().getSystemService(AudioManager.class));
		// Before requestAudio, a full stop and restart cycle must neither take nor abandon focus,
		// nor start the device.
		aController.pause().stop().restart().resume();
		assertNull(aAudio.getLastAbandonedAudioFocusListener());
		assertNull(aAudio.getLastAudioFocusRequest());
		assertEquals(Collections.emptyList(), Host.log("FMOD"));

		aController.get().requestAudio();
		AudioManager.OnAudioFocusChangeListener aFirst = aAudio.getLastAudioFocusRequest().listener;
		aController.pause().stop();
		assertEquals(aFirst, aAudio.getLastAbandonedAudioFocusListener());
		aController.restart();
		// Restart requests focus again with a new listener rather than reusing the abandoned one.
		assertTrue(aAudio.getLastAudioFocusRequest().listener != aFirst);
		assertEquals(Arrays.asList("FMODAudioDevice start", "FMODAudioDevice stop", "FMODAudioDevice start"), Host.log("FMOD"));
	}
}
