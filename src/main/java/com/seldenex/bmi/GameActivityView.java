/*
 * A SurfaceView whose holder sends its surface callbacks to GameActivity once init has run, and
 * whose visibility changes go to the engine through the activity's native handle. Visibility
 * reports start only after setGameActivityInstance, so changes during inflation are dropped.
 */
package com.seldenex.bmi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * The surface the engine draws on, @id/surface of R.layout.main. Its holder reports the surface's
 * life to the GameActivity, and the view reports its visibility to the engine.
 */
public class GameActivityView extends SurfaceView
{
	private GameActivity m_gameActivity = null;

	public GameActivityView(Context p_context, AttributeSet p_attributes)
	{
		super(p_context, p_attributes);
	}

	/**
	 * Call after the layout is inflated. With 640 by 360 from eglChooseConfig the surface buffer
	 * is fixed at that size and the system scales it to the view; with 0 for either side the
	 * buffer keeps the view's size.
	 */
	public void init(int p_pixelFormat, GameActivity p_activity, int p_appWidth, int p_appHeight)
	{
		SurfaceHolder aHolder = getHolder();
		aHolder.setFormat(p_pixelFormat);
		// The activity receives surfaceCreated and surfaceChanged from here; Host.startGame calls
		// these callbacks by hand.
		aHolder.addCallback(p_activity);
		
		// Without an application size (0 until eglChooseConfig sets one) the surface follows the view.
		if (p_appWidth > 0 && p_appHeight > 0)
			aHolder.setFixedSize(p_appWidth, p_appHeight);
	}

	public void setGameActivityInstance(GameActivity p_activity)
	{
		m_gameActivity = p_activity;
	}

	@Override
	protected void onVisibilityChanged(View p_changedView, int p_visibility)
	{
		// INVISIBLE and GONE both reach the engine as false.
		super.onVisibilityChanged(p_changedView, p_visibility);
		
		// Changes before setGameActivityInstance (while the layout is attached) are not reported.
		if (m_gameActivity != null)
			m_gameActivity.onSurfaceViewSetVisible(m_gameActivity.getNativeHandle(), p_visibility == View.VISIBLE);
	}
}
