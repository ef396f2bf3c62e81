/*
 * Stand-in for FMOD's org.fmod.FMODAudioDevice, the audio output that FMOD's native mixer writes
 * to. There is no FMOD here: start() and stop() only say so in the log.
 */
package org.fmod;

import android.util.Log;

public class FMODAudioDevice
{
	public void start()
	{
		// Only logs; FMOD's start begins feeding the mixer's output to the device.
		Log.i("FMOD", "FMODAudioDevice start");
	}
	
	public void stop()
	{
		Log.i("FMOD", "FMODAudioDevice stop");
	}
}
