/*
 * Gives the gravity applied to the banner ad layout, placing the banner at the top and centred
 * horizontally.
 */
package com.seldenex.bmi.ad;

import android.view.Gravity;

public class AdLayoutGravityProvider
{
	
	// methods ================================================================
	
	public static int getAdLayoutGravity()
	{
		// OR-ing the flags sets the vertical and horizontal placement together.
		return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	}
	
	// ========================================================================
	
}
