/*
 * Static helpers over Android system services for GameActivity, each taking the context it needs.
 * OBB paths resolve against the package's folder in external storage, and each ObbFile gets the
 * StorageManager. The audio session keeps its focus listener in a static field from
 * startAudioSession to stopAudioSession, so a stop must follow a start. A second start replaces
 * the stored listener.
 */
package com.seldenex.bmi;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * The platform services that GameActivity uses: storage and OBB files, the audio session and the
 * game's task.
 */
public class Platform
{
	/// The API level this Java layer is built for: the manifest's target SDK.
	public static final int API_LEVEL = 34;
	
	/// The focus listener of the open audio session, which stopAudioSession gives back.
	private static AudioManager.OnAudioFocusChangeListener s_audioFocusListener = null;
	
	//==================================================================================================================
	// Storage and OBB files
	//==================================================================================================================
	/**
	 * A bare name or relative path lies in Android/obb/<package>/ of external storage, where
	 * GameActivity.initObbFiles looks; an absolute path stays as it is.
	 */
	public static String createFullObbFilePath(Context p_context, String p_sObbFilePath)
	{
		// Example: "dlc/a.obb" becomes <external storage>/Android/obb/<package>/dlc/a.obb, while
		// "/data/a.obb" comes back unchanged, as ObbTest checks.
		if (new File(p_sObbFilePath).isAbsolute())
			return p_sObbFilePath;
		
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/obb/" + p_context.getPackageName() + "/" + p_sObbFilePath;
	}
	
	public static ObbFile createObbFile(Context p_context, String p_sObbFilePath, String p_sKey, ObbMountListener p_listener)
	{
		// The StorageManager is fetched on each call; every ObbFile keeps the one it was given.
		StorageManager aStorageManager = (StorageManager)p_context.getSystemService(Context.STORAGE_SERVICE);
		return new ObbFile(aStorageManager, createFullObbFilePath(p_context, p_sObbFilePath), p_sKey, p_listener);
	}
	
	/// The application's folder on external storage, empty while that storage is not there.
	public static String getExternalStoragePath(Context p_context)
	{
		File aDirectory = p_context.getExternalFilesDir(null);
		return (aDirectory != null) ? aDirectory.getAbsolutePath() : "";
	}
	
	//==================================================================================================================
	// Audio session
	//==================================================================================================================
	/**
	 * Takes the audio focus for the music stream and reports the session's state to the listener,
	 * at once and at each focus change.
	 */
	public static void startAudioSession(Context p_context, final AudioSessionListener p_listener)
	{
		AudioManager aAudioManager = (AudioManager)p_context.getSystemService(Context.AUDIO_SERVICE);
		// Stored before the request so that stopAudioSession can abandon the very listener object
		// the system registered.
		s_audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
		{
			// Example: AUDIOFOCUS_GAIN (1) gives Active, AUDIOFOCUS_LOSS (-1) gives Inactive, and
			// AUDIOFOCUS_LOSS_TRANSIENT (-2) or AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3) gives
			// Interrupted.
			@Override
			public void onAudioFocusChange(int p_nFocusChange)
			{
				// A gain is positive; the transient losses (ducking included) are below AUDIOFOCUS_LOSS.
				if (p_nFocusChange > 0)
					p_listener.onAudioSessionStateChanged(AudioSessionState.Active);
				else if (p_nFocusChange == AudioManager.AUDIOFOCUS_LOSS)
					p_listener.onAudioSessionStateChanged(AudioSessionState.Inactive);
				else
					p_listener.onAudioSessionStateChanged(AudioSessionState.Interrupted);
			}
		};
		
		int nResult = aAudioManager.requestAudioFocus(s_audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// The listener hears only later changes, so the grant result is reported here; a refused
		// request reports Inactive.
		p_listener.onAudioSessionStateChanged(nResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? AudioSessionState.Active : AudioSessionState.Inactive);
	}
	
	public static void stopAudioSession(Context p_context)
	{
		AudioManager aAudioManager = (AudioManager)p_context.getSystemService(Context.AUDIO_SERVICE);
		// Focus is matched by listener object, which is why the one from startAudioSession was
		// kept in the static field.
		aAudioManager.abandonAudioFocus(s_audioFocusListener);
		s_audioFocusListener = null;
	}
	
	//==================================================================================================================
	// Task control
	//==================================================================================================================
	/**
	 * Brings the game's task back to the front after GameActivity.requestStop sent it back.
	 */
	public static void requestStart(GameActivity p_activity)
	{
		Intent aIntent = new Intent(p_activity, p_activity.getClass());
		// REORDER_TO_FRONT brings the existing GameActivity in the task to the front instead of
		// stacking a new instance.
		aIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		p_activity.startActivity(aIntent);
	}
}
