package com.seldenex.games.ffinley;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
