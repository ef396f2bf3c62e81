/*
 * A single static entry point that loads the engine's native library by name.
 */
package com.seldenex.bmi;

/**
 * The engine's own native libraries.
 */
public class SIM
{
	/// Loads the engine's library "sim", which the main library needs loaded before it.
	public static void loadLibraries()
	{
		System.loadLibrary("sim");
	}
}
