/*
 * Each state carries a fixed int for the engine: AudioTest expects 1, 0, 2 and 1 for a gain, a
 * loss, a transient loss and a gain.
 */
package com.seldenex.bmi;

/**
 * The audio session's states, as the audio focus leaves them.
 */
public enum AudioSessionState
{
	/**
	 * The numeric values, not the ordinals, are what onAudioSessionStateChangedNative sends across
	 * JNI; keep them stable.
	 */
	Inactive(0),		// The focus is lost for good.
	Active(1),			// The game holds the focus.
	Interrupted(2);		// The focus is lost for a while (a call, a notification) and comes back.

	/**
	 * Read directly, never through ordinal().
	 */
	public int value;

	AudioSessionState(int v)
	{
		value = v;
	}
}
