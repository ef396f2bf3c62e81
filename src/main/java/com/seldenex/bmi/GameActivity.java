/*
 * Hosts a native game engine inside an Android activity. It loads the native libraries, creates a
 * native counterpart identified by an int handle, and forwards lifecycle, configuration, surface,
 * key, touch, audio-session and OBB-mount events to that handle through native methods. The native
 * side calls the public methods here to set up EGL, build a window surface or a software back
 * buffer, start audio, mount expansion files, set options and show ads. EGL setup depends on a
 * fixed order (eglInit, eglChooseConfig, eglCreateContext, then eglBindSurface), because each step
 * reads fields the one before it filled. A semaphore that starts with no permits makes the view
 * build posted by initWindowSurface wait until an EGL configuration is chosen, and a native mutex
 * guards the options map and the system-managed key set.
 */
package com.seldenex.bmi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.opengl.EGL14;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.seldenex.bmi.ad.AdMobManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.fmod.FMODAudioDevice;

/**
 * Besides forwarding lifecycle calls, the class is the surface holder callback, the OBB mount
 * listener and the audio session listener, so surface, mount and audio-session results arrive here
 * and are passed on with m_nativeHandle.
 */
public class GameActivity extends Activity implements SurfaceHolder.Callback, ObbMountListener, AudioSessionListener
{
	/// Constructor.
	public GameActivity()
	{
        // The semaphore field is built with one permit, and draining it here leaves zero. The
        // first acquire in initWindowSurface therefore waits for the release done by a successful
        // eglChooseConfig.
        m_applicationSemaphore.drainPermits();
	}
	
	/// Tell if the start should be delayed with the appropriate intent parameter.
	protected boolean debugShouldDelayStart()
	{
		// Only whether a string is present under the key matters, and any string value turns the
		// delay on. The extras bundle is null when the intent carries no extras, and a value of
		// another type under that key reads as null and does not turn it on.
		Bundle aBundle = getIntent().getExtras();
		return (aBundle != null && aBundle.getString("debug_delay_start") != null);
	}
	
	/**
	 * Gets the current time in milliseconds since system start.
	 * @return The current time.
	 */
	public long getUptimeMillis()
	{
		// Uptime does not advance while the device is in deep sleep, so intervals built from it
		// leave out sleep time.
		return SystemClock.uptimeMillis();
	}
	
    /**
     * Change the current application title.
     * @param p_newTitle the new title of the game activity.
     */
    public void changeTitle(final String p_newTitle)
    {
        // The title is changed later on the UI thread, so this can be called from any thread and
        // returns before the title changes.
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                GameActivity.this.setTitle(p_newTitle);
            }
        });
    }
	
    /**
     * Request the GameActivity to finish on the UI Thread.
     */
    public void requestFinish()
    {
        // finish() is posted rather than called, so a caller on another thread returns at once,
        // and the activity's onPause/onStop/onDestroy follow on the UI thread.
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                GameActivity.this.finish();
            }
        });
    }
    
    /**
     * Set an option.
     * @param p_sKey the option key.
     * @param p_sValue the option value.
     */
    public void setOption(String p_sKey, String p_sValue)
    {
    	Log.v("GameActivity", String.format("setOption(\"%s\", \"%s\")", p_sKey, p_sValue));
    	
    	// The options map is also read by _getConfiguredScreenOrientation in onResume, so a
    	// "ScreenOrientation" option set here takes effect at the next resume.
    	lockNativeMutex(m_nativeHandle);
    	m_options.put(p_sKey, p_sValue);
    	unlockNativeMutex(m_nativeHandle);
    }
    
    public void requestAudio()
    {
        Log.v("GameActivity", "requestAudio");
        // The flag stays set, which makes onStart call this method again after every stop, and
        // onStop stop the device and session.
        m_bAudioRequested = true;
        // The audio session is started before the FMOD device, and onStop stops them in the
        // reverse order.
        startAudioSession();
        m_FMODAudioDevice.start();
    }
	
	/**
     * Request the GameActivity to start on the UI Thread.
	 */
	public void requestStart()
	{
        Log.v("MultiScreen", "requestStart");
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                // The platform helper is given the activity and runs on the UI thread, whatever
                // thread called requestStart.
                Platform.requestStart(GameActivity.this);
            }
        });
	}
	
    /**
     * Request the GameActivity to stop on the UI Thread.
     */
	public void requestStop()
	{
        Log.v("MultiScreen", "requestStop");
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                // Passing true moves the whole task to the back even when this activity is not its
                // root. The activity is not finished, so onStop follows but onDestroy does not.
                GameActivity.this.moveTaskToBack(true);
            }
		});
	}
	
	public void setSystemManagedKeyCodes(int[] p_keyCodes)
	{
		lockNativeMutex(m_nativeHandle);
		
		// The previous set is replaced, not merged. Duplicate codes collapse into one entry, and
		// an empty array clears the set so that, while key input is enabled, every key goes to
		// native code.
		m_systemManagedKeys.clear();
		for(int i=0; i<p_keyCodes.length; ++i)
			m_systemManagedKeys.add(p_keyCodes[i]);
		
		unlockNativeMutex(m_nativeHandle);
	}
	
	//==================================================================================================================
	// EGL functions
	//==================================================================================================================
    public boolean eglInit()
    {
    	// eglInit is the first EGL step. It fills m_eglDisplay, which eglChooseConfig,
    	// eglCreateContext and the others all use.
    	boolean bSuccess = false;
    	
    	// s_EGL is static, so every instance shares the same EGL entry point.
    	s_EGL = (EGL10)EGLContext.getEGL();
    	
    	m_eglDisplay = s_EGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // When there is no display, the method returns false and m_eglDisplay keeps
        // EGL_NO_DISPLAY, which eglExit treats as nothing to tear down.
        if(m_eglDisplay == EGL10.EGL_NO_DISPLAY)
        {
        	Log.e("GameActivity", "Cannot acquire the EGL display");
        }
        else
        {
            // eglInitialize writes the major and minor version into the two slots. For example, an
            // EGL 1.4 driver gives iVers = {1, 4}.
            int[] iVers = new int[2];
            if(!s_EGL.eglInitialize(m_eglDisplay, iVers))
            {
                Log.e("GameActivity", "Could not initialize EGL");
            }
            else
            {
                Log.v("GameActivity", String.format("EGL version : %d.%d", iVers[0], iVers[1]));

                // Load device metrics.
                m_metrics = new android.util.DisplayMetrics();
                if (m_metrics != null)
                {
                    // The pixel sizes are kept in their own fields for
                    // getDeviceMetricsWidth/Height, which return 0 until this step succeeds.
                    getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
                    m_metricsWidthPixels	= m_metrics.widthPixels;
                    m_metricsHeightPixels	= m_metrics.heightPixels;
                    Log.v("graphic", String.format("Device metrics : %d.%d", m_metricsWidthPixels, m_metricsHeightPixels));
                }
                
                bSuccess = true;
            }
        }
    	
    	return bSuccess;
    }
    
    /**
     * The application size is stored even when no configuration is found. initWindowSurface passes
     * it to the view after its semaphore wait, so the view sees the values set here.
     */
    public boolean eglChooseConfig(int p_eglBufferSize, int p_eglDepthSize, int p_appSizeWidth, int p_appSizeHeight)
    {
    	boolean bSuccess = false;

        // Setup the user requested configuration and chose an EGL configuration.
        m_appSizeWidth   = p_appSizeWidth;
        m_appSizeHeight  = p_appSizeHeight;
        // The list holds attribute/value pairs ended by EGL_NONE. Both the window and the pbuffer
        // surface bits are asked for because the one chosen config serves the 1x1 pbuffer made in
        // eglCreateContext and the window surface made in eglBindSurface.
        int[] iEGLConfig = {
            EGL10.EGL_BUFFER_SIZE,  p_eglBufferSize,
            EGL10.EGL_DEPTH_SIZE,   p_eglDepthSize,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE
        };

        /* Choose the most suitable EGL configuration. */
        EGLConfig[] aEGLConfigs             = new EGLConfig[1];
        int[]       aNumberOfSupportedConfig= new int[1];
        // Room for one config is given, so at most the first (best-sorted) match comes back, and
        // the total count goes into aNumberOfSupportedConfig.
        if(!s_EGL.eglChooseConfig(m_eglDisplay, iEGLConfig, aEGLConfigs, 1, aNumberOfSupportedConfig))
        {
            Log.e("GameActivity", String.format("Could not find a matching EGL config : %d.", s_EGL.eglGetError()));
        }
        else
        {
        	// When nothing matches, the count is 0, the method returns false and no permit is
        	// released, so a view build waiting in initWindowSurface stays waiting.
        	if( aNumberOfSupportedConfig[0] != 1 )
        	{
	        	Log.e("GameActivity", String.format("Unexpected error, found %d matching EGL config instead of 1.", aNumberOfSupportedConfig[0]));
        	}
        	else
        	{
	            // m_eglConfig is read later by eglCreateContext and by eglBindSurface, so both
	            // surfaces and the context share one pixel format.
	            m_eglConfig = aEGLConfigs[0];
	
	            int[] eglCBufferSize    = new int[1];
	            int[] eglColorSizeR     = new int[1];
	            int[] eglColorSizeG     = new int[1];
	            int[] eglColorSizeB     = new int[1];
	            int[] eglColorSizeA     = new int[1];
	            // These queries only feed the log line below and do not affect the result.
	            s_EGL.eglGetConfigAttrib(m_eglDisplay, aEGLConfigs[0], EGL10.EGL_BUFFER_SIZE, eglCBufferSize);
	            s_EGL.eglGetConfigAttrib(m_eglDisplay, aEGLConfigs[0], EGL10.EGL_RED_SIZE, eglColorSizeR);
	            s_EGL.eglGetConfigAttrib(m_eglDisplay, aEGLConfigs[0], EGL10.EGL_GREEN_SIZE, eglColorSizeG);
	            s_EGL.eglGetConfigAttrib(m_eglDisplay, aEGLConfigs[0], EGL10.EGL_BLUE_SIZE, eglColorSizeB);
	            s_EGL.eglGetConfigAttrib(m_eglDisplay, aEGLConfigs[0], EGL10.EGL_ALPHA_SIZE, eglColorSizeA);
	            Log.v("GameActivity", String.format(
	                "GL Color Buffer:  %d bits (R%d G%d B%d A%d)\n",
	                eglCBufferSize[0], eglColorSizeR[0],
	                eglColorSizeG[0], eglColorSizeB[0],
	                eglColorSizeA[0]
	            ));

                // Allow the surface creation.
                m_applicationSemaphore.release();
	            
	            // Each successful call adds one permit and each posted view build takes one. A
	            // second successful call therefore leaves a spare permit for a later build.
	            bSuccess = true;
        	}
        }

        return bSuccess;
    }

    public int getDeviceMetricsWidth()
    {
        // This stays 0 until eglInit has read the display metrics.
        return m_metricsWidthPixels;
    }

    public int getDeviceMetricsHeight()
    {
        return m_metricsHeightPixels;
    }

    public boolean eglCreateContext()
    {
    	// eglCreateContext needs m_eglDisplay from eglInit and m_eglConfig from eglChooseConfig.
    	// On success the context is current on the calling thread with the offscreen surface.
    	boolean bSuccess = false;
    	
        // Setup the requested OpenGL ES2.0
        // The attribute list asks for an OpenGL ES 2 context, matching the ES2 renderable type in
        // eglChooseConfig.
        int[] contextAttrs = {
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL10.EGL_NONE
        };

        // Create an OpenGLES context matching one of the HW config.
        m_eglContext = s_EGL.eglCreateContext(m_eglDisplay, m_eglConfig, EGL10.EGL_NO_CONTEXT, contextAttrs);
        // Passing EGL_NO_CONTEXT as the share context means the new context shares no objects with
        // any other context.
        if (m_eglContext == EGL10.EGL_NO_CONTEXT)
        {
            Log.e("GameActivity", String.format("Unable to create EGL context (eglError: %d)", s_EGL.eglGetError()));
        }
        else
        {
            //Bind the surface to the EGL context.
            m_eglOffscreenSurface = s_EGL.eglCreatePbufferSurface(m_eglDisplay, m_eglConfig, new int[] { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE });
            // The 1x1 pbuffer lets the context be current before any window exists.
            // eglDestroySurface rebinds it so GL work can go on while no window surface is
            // present.
            if (m_eglOffscreenSurface == EGL10.EGL_NO_SURFACE)
            {
                 Log.e("GameActivity", String.format("Unable to create offscreen surface (eglError: %d)", s_EGL.eglGetError()));
            }
            else
            {
                // When binding fails, the context and the pbuffer stay in their fields, and
                // eglExit destroys them later.
                if(!s_EGL.eglMakeCurrent(m_eglDisplay, m_eglOffscreenSurface, m_eglOffscreenSurface,  m_eglContext))
                {
                    Log.e("GameActivity", String.format("Unable to bind offscreen surface to EGL context (eglError:  %d).", s_EGL.eglGetError()));
                }
                else
                {
                	bSuccess = true;
                }
            }
        }

        return bSuccess;
    }

    public boolean eglBindSurface()
    {
        boolean bSuccess = false;

        // Before the posted view build in initWindowSurface has run, m_gameView is null and the
        // method returns false without touching EGL.
        if(m_gameView != null)
        {
            // The view's surface holder serves as the native window, and no attribute list is
            // passed, so the surface takes its defaults from m_eglConfig.
            m_eglSurface = s_EGL.eglCreateWindowSurface(m_eglDisplay, m_eglConfig, m_gameView.getHolder(), null);
            if (m_eglSurface == EGL10.EGL_NO_SURFACE)
            {
                // The error is read once, which also clears it. Only EGL_BAD_NATIVE_WINDOW yields
                // true, and then m_eglSurface stays EGL_NO_SURFACE while the pbuffer remains
                // current. Any other error yields false.
                if(s_EGL.eglGetError() == EGL10.EGL_BAD_NATIVE_WINDOW)
                {
                    Log.e("GameActivity", "eglCreateWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                    bSuccess = true;
                }
            }
            else
            {
                // The window surface is bound as both draw and read surface, which replaces the
                // pbuffer binding made in eglCreateContext.
                if(!s_EGL.eglMakeCurrent(m_eglDisplay, m_eglSurface, m_eglSurface, m_eglContext))
                {
                	Log.e("GameActivity", String.format("Unable to bind EGL surface to EGL context (eglError:  %d).", s_EGL.eglGetError()));
   				}
                else
                {
                	bSuccess = true;
                }
            }
        }

        return bSuccess;
    }
    
    public boolean eglDestroySurface()
    {
    	boolean bSuccess = false;
    	
	    // The pbuffer is made current first so the window surface is no longer bound when it is
	    // destroyed, and the context keeps a surface to draw to.
	    if(!s_EGL.eglMakeCurrent(m_eglDisplay, m_eglOffscreenSurface, m_eglOffscreenSurface,  m_eglContext))
	    {
	        Log.e("GameActivity", String.format("Unable to bind offscreen surface to EGL context (eglError:  %d).", s_EGL.eglGetError()));
	    }
	    else
	    {
	    	// A second call finds EGL_NO_SURFACE and only rebinds the pbuffer. It still returns
	    	// true.
	    	if(m_eglSurface != EGL10.EGL_NO_SURFACE)
	    	{
	    		s_EGL.eglDestroySurface(m_eglDisplay, m_eglSurface);
	    		m_eglSurface = EGL10.EGL_NO_SURFACE;
	    	}
	    	
	    	bSuccess = true;
	    }    	

        return bSuccess;
    }

    public boolean eglExit()
    {
    	// Every handle is reset at the end, so a second call finds EGL_NO_DISPLAY and does
    	// nothing.
    	if(m_eglDisplay != EGL10.EGL_NO_DISPLAY)
    	{
	    	// The context and surfaces are unbound from this thread before they are destroyed.
	    	s_EGL.eglMakeCurrent(m_eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	
	        if (m_eglContext != EGL10.EGL_NO_CONTEXT)
	        {
	            s_EGL.eglDestroyContext(m_eglDisplay, m_eglContext);
	        }
	        if (m_eglSurface != EGL10.EGL_NO_SURFACE)
	        {
	            s_EGL.eglDestroySurface(m_eglDisplay, m_eglSurface);
	        }
	        if(m_eglOffscreenSurface != EGL10.EGL_NO_SURFACE)
	        {
	            s_EGL.eglDestroySurface(m_eglDisplay, m_eglOffscreenSurface);
	        }
	
	        // The display is terminated only after the context and both surfaces have been
	        // destroyed.
	        s_EGL.eglTerminate(m_eglDisplay);
	        
	        m_eglDisplay			= EGL10.EGL_NO_DISPLAY;
	        m_eglContext			= EGL10.EGL_NO_CONTEXT;
	        m_eglSurface			= EGL10.EGL_NO_SURFACE;
	        m_eglOffscreenSurface	= EGL10.EGL_NO_SURFACE;
    	}

        // The result is always true, whatever the individual EGL calls returned.
        return true;
    }

    public boolean eglSwapBuffers()
    {
    	boolean bSwapBuffersSucceeded = true;
    	
    	// m_eglSurface must be the window surface bound by eglBindSurface.
    	if(!s_EGL.eglSwapBuffers(m_eglDisplay, m_eglSurface))
    	{
            // A lost native window is logged but still reported as success, so the caller keeps
            // running. Any other swap error returns false.
            if(s_EGL.eglGetError() == EGL10.EGL_BAD_NATIVE_WINDOW)
            {
                Log.e("GameActivity", "eglSwapBuffers returned EGL_BAD_NATIVE_WINDOW.");
            }
            else
            {
            	bSwapBuffersSucceeded = false;
            }
    	}

    	return bSwapBuffersSucceeded;
    }
    	
    //==================================================================================================================
    // Surface View & Software buffer methods
    //==================================================================================================================
    public boolean initWindowSurface(int p_pixelFormat)
    {
    	boolean bSuccess = false;
    	
    	// The view is built only once. While m_gameView is set, later calls return false.
    	if( m_gameView == null )
    	{
        	// Any other pixel format returns false without posting anything.
        	if (p_pixelFormat == PixelFormat.RGB_565 || p_pixelFormat == PixelFormat.RGB_888 || p_pixelFormat == PixelFormat.RGBA_8888)
        	{
                runOnUiThread(new Runnable()
                {
                    /// The work done by the thread (runs on UI thread).
                    @Override
                    public void run()
                    {
                        // The wait happens on the UI thread, not on the caller's thread. The UI
                        // thread is held until eglChooseConfig succeeds, and the setup steps below
                        // run only after that.
                        try
                        {
                            // Wait until an EGL configuration has been chosen.
                            m_applicationSemaphore.acquireUninterruptibly();

                            // The content view switches from the black empty view to the layout
                            // holding the game view.
                            GameActivity.this.setContentView(R.layout.main);
                            m_gameView = findViewById(R.id.surface);

                            // The application size read here comes from eglChooseConfig, which has
                            // run by the time the semaphore lets this through.
                            m_gameView.init(p_pixelFormat, GameActivity.this, m_appSizeWidth, m_appSizeHeight);
                            m_gameView.setGameActivityInstance(GameActivity.this);
                        }
                        catch(Exception e)
                        {
                            // On any exception the view reference is cleared and the empty view is
                            // shown again. eglBindSurface then returns false, and a later
                            // initWindowSurface call may try again.
                            Log.e("SurfaceView", "Failed to create surface view", e);
                            GameActivity.this.m_gameView = null;
                            GameActivity.this.setContentView(m_emptyView);
                        }
                    }
				});

				// True means the build was posted, not that the view exists yet.
				bSuccess = true;
        	}
    	}
    	
    	return bSuccess;
    }

    /**
     * The bitmap and direct buffer are created by initSoftwareRendering and read by
     * presentSoftwareBackBuffer. Both stay null until the first successful init, and presenting
     * does nothing until then.
     */
    private Bitmap						m_softwareBackBitmap		= null;
    private ByteBuffer					m_softwareBackBuffer		= null;
    /**
     * The source rectangle covers the whole back buffer. The destination rectangle is refilled on
     * each present, so presenting creates no new rectangles.
     */
    private Rect						m_softwareSourceRect		= new Rect();
    private Rect						m_softwareDestinationRect	= new Rect();
    
    /**
     * The back-buffer format codes are the values the caller passes to initSoftwareRendering.
     */
    public static final int SOFTWARE_RENDERING_BACKBUFFER_FORMAT_RGB_565	= 0;
    public static final int SOFTWARE_RENDERING_BACKBUFFER_FORMAT_ARGB_8888	= 1;
    
    public boolean initSoftwareRendering(int p_eBackBufferFormat, int p_nBackBufferWidth, int p_nBackBufferHeight)
    {
    	boolean bSuccess = false;
    	
    	int					nBytesPerPixel			= 0;
    	Bitmap.Config		eBitmapFormat			= null;
    	
    	// An unknown code leaves eBitmapFormat null, which makes the check below fail.
    	switch( p_eBackBufferFormat )
    	{
    	case SOFTWARE_RENDERING_BACKBUFFER_FORMAT_RGB_565 :
    		eBitmapFormat	= Bitmap.Config.RGB_565;
    		nBytesPerPixel	= 2;
    		break;
    	case SOFTWARE_RENDERING_BACKBUFFER_FORMAT_ARGB_8888 :
    		eBitmapFormat	= Bitmap.Config.ARGB_8888;
    		nBytesPerPixel	= 4;
    		break;
    	}
    	
    	// Zero or negative sizes fail too. On failure any earlier bitmap and buffer are kept
    	// unchanged.
    	if(eBitmapFormat != null && p_nBackBufferWidth > 0 && p_nBackBufferHeight > 0)
    	{
    		m_softwareBackBitmap	= Bitmap.createBitmap(p_nBackBufferWidth, p_nBackBufferHeight, eBitmapFormat);
    		// The byte count is width x height x bytes per pixel. For example, 320 x 240 in
    		// RGB_565 gives 320*240*2 = 153600 bytes. The product is computed as an int, so it
    		// must stay below 2^31.
    		m_softwareBackBuffer	= ByteBuffer.allocateDirect(p_nBackBufferWidth * p_nBackBufferHeight * nBytesPerPixel);
    		
    		m_softwareSourceRect.left	= 0;
    		m_softwareSourceRect.top	= 0;
    		m_softwareSourceRect.right	= p_nBackBufferWidth;
    		m_softwareSourceRect.bottom	= p_nBackBufferHeight;
    		
    		bSuccess = true;
    	}
    	
    	return bSuccess;
    }
    
    public void presentSoftwareBackBuffer(int p_nDestLeft, int p_nDestTop, int p_nDestWidth, int p_nDestHeight)
    {
    	// Presenting does nothing until the view has been built and initSoftwareRendering has
    	// succeeded.
    	if(m_gameView != null && m_softwareBackBitmap != null && m_softwareBackBuffer != null)
    	{
    		// The native-filled buffer is copied into the bitmap on every present, before the
    		// canvas is locked. The copy moves the buffer's position to its end, so each present
    		// reads it from the start.
    		m_softwareBackBuffer.rewind();
    		m_softwareBackBitmap.copyPixelsFromBuffer(m_softwareBackBuffer);
    		
    		SurfaceHolder aSurfaceHolder= m_gameView.getHolder();
    		// lockCanvas returns null when the surface is not ready. The frame is then dropped,
    		// although the bitmap has already been updated.
    		Canvas        aCanvas		= aSurfaceHolder.lockCanvas();
    		if (aCanvas != null)
    		{
    			// The destination is given as a position and a size. For example, left 10, top 20,
    			// width 300, height 200 gives right 310, bottom 220.
    			m_softwareDestinationRect.left		= p_nDestLeft;
    			m_softwareDestinationRect.top		= p_nDestTop;
    			m_softwareDestinationRect.right		= p_nDestLeft + p_nDestWidth;
    			m_softwareDestinationRect.bottom	= p_nDestTop + p_nDestHeight;
    			
    			// The whole back buffer is scaled into the destination rectangle, and a null paint
    			// draws it with default settings.
    			aCanvas.drawBitmap(m_softwareBackBitmap, m_softwareSourceRect, m_softwareDestinationRect, null);
    			
    			// Unlocking posts the drawn frame to the screen. The canvas must not be used after
    			// this call.
    			aSurfaceHolder.unlockCanvasAndPost(aCanvas);
    		}
    	}
    }

    //==================================================================================================================
    // Audio session
    //==================================================================================================================
    public void startAudioSession()
    {
    	// Hardware volume keys then control the music stream while this activity is in front.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// The activity passes itself as the listener, so session changes come back through
    	// onAudioSessionStateChanged.
    	Platform.startAudioSession(this, this);
    }
    
    public void stopAudioSession()
    {
    	Platform.stopAudioSession(this);
    }

    @Override
    public void onAudioSessionStateChanged( AudioSessionState p_state )
    {
        // Only the enum's int value crosses to native code.
        onAudioSessionStateChangedNative(m_nativeHandle, p_state.value);
    }

    //==================================================================================================================
    // OBB Manipulation methods
    //==================================================================================================================
    public String createFullObbFilePath(String p_sObbFilePath)
    {
        return Platform.createFullObbFilePath(this, p_sObbFilePath);
    }

    public boolean mountObbFile(String p_sObbFilePath)
    {
        // Search the OBB file.
        ObbFile aObbFile = Platform.createObbFile(this, p_sObbFilePath, null, this);

        // Mount the file.
        boolean bSuccess = mountObbFile(aObbFile);

        // The file is kept only when mountObbFile returned true, which includes an asynchronous
        // mount still in progress. It is keyed by full path, so mounting the same path again
        // replaces the entry.
        if(bSuccess)
            m_aOtherObbFiles.put(aObbFile.getObbFullPath(), aObbFile);

        return bSuccess;
    }

    public boolean unmountObbFile(String p_sObbFilePath)
    {
        // Build the OBB file object.
        ObbFile aSearchObbFile = Platform.createObbFile(this, p_sObbFilePath, null, this);

        // Search it in the queue.
        ObbFile aObbFile = m_aOtherObbFiles.get(aSearchObbFile.getObbFullPath());

        // With no registered instance, a fresh object is built, and its own state decides whether
        // unmountObbFile does anything.
        if(aObbFile == null)
            aObbFile = Platform.createObbFile(this, p_sObbFilePath, null, this);

        // Unmount the file.
        return unmountObbFile(aObbFile);
    }

    //==================================================================================================================
    protected boolean mountObbFile(ObbFile p_obb)
    {
        boolean bSuccess = false;

        // The main OBB is reported to native code with an empty path, and other OBBs with their
        // full path, so native code can tell them apart.
        String sObbPathToReport = "";
        if( p_obb != null && p_obb != m_mainObbFile )
        {
            sObbPathToReport = p_obb.getObbFullPath();
        }

		// If it is valid but not mounted, asynch mount it.
		if(p_obb == null || p_obb.getState() == ObbFileState.Invalid)
		{
		    // A null or invalid file is reported as unavailable and the method returns false.
		    onObbStateChanged(m_nativeHandle, ObbMountState.Unavailable.value, sObbPathToReport, null);
		    
			bSuccess = false;
		}
		else
		{
			// An already mounted file is reported as mounted at once, with its mounted path.
			if( p_obb.getState() == ObbFileState.Mounted )
			{
			    onObbStateChanged(m_nativeHandle, ObbMountState.Mounted.value, sObbPathToReport, p_obb.getMountedPath());
			}
			else if( p_obb.getState() == ObbFileState.Unmounted || p_obb.getState() == ObbFileState.Unmounting )
			{
				// When the asynchronous mount cannot start, the file is reported unavailable and
				// false is returned straight away.
				if(!p_obb.asyncMount())
				{
					onObbStateChanged(m_nativeHandle, ObbMountState.Unavailable.value, sObbPathToReport, null);
					return false;
				}
				else
				{
					// The final Mounted or Unavailable state arrives later through
					// onObbMountCompleted.
					onObbStateChanged(m_nativeHandle, ObbMountState.Mounting.value, sObbPathToReport, null);
				}
			}
			
			// Any other valid state returns true without a report to native code.
			bSuccess = true;
		}
    	
    	return bSuccess;
    }
    
    //==================================================================================================================
    protected boolean unmountObbFile(ObbFile p_obb)
    {
    	// Only a mounted file is unmounted. Null or any other state returns false and sends
    	// nothing to native code.
    	boolean bSuccess = false;
    	
		// If it is mounted, asynch unmount it.
		if(p_obb != null && p_obb.getState() == ObbFileState.Mounted)
		{
			p_obb.asyncUnmount(true);
			bSuccess = true;
		}
    	
    	return bSuccess;
    }
    
    //==================================================================================================================
    @Override
    public void onObbMountCompleted(ObbFile obbFile, boolean bSuccess)
    {
        // This uses the same rule as mountObbFile: an empty path for the main OBB and the full
        // path for any other.
        String sObbPathToReport = "";
        if( obbFile != null && obbFile != m_mainObbFile )
        {
            sObbPathToReport = obbFile.getObbFullPath();
        }

    	if(bSuccess)
    	{
            // Success passes the mounted path, so native code can read the OBB's contents from
            // there.
            onObbStateChanged(m_nativeHandle, ObbMountState.Mounted.value, sObbPathToReport, obbFile.getMountedPath());
    	}
    	else
    	{
            onObbStateChanged(m_nativeHandle, ObbMountState.Unavailable.value, sObbPathToReport, null);
    		
			// Just log the failure.
			Log.w("OBB", "Failed to mount :" + obbFile.getObbFullPath());
    	}
    }
    
    //==================================================================================================================
    @Override
    public void onObbUnmountCompleted(ObbFile obbFile, boolean success)
    {
		// Unmount results are never reported to native code. A failure is only logged.
		if(!success)
		{
			// Just log the failure.
			Log.w("OBB", "Failed to unmount :" + obbFile.getObbFullPath());
		}
    }
    
    //==================================================================================================================
    public int getExternalStorageState()
    {
    	String aExternalStorageState = Environment.getExternalStorageState();

		// The storage state is mapped to the native codes: mounted 1, read-only 2, and every other
		// state 0.
		if (Environment.MEDIA_MOUNTED.equals(aExternalStorageState))
		{
		    return ExternalStorageState.Mounted.value;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(aExternalStorageState))
		{
		    return ExternalStorageState.MountedReadOnly.value;
		}
		else
		{
		    return ExternalStorageState.Unavailable.value;
		}
    }

    protected void initObbFiles()
    {
        // OBBs are looked for as main.<version>.<package>.obb under Android/obb/<package> on
        // external storage. With package "com.seldenex.bmi", the name "main.12.com.seldenex.bmi.obb"
        // gives version 12.
        String baseName = getPackageName() + ".obb";
        // The version part must be one or more digits, and the package part is quoted so that its
        // dots match only literal dots.
        Pattern mainPattern = Pattern.compile("main\\.(\\d+)\\." + Pattern.quote(baseName));

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                      + "/Android/obb/" + getPackageName();
        File dir = new File(path);
        // listFiles returns null when the directory is missing, which leaves baseName as
        // "<package>.obb".
        File[] matchingObbs = dir.listFiles();
        if (matchingObbs != null)
        {
            int maxVersion = -1;
            File mainObbFileToUse = null;
            for (File obbFile : matchingObbs)
            {
                String obbFileName = obbFile.getName();
                Matcher matcher = mainPattern.matcher(obbFileName);
                android.util.Log.d("DTI", "Processing OBB: " + obbFileName);
                if (matcher.matches())
                {
                    try
                    {
                        // A digit run too long for an int makes parseInt throw. The exception is
                        // caught, logged and the file skipped.
                        int version = Integer.parseInt(matcher.group(1));
                        // The highest version wins, and among equal versions the first listed is
                        // kept. For example, main.7.<pkg>.obb and main.15.<pkg>.obb give 15.
                        if (maxVersion == -1 || version > maxVersion)
                        {
                            maxVersion = version;
                            mainObbFileToUse = obbFile;
                        }
                    }
                    catch (Exception e)
                    {
                        android.util.Log.e("DTI", "Invalid OBB version: " + matcher.group(1) + " is not a valid integer (in " + obbFileName + ")");
                    }
                } else if (!obbFileName.equals(baseName)) {
                    android.util.Log.e("DTI", "Unrecognized OBB file name: " + obbFileName);
                }
            }
            if (mainObbFileToUse != null)
            {
                baseName = mainObbFileToUse.getName();
            }
            android.util.Log.d("DTI", "Using OBB: " + baseName);
        }

        // Mount the main file.
        m_mainObbFile = Platform.createObbFile(this, baseName, null, this);
        // mountObbFile has already sent Unavailable to native code on failure. Clearing the field
        // here means freeObbFiles has nothing to unmount.
        if(!mountObbFile(m_mainObbFile))
            m_mainObbFile = null;
    }
    
    protected void freeObbFiles()
    {
        // A null or not-mounted main file is ignored by unmountObbFile. The other OBBs kept in
        // m_aOtherObbFiles are not touched here.
        unmountObbFile(m_mainObbFile);
        m_mainObbFile = null;
    }
    
    //==================================================================================================================
    // Asset mapping methods
    //==================================================================================================================
    private native void addAPKAsset(int nativeHandle, String filename, long offset, long length);

    protected void buildAPKContentTables()
    {
    	// The archive is the APK itself, read as a zip so its entries can be listed by name.
    	ZipFile aZip = null;
    	try
    	{
    		String ASSET_DIR = "assets/";
    		
			String     sPackageResourcePath = getPackageResourcePath();
			aZip             				= new ZipFile(sPackageResourcePath);
			AssetManager aAssetManager		= getAssets();
			for (Enumeration<? extends ZipEntry> e = aZip.entries(); e.hasMoreElements();)
			{
			  ZipEntry entry = e.nextElement();
			  
			  // Only file entries under "assets/" are mapped. Directory entries and other parts of
			  // the package are skipped.
			  if(!entry.isDirectory() && entry.getName().startsWith(ASSET_DIR))
			  {
				  // The prefix is stripped to get the asset-manager name. For example,
				  // "assets/data/level1.bin" becomes "data/level1.bin".
				  String sFileName = entry.getName().substring(ASSET_DIR.length());
				  
				  // openFd gives the entry's start offset and length inside the APK file, which
				  // native code uses to read the asset straight from the package path passed to
				  // createNativeActivity.
				  AssetFileDescriptor aFileDescriptor	= aAssetManager.openFd(sFileName);
				  
				  // Each mapped asset is registered with the native handle, so this must run after
				  // createNativeActivity.
				  addAPKAsset(m_nativeHandle, sFileName, aFileDescriptor.getStartOffset(), aFileDescriptor.getLength());
				  
				  aFileDescriptor.close();
			  }
			}
    	}
    	catch(IOException e)
    	{
    		// The catch sits outside the loop, so one failing entry (openFd fails on entries that
    		// are stored compressed) ends the scan, and later assets stay unregistered.
    		Log.w("GameActivity", "Failed to pre-read APK content. Expect some file I/O errors", e);
    	}
    	finally
    	{
    		// The archive is closed whether the scan ended or stopped on an error.
    		try { if (aZip != null) aZip.close(); } catch (IOException e) {}
    	}
    }
    
    //==================================================================================================================
    // Static members.
    //==================================================================================================================
    public static EGL10 							s_EGL;
    
    //==================================================================================================================
    // Members for egl management
    //==================================================================================================================
    // Display metrics
    private DisplayMetrics      					m_metrics;
    /**
     * These hold the display's pixel size read by eglInit, and stay 0 before that.
     */
    private int										m_metricsWidthPixels	= 0;
    private int										m_metricsHeightPixels	= 0;

    // EGL
    public  EGLDisplay          					m_eglDisplay			= EGL10.EGL_NO_DISPLAY;
    /**
     * The chosen configuration is null until eglChooseConfig succeeds.
     */
    public  EGLConfig           					m_eglConfig;
    /**
     * The EGL handles start as EGL's "no object" values, which eglExit, eglDestroySurface and the
     * creation checks test against. eglExit sets them back to these values.
     */
    public  EGLContext          					m_eglContext			= EGL10.EGL_NO_CONTEXT;
    public  EGLSurface          					m_eglSurface			= EGL10.EGL_NO_SURFACE;
    public  EGLSurface          					m_eglOffscreenSurface	= EGL10.EGL_NO_SURFACE;

    // Blocks the surface view creation until an EGL configuration has been chosen.
    private final Semaphore     					m_applicationSemaphore = new Semaphore(1);
    
    // Game view.
    protected View									m_emptyView;
    /**
     * The game view is null until the posted build in initWindowSurface succeeds. eglBindSurface
     * and presentSoftwareBackBuffer check it first.
     */
    protected GameActivityView						m_gameView;
    /**
     * The current banner is owned by the ad code on the UI thread. The lifecycle methods pause,
     * resume or destroy it only while it is non-null.
     */
    protected View                                  m_adView;
    /**
     * The application size is set by eglChooseConfig and handed to the game view when it is built.
     */
    private int										m_appSizeWidth			= 0;
    private int										m_appSizeHeight			= 0;

    /**
     * Secondary OBBs are kept by full path so unmountObbFile(String) can find the instance that
     * was mounted.
     */
    private HashMap<String, ObbFile>				m_aOtherObbFiles		= new HashMap<String, ObbFile>();

    //==================================================================================================================
    // Static members.
    //==================================================================================================================
    public static boolean m_sHasInstance = false;

    //==================================================================================================================
    // Meta-data management
    //==================================================================================================================
    public static final String						META_DATA_LIB_NAME = "android.app.lib_name";

    //==================================================================================================================
    // State enumerations.
    //==================================================================================================================
    public	static enum WindowSurfaceState
    {
        /**
         * Tracks which surface callbacks have run. Created means surfaceCreated ran but native
         * code has not been told yet.
         */
        None,
        Created,
        CreatedAndNativeCalled,
    };

    /**
     * The int values are the codes sent to native code through onObbStateChanged.
     */
    public static enum ObbMountState
    {
        Unavailable(0),
        Mounting(1),
        Mounted(2);

        /**
         * This is the code sent to native code for the state.
         */
        public int value;

        ObbMountState(int v)
        {
            value = v;
        }
    }

    /**
     * The int values are what getExternalStorageState returns to its caller.
     */
    public static enum ExternalStorageState
    {
        Unavailable(0),
        Mounted(1),
        MountedReadOnly(2);

        public int value;

        ExternalStorageState(int v)
        {
            value = v;
        }
    }

    /**
     * None until surfaceCreated, and set back to None by surfaceDestroyed.
     */
    protected   WindowSurfaceState                  m_windowSurfaceState    = WindowSurfaceState.None;
    /**
     * This starts as true and is cleared only by a non-duplicate onCreate. The surface,
     * configuration and destroy handlers check it before calling native code.
     */
    protected 	boolean								m_isDestroyed			= true;
    
    //==================================================================================================================
    // Native Activity methods
    //==================================================================================================================
    // Native interface with the Native Activity.
    static {
        // These libraries load when the class is initialised, before onCreate loads the
        // application library named in the manifest.
        System.loadLibrary("fmodex");
        System.loadLibrary("gnustl_shared");
        SIM.loadLibraries();
    }
    /**
     * The native handle is 0 until createNativeActivity returns, and onDestroy sets it back to 0.
     * It is passed to every native call.
     */
    protected	   		int 		                    m_nativeHandle          = 0;
    /**
     * This creates the native activity from the package, storage paths, SDK and API levels and
     * device resolution, and returns the handle used by every other native method.
     */
    private 	native int								createNativeActivity(String sApplicationName, String sAPKPath, String sInternalPath, String sExternalPath, String sStoragePath, int nSDKVersion, int nAPIVersion, int nDisplayWidth, int nDisplayHeight);
    /**
     * This is called once per onCreate, right after the application library is loaded and before
     * the native activity is created.
     */
    private	   	static	native void     				initNatives();
    
    //==================================================================================================================
    // Native Activity interface
    //==================================================================================================================
    private	   			native 	void				    	onCreateNative(int nativeHandle);
    private	   			native 	void               		onDestroyNative(int nativeHandle);
    private	   			native 	void                    onPauseNative(int nativeHandle);
    private	   			native 	void					onResumeNative(int nativeHandle);
    private	   			native 	void					onStartNative(int nativeHandle);
    private	   			native 	void					onStopNative(int nativeHandle);
    private	   			native 	void					onAudioSessionStateChangedNative(int nativeHandle, int nState);
    private	   			native 	void					onSurfaceCreatedNative(int nativeHandle, int nPixelFormat, int nWidth, int nHeight);
    private	   			native 	void					onSurfaceDestroyedNative(int nativeHandle);
    private	   			native 	void					onSurfaceResizedNative(int nativeHandle, int nWidth, int nHeight);
    public	   	native 	void					    	onSurfaceViewSetVisible(int nativeHandle, boolean bVisible);
    private	   	native 	void							onConfigurationChangedNative(int nativeHandle, String sLanguage, String sISO3Language, String sCountry, String sISO3Country, int nOrientation);
    private	   	native 	void							initConfigurationNative(int nativeHandle, String sLanguage, String sISO3Language, String sCountry, String sISO3Country, int nOrientation);
    private	   	native 	void							onKeyEventNative(int nativeHandle, int nDeviceId, int nAction, int nKeyCode, long nTimestamp);
    private	   	native 	void							initStartIntent(int nativeHandle, String sPackage, String sClass, String sAction);
    private	   	native 	void							addStartIntentExtra(int nativeHandle, String sKey, String sValue);
    private	   	native 	void							onObbStateChanged(int nativeHandle, int nState, String sOBBPath, String sMountedPath);
    /**
     * Lock and unlock must always pair. Each method here that takes the lock releases it on every
     * path that runs normally.
     */
    private	   	native	void							lockNativeMutex(int nativeHandle);
    private	   	native 	void							unlockNativeMutex(int nativeHandle);
	public	   	native 	void							onInterstitialAdDoneNative(int nativeHandle);

	// Meta-data management.
	protected			HashMap<String, String>					m_options				= new HashMap<String, String>();

	// OBB
	private			ObbFile						m_mainObbFile			= null;
	
	//==================================================================================================================
	// Input configuration.
	//==================================================================================================================
	// Motion action constants passed to the native code.
	private final int		MotionActionDown			= 1;
	/**
	 * These codes differ from the MotionEvent constants. For example, MotionEvent.ACTION_DOWN (0)
	 * goes to native code as 1, and ACTION_MOVE (2) as 3.
	 */
	private final int		MotionActionUp				= 2;
	private final int		MotionActionMove			= 3;
	private final int		MotionActionCancel			= 4;
	private final int		MotionActionPointerDown		= 5;
	private final int		MotionActionPointerUp		= 6;
	
	// Key action constants passed to the native code.
	private final int KeyActionDown = 1;
	/**
	 * A canceled key release goes out as its own code 3 instead of Up.
	 */
	private final int KeyActionUp = 2;
	private final int KeyActionCancel = 3;
	
	/**
	 * Read under the native mutex in dispatchKeyEvent, and reset to false in onCreate. Key events
	 * go to native code only while it is true.
	 */
	private 		volatile 	boolean							m_keyInputEnabled		= false;
	/**
	 * Reset to false in onCreate. Touches are forwarded to native code only while it is true.
	 */
	private 		volatile 	boolean							m_motionInputEnabled	= false;
	/**
	 * Key codes in this set skip native code and go to the system's default handling.
	 */
	private 					HashSet<Integer>				m_systemManagedKeys		= new HashSet<Integer>();
	
	//==================================================================================================================
	// Audio configuration
	//==================================================================================================================
	private 	boolean				m_bAudioRequested			= false;
	/**
	 * The FMOD device is created with the activity, started by requestAudio and stopped by onStop.
	 */
	private		FMODAudioDevice		m_FMODAudioDevice			= new FMODAudioDevice();

	//==================================================================================================================
	// initConfiguration : called at first startup.
	//==================================================================================================================
    protected	void	initConfigurationNative(Configuration p_configuration)
    {
    	// The locale is split into the forms native code expects. For example, en_US gives "en",
    	// "eng", "US" and "USA", and the orientation is the Configuration constant.
    	String sLanguage		= p_configuration.locale.getLanguage();
    	String sISO3Language	= p_configuration.locale.getISO3Language();
    	String sCountry			= p_configuration.locale.getCountry();
	    String sISO3Country		= p_configuration.locale.getISO3Country();
	    int    nOrientation		= p_configuration.orientation;
    	
    	initConfigurationNative(m_nativeHandle, sLanguage, sISO3Language, sCountry, sISO3Country, nOrientation);
    }
    
	//==================================================================================================================
	// onConfigurationChanged : Called when the configuration of the activity has been changed.
	//==================================================================================================================
    protected	void	onConfigurationChangedNative(Configuration p_configuration)
    {
    	String sLanguage		= p_configuration.locale.getLanguage();
    	String sISO3Language	= p_configuration.locale.getISO3Language();
    	String sCountry			= p_configuration.locale.getCountry();
	    String sISO3Country		= p_configuration.locale.getISO3Country();
	    int    nOrientation		= p_configuration.orientation;

    	// This sends the same data as initConfigurationNative, but through the native entry for
    	// changes, not the one for first startup.
    	onConfigurationChangedNative(m_nativeHandle, sLanguage, sISO3Language, sCountry, sISO3Country, nOrientation);
    }
	
	//==================================================================================================================
	// initStartIntent : called at first startup.
	//==================================================================================================================
    protected	void	initStartIntentNative(Intent p_intent)
    {
		// Send the start intent.
		ComponentName	aCN				= p_intent.getComponent();
		// The component's package and class, and the intent's action, go to native code first. The
		// extras are then added one by one.
		String			sPackage		= aCN.getPackageName();
		String			sClass			= aCN.getClassName();
		String			sAction			= p_intent.getAction();
		
		initStartIntent(m_nativeHandle, sPackage, sClass, sAction);
		
		Bundle aExtra = p_intent.getExtras();
		if(aExtra != null)
		{
			Set<String> aKeys = aExtra.keySet();
			
			Iterator<String> aKeyIt = aKeys.iterator();
			while(aKeyIt.hasNext())
			{
				String sKey	  = aKeyIt.next();
				// Every extra is sent as its toString text, or "null" for a null value, in the order
				// of the bundle's key set.
				String sValue = String.valueOf(aExtra.get(sKey));
				
				// Add the extra.
				addStartIntentExtra(m_nativeHandle, sKey, sValue);
			}
		}
    }
	
	//==================================================================================================================
	// onCreate : Initialization.
	//==================================================================================================================
	@Override
	protected void onCreate(Bundle p_savedInstanceState)
	{
		super.onCreate(p_savedInstanceState);
        // A second launch that only brings the existing task forward is finished at once. It
        // leaves m_isDestroyed true, so its onDestroy skips all teardown.
        if (m_sHasInstance && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            // An instance already exists and the activity is brought to front, close this one now
            finish();
        }
        else
        {
        	Log.v("GameActivity", "onCreate : After HasInstance - true");
        	
            // These reset the per-instance state so a fresh native activity starts with input
            // disabled and no system-managed keys.
            m_sHasInstance       = true;
            m_isDestroyed        = false;
            m_keyInputEnabled    = false;
            m_motionInputEnabled = false;
            m_systemManagedKeys.clear();

            // Display a black screen by default
            m_emptyView = new View(this);
            // The game view is built later by initWindowSurface. Until then a plain view keeps the
            // screen black.
            m_gameView = null;
            setContentView(m_emptyView);

			// Get the application informations from manifest file.
			ActivityInfo aActivityInfo = null;
			// This name is used when the manifest has no "android.app.lib_name" meta-data.
			String       sLibName      = "main";
			try
			{
				aActivityInfo = getPackageManager().getActivityInfo(getIntent().getComponent(), PackageManager.GET_META_DATA);
				if(aActivityInfo.metaData != null)
				{
				    String sRead = aActivityInfo.metaData.getString(META_DATA_LIB_NAME);
				    if( sRead != null )
				        sLibName = sRead;
				}
			}
			catch (android.content.pm.PackageManager.NameNotFoundException e)
			{
				// The activity's own component must be found. If it cannot be, the activity cannot
				// start, so the error is rethrown unchecked.
				throw new RuntimeException("Error getting activity info", e);
			}

			// Debug purpose.
			Log.v("GameActivity", "onCreate : LoadLibraries");
			android.util.Log.d("Java", sLibName);

	          // The application library must be loaded before initNatives and before any native
	          // method of this class is called.
	          System.loadLibrary(sLibName);
			initNatives();
			
			//==========================================================================================================
			// Delay the start if "debug_delay_start" is set
			//==========================================================================================================
			if(debugShouldDelayStart())
			{
				try
				{
					// Waits 8000 ms, that is 8 seconds, before the native activity is created. An
					// interrupt simply ends the wait early.
					Thread.sleep(8000);
				}
				catch (InterruptedException e)
				{
				}
			}

			//==========================================================================================================
			// Native activity
			//==========================================================================================================
			String   sPackageName          	= aActivityInfo.packageName;
			String   sPackageResourcePath	= getPackageResourcePath();
			String   sInternalStoragePath	= getFilesDir().getAbsolutePath();
			String   sExternalStoragePath	= Platform.getExternalStoragePath(this);
			Point    aResolution            = ResolutionProvider.getDeviceResolution(this);

			// Global storage directory
			String	sStorageDirectoryPath	= "";
			// When no external storage directory is available, an empty path is passed.
			File	aStorageDirectory		= Environment.getExternalStorageDirectory();
			if(aStorageDirectory != null)
				sStorageDirectoryPath = aStorageDirectory.getAbsolutePath();

			// The native activity is created before the OBB mount and the asset tables, since both
			// send data to the handle set here.
			m_nativeHandle = createNativeActivity(sPackageName, sPackageResourcePath, sInternalStoragePath, sExternalStoragePath, sStorageDirectoryPath, Build.VERSION.SDK_INT, Platform.API_LEVEL, aResolution.x, aResolution.y);

			//==========================================================================================================
			// OBbFile
			//==========================================================================================================
			{
				// Mount the main OBB file
				initObbFiles();
	
				// Insure that the APK content is correctly cached.
				buildAPKContentTables();
			}
			
			//==========================================================================================================
			// Activity informations initialization.
			//==========================================================================================================
			{
	    		// Configuration.
				initConfigurationNative(getResources().getConfiguration());
	    		
	    		// Start intent
	    		initStartIntentNative(getIntent());
			}
			
			//==========================================================================================================
			// To be initialized when the activity starts
			//==========================================================================================================
	        PowerManager aPM	= (PowerManager)getSystemService(Context.POWER_SERVICE);
	        // The wake lock is only created here. onResume acquires it and onPause releases it.
	        m_wakeLock			= aPM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Game");
			
			//==========================================================================================================
			// JNICall
			//==========================================================================================================
			onCreateNative(m_nativeHandle);
        }
	}

	// Wake lock stuff
	private PowerManager.WakeLock m_wakeLock;

	//==================================================================================================================
	// onDestroy : Method called when the activity is destroyed from the system.
	//==================================================================================================================
	@Override
	protected void onDestroy()
	{
		// A duplicate that finished in onCreate set up nothing, and the running instance keeps the flag.
		if (m_isDestroyed)
		{
			super.onDestroy();
			return;
		}
		
        // The banner is destroyed before the activity's own teardown runs.
        if (m_adView != null)
        {
            AdMobManager.getAdMobManagerInstance().destroyBannerView(m_adView);
        }
        
		// The flag is set before the native destroy, so surface and configuration callbacks that
		// arrive later skip native calls.
		m_isDestroyed = true;
        super.onDestroy();
        
    	//==========================================================================================================
    	// Native activity
    	//==========================================================================================================
    	onDestroyNative(m_nativeHandle);
    	// The handle is cleared right after the native side is destroyed, so it is not passed on
    	// again.
    	m_nativeHandle = 0;
    	
		//==========================================================================================================
		// Free OBB files.
		//==========================================================================================================
    	{
    		// Only the main OBB is unmounted here. The secondary OBBs in m_aOtherObbFiles are left
    		// as they are.
    		freeObbFiles();
    	}
        
        // Clearing the static flag lets the next launch run a full onCreate instead of being
        // finished as a duplicate.
        m_sHasInstance = false;
	}
	
	//==================================================================================================================
	// onPause : Method called when the application is paused.
	//==================================================================================================================
	@Override
	protected void onPause()
	{
		// The order is: pause the banner, notify native code, then release the wake lock taken in
		// onResume so the screen may turn off.
		super.onPause();

        if (m_adView != null)
        {
            AdMobManager.getAdMobManagerInstance().pauseBannerView(m_adView);
        }

    	//==========================================================================================================
    	// Native activity
    	//==========================================================================================================
    	onPauseNative(m_nativeHandle);
		
		//==========================================================================================================
		// Release wake lock
		//==========================================================================================================
		m_wakeLock.release();
	}
	
	//==================================================================================================================
	// onResume : Method called when the application is resumed.
	//==================================================================================================================
	@Override
	protected void onResume()
	{
		super.onResume();
		
        // The orientation option is read on every resume, so a change made through setOption
        // applies the next time the activity resumes.
        int nScreenOrientation = _getConfiguredScreenOrientation();
        // An unspecified or unrecognised option leaves the requested orientation unchanged.
        if( nScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED )
        {
            setRequestedOrientation(nScreenOrientation);
        }

        if (m_adView != null)
        {
            // The banner is resumed before native code is told about the resume, and the wake lock
            // is taken last to keep the screen on while in front.
            AdMobManager.getAdMobManagerInstance().resumeBannerView(m_adView);
        }

    	//==========================================================================================================
    	// Native activity
    	//==========================================================================================================
    	onResumeNative(m_nativeHandle);

		  //==========================================================================================================
		  // Acquire wake lock
		  //==========================================================================================================
        	m_wakeLock.acquire();
	}
	
	//==================================================================================================================
	// onStart : Method called when the activity is starting.
	//==================================================================================================================
	@Override
	protected void onStart()
	{
		Log.v("GameActivity", "onStart");

		// Audio is reopened only when it was requested before, and it is opened before native code
		// hears of the start.
		super.onStart();

		// Open sound if it was requested
        if( m_bAudioRequested )
            requestAudio();

		//==========================================================================================================
		// Native activity
		//==========================================================================================================
		onStartNative( m_nativeHandle );
	}
	
	//==================================================================================================================
	// onStop : Method called when the activity is stopping.
	//==================================================================================================================
    @Override
    protected void onStop()
    {
        Log.v("GameActivity", "onStop");

        //Close sound
        super.onStop();

        // Audio is stopped only if it was requested: the FMOD device first, then the session,
        // before native code is told of the stop.
        if( m_bAudioRequested )
        {
            m_FMODAudioDevice.stop();
            stopAudioSession();
        }

        onStopNative( m_nativeHandle );
    }

    /**
     * Called by the system when the device configuration changes while your activity is running.
     */
    @Override
    public void onConfigurationChanged(Configuration p_newConfig)
    {
        super.onConfigurationChanged(p_newConfig);
        
        // Notify that the configuration changed.
        if( !m_isDestroyed )
            onConfigurationChangedNative(p_newConfig);
    }
    
    /**
     * Called when the overall system is running low on memory.
     */
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    /**
     * Called when the current Window of the activity gains or loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean p_hasFocus)
    {
        super.onWindowFocusChanged(p_hasFocus);
    }
	
	//==================================================================================================================
	// Input management
	//==================================================================================================================
	private native void onMotionEventNative(int nativeHandle, int nDeviceId, int nAction, int nPointerId, long nTimestamp, float rX, float rY);

	//==================================================================================================================
	// dispatchKeyEvent (from KeyEvent.Callback)
	//==================================================================================================================
	@Override
	public boolean dispatchKeyEvent(KeyEvent p_event)
	{
		// Every key that does not go to super is counted as consumed, including repeated downs
		// that send nothing to native code.
		boolean bEventConsumed = false;
		
		// Do nothing if no activity.. 
		lockNativeMutex(m_nativeHandle);
		// The mutex is held while the flag and the key set are read, because
		// setSystemManagedKeyCodes changes the set under the same lock.
		int nKeyCode = p_event.getKeyCode();
		if( m_keyInputEnabled && !m_systemManagedKeys.contains(nKeyCode) )
		{
			// The lock is released before the native key calls are made and before super is
			// called.
			unlockNativeMutex(m_nativeHandle);
			
			// Create and tranmit the keyEvent
	    	int  nDeviceId = p_event.getDeviceId();
	        long nTimeStamp = p_event.getEventTime();
	        
	        bEventConsumed = true;
	        
	        int nAction = p_event.getAction();
	    	switch(nAction)
	    	{
	        // Repeated down events (repeat count of 1 or more) send nothing but are still
	        // consumed, so the system does not act on them.
	        case KeyEvent.ACTION_DOWN :
	            // Send at most one "Down" event
	            if(p_event.getRepeatCount() == 0)
	                onKeyEventNative(m_nativeHandle, nDeviceId, KeyActionDown, nKeyCode, nTimeStamp);
	            break;
	        case KeyEvent.ACTION_UP :
	            // A canceled release is sent as KeyActionCancel, so native code can drop the press
	            // instead of acting on it.
	            if(p_event.isCanceled())
	            {
	                onKeyEventNative(m_nativeHandle, nDeviceId, KeyActionCancel, nKeyCode, nTimeStamp);
	            }
	            else
	            {
	                onKeyEventNative(m_nativeHandle, nDeviceId, KeyActionUp, nKeyCode, nTimeStamp);
	            }
	            break;
	        case KeyEvent.ACTION_MULTIPLE :
	            // Replay each repetition as a "Down" then "Up" pair
	            if(nKeyCode != KeyEvent.KEYCODE_UNKNOWN)
	            {
	                // Each repetition becomes a Down then Up pair with the same timestamp. For
	                // example, a repeat count of 3 sends six native calls.
	                int repeat = p_event.getRepeatCount();
	                while(repeat > 0)
	                {
	                    onKeyEventNative(m_nativeHandle, nDeviceId, KeyActionDown, nKeyCode, nTimeStamp);
	                    onKeyEventNative(m_nativeHandle, nDeviceId, KeyActionUp, nKeyCode, nTimeStamp);
	                    --repeat;
	                }
	            }
	            else
	            {
	            	// Multi-character events with an unknown key code carry text instead of a key,
	            	// so they go to the default handling.
	            	bEventConsumed = super.dispatchKeyEvent(p_event);
	            }
	            break;
	    	default:
	    		Log.w("dispatchKeyEvent", String.format("Unexpected KeyEventAction %d from device %d", nAction, nDeviceId));
	    		// Unknown actions are logged and then left to the default handling.
	    		bEventConsumed = super.dispatchKeyEvent(p_event);
	    		break;
	    	}
		}
		else
		{
			// Disabled input or a system-managed key goes to the default handling after the lock
			// is released.
			unlockNativeMutex(m_nativeHandle);
		    bEventConsumed = super.dispatchKeyEvent(p_event);
		}
		
		return bEventConsumed;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent p_event)
	{
		boolean bDispatchEvent = false;
		    	    
	    // Only while touch input is enabled, and only for touches outside the current banner area,
	    // are events sent to native code. Everything else goes to the default dispatch.
	    if(m_motionInputEnabled)
	    {
	        // Touches inside the ad area are left to the system
	        if (!AdMobManager.getAdMobManagerInstance().motionEventInsideAdArea(p_event, this, m_adView))
	        {
		    	int nDeviceId = p_event.getDeviceId();
	
		    	// Masking drops the pointer index bits, so the switch sees only the action.
		    	int nTmpAction = p_event.getAction() & MotionEvent.ACTION_MASK;
		    	switch (nTmpAction)
		    	{
		    	case MotionEvent.ACTION_DOWN :
		    		{
		                // Down and Up involve a single pointer, which is always at index 0.
		                int nPointerIndex   = 0;
	
		                int pointerId = p_event.getPointerId(nPointerIndex);
		                long nEventTime = p_event.getEventTime();
	
		                float rX = p_event.getX(nPointerIndex);
		                float rY = p_event.getY(nPointerIndex);
		                
		                onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionDown, pointerId, nEventTime, rX, rY);
		    		}
		    		break;
	
		    	case MotionEvent.ACTION_UP:
		    		{
		                int nPointerIndex = 0;
	
		                int pointerId = p_event.getPointerId(nPointerIndex);
		                long nEventTime = p_event.getEventTime();
	
		                float rX = p_event.getX(nPointerIndex);
		                float rY = p_event.getY(nPointerIndex);
		                
		                onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionUp, pointerId, nEventTime, rX, rY);
		    		}
		    		break;
	
		    	case MotionEvent.ACTION_MOVE :
		    		{
		                // Batched historical samples are sent first, each with its own time, and
		                // then the current one. For example, 2 history entries and 2 pointers give
		                // 2*2 + 2 = 6 native calls.
		                int nHistorySize            = p_event.getHistorySize();
		                int nPointerCount           = p_event.getPointerCount();
	
		                for(int i = 0; i < nHistorySize; i++)
		                {
		                    long nHistoricalEventTime = p_event.getHistoricalEventTime(i);
		                    for (int j = 0; j < nPointerCount; j++)
		                    {
		                        int pointerId = p_event.getPointerId(j);
	
		                        float rX = p_event.getHistoricalX(j, i);
		                        float rY = p_event.getHistoricalY(j, i);
		                        
		                        onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionMove, pointerId, nHistoricalEventTime, rX, rY);
		                    }
		                }
	
		                long nEventTime             = p_event.getEventTime();
		                for(int i = 0; i < nPointerCount; i++)
		                {
	
		                    int pointerId = p_event.getPointerId(i);
	
		                    float rX = p_event.getX(i);
		                    float rY = p_event.getY(i);
		                    
		                    onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionMove, pointerId, nEventTime, rX, rY);
		                }
		    		}
		    		break;
	
		    	case MotionEvent.ACTION_CANCEL :
		    		{
		                long nEventTime = p_event.getEventTime();
		                // Cancel is sent once for the whole gesture, with pointer id 0 and
		                // position (0, 0), since no pointer data is passed.
		                onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionCancel, 0, nEventTime, 0.0f, 0.0f);
		    		}
		    		break;
	
		    	case MotionEvent.ACTION_POINTER_DOWN :
		    		{
		    			// The pointer index sits in the high byte of the action. For example,
		    			// action 0x0105 is POINTER_DOWN for the pointer at index 1, and its id,
		    			// not the index, goes to native code.
		    			int nPointerIndex = (p_event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		    			int pointerId =  p_event.getPointerId(nPointerIndex);
		                long nEventTime = p_event.getEventTime();
	
		                float rX = p_event.getX(nPointerIndex);
		                float rY = p_event.getY(nPointerIndex);
		                
		                onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionPointerDown, pointerId, nEventTime, rX, rY);
		    		}
		    		break;
	
		    	case MotionEvent.ACTION_POINTER_UP:
		    		{
		    			int nPointerIndex = (p_event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		    			int pointerId =  p_event.getPointerId(nPointerIndex);
		                long nEventTime = p_event.getEventTime();
	
		                float rX = p_event.getX(nPointerIndex);
		                float rY = p_event.getY(nPointerIndex);
		                
		                onMotionEventNative(m_nativeHandle, nDeviceId, MotionActionPointerUp, pointerId, nEventTime, rX, rY);
		    		}
		    		break;
		    	default :
		    		Log.w("dispatchKeyEvent", String.format("Dev:%d Unexpected MotionEvent action %d", nDeviceId, nTmpAction));
		    		// Unknown actions return straight away through the default dispatch and skip
		    		// the consumed flag below.
		    		return super.dispatchTouchEvent(p_event);
		    	}

                // Every action handled above is reported as consumed.
                bDispatchEvent = true;
	        }
	        else
	        {
	        	bDispatchEvent = super.dispatchTouchEvent(p_event);
	        }
	    }
	    else
	    {
	    	bDispatchEvent = super.dispatchTouchEvent(p_event);
	    }
	    
	    return bDispatchEvent;
	}

	//==================================================================================================================
	// SurfaceHolder.Callback
	//==================================================================================================================
    public 	void 	onGlobalLayout () {}
  
	@Override
	public	void	surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
        // The first change after a creation tells native code the surface was created, with its
        // format and size. Every later change is sent as a resize.
        if( !m_isDestroyed )
        {
            switch (m_windowSurfaceState)
            {
                case Created:
                    onSurfaceCreatedNative(m_nativeHandle, format, width, height);
                    m_windowSurfaceState = WindowSurfaceState.CreatedAndNativeCalled;
                    break;

                case CreatedAndNativeCalled:
                    onSurfaceResizedNative(m_nativeHandle, width, height);
                    break;

                case None:
                default:
                    // A change with no surface created breaks the callback order this switch
                    // depends on, so it is rethrown as an error.
                    throw new RuntimeException("Unexpected call to surfaceChanged before surfaceCreated");
            }
        }
	}
	
	@Override
	public	void	surfaceCreated(SurfaceHolder holder)
	{
        // Native code is not told here. That waits for the first surfaceChanged, which carries the
        // format and size.
        m_windowSurfaceState = WindowSurfaceState.Created;
	}
  
	@Override
	public	void	surfaceDestroyed(SurfaceHolder holder)
	{
		if(!m_isDestroyed)
			onSurfaceDestroyedNative(m_nativeHandle);

        // The state is reset even after teardown, so a later creation starts from Created again.
        m_windowSurfaceState = WindowSurfaceState.None;
	}

    public	void    showInterstitialAd(final String p_adMobUnitId)
    {
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                Log.d("GameActivity", "Preparing to load AdMob interstitial ad...");

                // The request only starts loading. The result comes back through other methods
                // such as onInterstitalAdFailedToLoad.
                AdMobManager.getAdMobManagerInstance().configureAndLoadInterstitialAd(GameActivity.this, p_adMobUnitId);

                Log.d("GameActivity", "AdMob interstitial ad load requested.");
            }
        });
    }

    public	void	onInterstitalAdFailedToLoad()
    {
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                Log.d("GameActivity", "Loading interstitial ad image...");
                // When loading fails, a placeholder interstitial is loaded instead.
                AdMobManager.getAdMobManagerInstance().loadFakeInterstitialAd(GameActivity.this);
            }
        });

    }

    public	void	showBannerAd(final String p_adMobUnitId)
    {
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                AdMobManager adMobManager = AdMobManager.getAdMobManagerInstance();
                // Always clean up the previous ad, no matter which method will be executed.
                adMobManager.hideAndRemoveBannerView(GameActivity.this, m_adView);
                m_adView = null;
                
                Log.d("GameActivity", "Preparing to load AdMob banner view...");

                // A null result means banners are not supported here, and the field stays null, so
                // the lifecycle methods skip it.
                m_adView = adMobManager.configureAndLoadBannerAdView(GameActivity.this, p_adMobUnitId);

                if (m_adView == null)
                {
                    Log.d("GameActivity", "AdMob not supported.");
                }
            }
        });
    }
    
    public  void    onBannerAdLoaded()
    {
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                Log.d("GameActivity", "AdMob banner loaded, showing the view.");
                // The banner shown is the one stored by the last showBannerAd.
                AdMobManager.getAdMobManagerInstance().showBannerView(m_adView);
            }
        });
    }

    public  void    onBannerAdFailedToLoad()
    {
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                Log.d("GameActivity", "AdMob banner failed to load, showing fake banner ad...");
                AdMobManager.getAdMobManagerInstance().showFakeBannerView(GameActivity.this, m_adView);
                // After the placeholder replaces the failed banner, the field is cleared so pause,
                // resume and destroy skip it.
                m_adView = null;
            }
        });
    }

    public  void    hideBannerAd()
    {
        runOnUiThread(new Runnable()
        {
            /// The work done by the thread (runs on UI thread).
            @Override
            public void run()
            {
                Log.d("GameActivity", "Hiding all ad banners (AdMob and placeholder views)...");
                AdMobManager.getAdMobManagerInstance().hideBannerViews(GameActivity.this, m_adView);
                // Both the real and the placeholder banners are hidden, and the field is cleared.
                // A later showBannerAd starts fresh.
                m_adView = null;
            }
        });
    }

    public int  getNativeHandle()
    {
        // The handle is 0 before onCreate creates the native activity and after onDestroy.
        return m_nativeHandle;
    }
    
    private int _getConfiguredScreenOrientation()
    {
        int nResult = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Matching ignores case. For example, "Portrait" gives SCREEN_ORIENTATION_PORTRAIT, while
        // "diagonal" matches nothing.
        if( m_options.containsKey("ScreenOrientation") )
        {
            String sOrientation = m_options.get("ScreenOrientation");
            if( sOrientation.equalsIgnoreCase("behind") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            else if( sOrientation.equalsIgnoreCase("fullSensor") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
            else if( sOrientation.equalsIgnoreCase("fullUser") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
            else if( sOrientation.equalsIgnoreCase("landscape") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            else if( sOrientation.equalsIgnoreCase("locked") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
            else if( sOrientation.equalsIgnoreCase("nosensor") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
            else if( sOrientation.equalsIgnoreCase("portrait") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else if( sOrientation.equalsIgnoreCase("reverseLandscape") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            else if( sOrientation.equalsIgnoreCase("reversePortrait") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else if( sOrientation.equalsIgnoreCase("sensor") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            else if( sOrientation.equalsIgnoreCase("sensorLandscape") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            else if( sOrientation.equalsIgnoreCase("sensorPortrait") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            else if( sOrientation.equalsIgnoreCase("unspecified") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            else if( sOrientation.equalsIgnoreCase("user") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_USER;
            else if( sOrientation.equalsIgnoreCase("userLandscape") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
            else if( sOrientation.equalsIgnoreCase("userPortrait") )
                nResult = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        }
        // With no option or an unknown name, the result is SCREEN_ORIENTATION_UNSPECIFIED, which
        // is also what "unspecified" gives.
        return nResult;
    }
}
