/*
 * Stand-in for the device's EGL context (see EGLImpl): a handle, with no GL behind it. Android's
 * own class builds a GLImpl whose natives only a device binds.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext
{
	final long m_handle;
	
	public EGLContextImpl(long p_handle)
	{
		m_handle = p_handle;
	}
	
	@Override
	public GL getGL()
	{
		// This stub always gives null, unlike Android's class, which returns its GL wrapper.
		return null;
	}
}
