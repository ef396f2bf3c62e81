/*
 * Stand-in for the device's EGL. Android's own com.google.android.gles_jni.EGLImpl binds natives
 * that only a device has; this class, earlier on the class path, takes its place: a plain device
 * with one display, where every config request is met by one config that keeps the request's
 * buffer and depth sizes, every create answers a fresh handle and nothing fails. It lives outside
 * Robolectric's sandbox, so it uses no android.* class.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10
{
	private static final EGLDisplay	s_display		= new EGLDisplayImpl(1);
	private long					m_nextHandle	= 1;
	
	/// The one config, as the request asked for it.
	private static class Config extends EGLConfig
	{
		final int m_nBufferSize, m_nDepthSize;
		
		Config(int p_nBufferSize, int p_nDepthSize)
		{
			m_nBufferSize	= p_nBufferSize;
			m_nDepthSize	= p_nDepthSize;
		}
	}
	
	private synchronized long newHandle()
	{
		return m_nextHandle++;
	}
	
	public EGLDisplay eglGetDisplay(Object p_nativeDisplay)
	{
		return s_display;
	}
	
	public boolean eglInitialize(EGLDisplay p_display, int[] p_version)
	{
		if (p_version != null)
		{
			p_version[0] = 1;
			p_version[1] = 4;
		}
		return true;
	}
	
	public boolean eglChooseConfig(EGLDisplay p_display, int[] p_attributes, EGLConfig[] p_configs, int p_nConfigSize, int[] p_numConfig)
	{
		int nBufferSize = 0, nDepthSize = 0;
		for (int i = 0; i + 1 < p_attributes.length && p_attributes[i] != EGL_NONE; i += 2)
		{
			if (p_attributes[i] == EGL_BUFFER_SIZE)
				nBufferSize = p_attributes[i + 1];
			else if (p_attributes[i] == EGL_DEPTH_SIZE)
				nDepthSize = p_attributes[i + 1];
		}
		if (p_configs != null && p_nConfigSize > 0)
			p_configs[0] = new Config(nBufferSize, nDepthSize);
		// Exactly one config is reported whatever the request, so no request ever goes unmet,
		// unlike EGL, which can report zero matches.
		p_numConfig[0] = 1;
		return true;
	}
	
	public boolean eglGetConfigAttrib(EGLDisplay p_display, EGLConfig p_config, int p_nAttribute, int[] p_value)
	{
		// Only buffer and depth size are answered; any other attribute gives false, while EGL
		// answers every attribute of a config.
		if (p_nAttribute == EGL_BUFFER_SIZE)
			p_value[0] = ((Config)p_config).m_nBufferSize;
		else if (p_nAttribute == EGL_DEPTH_SIZE)
			p_value[0] = ((Config)p_config).m_nDepthSize;
		else
			return false;
		return true;
	}
	
	public boolean eglGetConfigs(EGLDisplay p_display, EGLConfig[] p_configs, int p_nConfigSize, int[] p_numConfig)
	{
		return eglChooseConfig(p_display, new int[] { EGL_NONE }, p_configs, p_nConfigSize, p_numConfig);
	}
	
	public EGLContext eglCreateContext(EGLDisplay p_display, EGLConfig p_config, EGLContext p_shareContext, int[] p_attributes)
	{
		return new EGLContextImpl(newHandle());
	}
	
	public EGLSurface eglCreatePbufferSurface(EGLDisplay p_display, EGLConfig p_config, int[] p_attributes)
	{
		return new EGLSurfaceImpl(newHandle());
	}
	
	public EGLSurface eglCreatePixmapSurface(EGLDisplay p_display, EGLConfig p_config, Object p_nativePixmap, int[] p_attributes)
	{
		return new EGLSurfaceImpl(newHandle());
	}
	
	public EGLSurface eglCreateWindowSurface(EGLDisplay p_display, EGLConfig p_config, Object p_nativeWindow, int[] p_attributes)
	{
		return new EGLSurfaceImpl(newHandle());
	}
	
	public boolean eglDestroyContext(EGLDisplay p_display, EGLContext p_context)	{ return true; }
	public boolean eglDestroySurface(EGLDisplay p_display, EGLSurface p_surface)	{ return true; }
	public boolean eglMakeCurrent(EGLDisplay p_display, EGLSurface p_draw, EGLSurface p_read, EGLContext p_context) { return true; }
	public boolean eglSwapBuffers(EGLDisplay p_display, EGLSurface p_surface)		{ return true; }
	public boolean eglCopyBuffers(EGLDisplay p_display, EGLSurface p_surface, Object p_nativePixmap) { return true; }
	public boolean eglTerminate(EGLDisplay p_display)								{ return true; }
	public boolean eglReleaseThread()												{ return true; }
	public boolean eglWaitGL()														{ return true; }
	public boolean eglWaitNative(int p_nEngine, Object p_bindTarget)				{ return true; }
	/**
	 * This is always EGL_SUCCESS here; EGL reports the error of the last failed call.
	 */
	public int eglGetError()														{ return EGL_SUCCESS; }
	/**
	 * This stays EGL_NO_CONTEXT even after eglMakeCurrent, unlike EGL, which returns the context
	 * made current on this thread.
	 */
	public EGLContext eglGetCurrentContext()										{ return EGL_NO_CONTEXT; }
	public EGLDisplay eglGetCurrentDisplay()										{ return EGL_NO_DISPLAY; }
	public EGLSurface eglGetCurrentSurface(int p_nReadDraw)						{ return EGL_NO_SURFACE; }
	public boolean eglQueryContext(EGLDisplay p_display, EGLContext p_context, int p_nAttribute, int[] p_value) { return false; }
	public boolean eglQuerySurface(EGLDisplay p_display, EGLSurface p_surface, int p_nAttribute, int[] p_value) { return false; }
	public String eglQueryString(EGLDisplay p_display, int p_nName)				{ return ""; }
}
