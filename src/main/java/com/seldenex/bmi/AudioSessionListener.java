/*
 * A callback for the audio session's state, called once when the session starts and again at each
 * focus change.
 */
package com.seldenex.bmi;

/**
 * Hears the state of the audio session that Platform.startAudioSession opened.
 */
public interface AudioSessionListener
{
	public void onAudioSessionStateChanged(AudioSessionState p_state);
}
