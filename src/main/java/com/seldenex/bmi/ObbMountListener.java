/*
 * Called from ObbFile.onObbStateChange with the file, and with whether the system reported the
 * state that was requested.
 */
package com.seldenex.bmi;

/**
 * Hears the system's answer to an ObbFile's mount or unmount request.
 */
public interface ObbMountListener
{
	public void onObbMountCompleted(ObbFile obbFile, boolean bSuccess);
	
	public void onObbUnmountCompleted(ObbFile obbFile, boolean bSuccess);
}
