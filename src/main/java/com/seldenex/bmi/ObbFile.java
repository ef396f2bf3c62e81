/*
 * Tracks one OBB file's mount state across asynchronous StorageManager requests. asyncMount and
 * asyncUnmount set a pending state and send a request with this object as its listener.
 * onObbStateChange settles the state from the system's status and tells the ObbMountListener
 * whether the request succeeded. getState checks the file on disk first, so a deleted file reads
 * as Invalid whatever state is stored.
 */
package com.seldenex.bmi;

import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * One OBB expansion file at a full path, mounted and unmounted through the platform's
 * StorageManager. The system answers each request through onObbStateChange, which passes the
 * result on to the ObbMountListener.
 */
public class ObbFile extends OnObbStateChangeListener
{
	private final StorageManager	m_storageManager;
	private final String			m_sObbFullPath;
	private final String			m_sKey;
	private final ObbMountListener	m_listener;
	
	/// The request under way, or where the system's last answer left the file.
	private ObbFileState			m_state				= ObbFileState.Unmounted;
	
	public ObbFile(StorageManager p_storageManager, String p_sObbFullPath, String p_sKey, ObbMountListener p_listener)
	{
		m_storageManager	= p_storageManager;
		m_sObbFullPath		= p_sObbFullPath;
		m_sKey				= p_sKey;
		m_listener			= p_listener;
	}
	
	public String getObbFullPath()
	{
		return m_sObbFullPath;
	}
	
	public ObbFileState getState()
	{
		if (!new File(m_sObbFullPath).isFile())
			return ObbFileState.Invalid;
		
		// A file that the system mounted before this object knew of it counts as mounted.
		if (m_state == ObbFileState.Unmounted && m_storageManager.isObbMounted(m_sObbFullPath))
			return ObbFileState.Mounted;
		
		return m_state;
	}
	
	/// Where the system mounted the file, or null.
	public String getMountedPath()
	{
		return m_storageManager.getMountedObbPath(m_sObbFullPath);
	}
	
	/**
	 * Asks the system to mount the file; false when it refuses the request. The answer comes later.
	 */
	public boolean asyncMount()
	{
		// The previous state is kept so that a refused mount restores it; otherwise a stale
		// Mounting would make a later error answer read as a failed mount.
		ObbFileState ePreviousState = m_state;
		m_state = ObbFileState.Mounting;
		if (!m_storageManager.mountObb(m_sObbFullPath, m_sKey, this))
		{
			m_state = ePreviousState;
			return false;
		}
		return true;
	}
	
	/**
	 * Asks the system to unmount the file, even while it is in use when p_bForce is set.
	 */
	public boolean asyncUnmount(boolean p_bForce)
	{
		m_state = ObbFileState.Unmounting;
		return m_storageManager.unmountObb(m_sObbFullPath, p_bForce, this);
	}
	
	@Override
	public void onObbStateChange(String p_sPath, int p_nState)
	{
		super.onObbStateChange(p_sPath, p_nState);
		
		// Read before the state changes: it separates an error answer to a mount request from one
		// to an unmount request.
		boolean bMountRequest = (m_state == ObbFileState.Mounting);
		if (p_nState == MOUNTED)
		{
			m_state = ObbFileState.Mounted;
			m_listener.onObbMountCompleted(this, true);
		}
		else if (p_nState == UNMOUNTED)
		{
			m_state = ObbFileState.Unmounted;
			m_listener.onObbUnmountCompleted(this, true);
		}
		else if (bMountRequest)
		{
			// An error: the file stays where the request found it.
			m_state = ObbFileState.Unmounted;
			m_listener.onObbMountCompleted(this, false);
		}
		else
		{
			// An unmount that failed leaves the file mounted.
			m_state = ObbFileState.Mounted;
			m_listener.onObbUnmountCompleted(this, false);
		}
	}
}
