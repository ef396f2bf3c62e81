/*
 * Invalid comes only from ObbFile.getState's file check; the other states follow the requests and
 * the system's answers.
 */
package com.seldenex.bmi;

/**
 * Where an ObbFile stands: Invalid when there is no such file, else where the system's answers
 * have left it.
 */
public enum ObbFileState
{
	Invalid,
	Unmounted,
	Mounting,
	Mounted,
	Unmounting,
}
