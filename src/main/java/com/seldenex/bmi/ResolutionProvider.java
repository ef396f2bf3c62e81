/*
 * Measures the whole display through the activity's window manager; Display.getSize would leave
 * the system bars out.
 */
package com.seldenex.bmi;

import android.app.Activity;
import android.graphics.Point;

public class ResolutionProvider
{
	/**
	 * The display's real size in pixels, system bars included.
	 */
	public static Point getDeviceResolution(Activity p_activity)
	{
		Point aResolution = new Point();
		p_activity.getWindowManager().getDefaultDisplay().getRealSize(aResolution);
		return aResolution;
	}
}
