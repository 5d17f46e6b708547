// Stand-in for the AdChina SDK's AdManager: settings for logging and requests, which the stand-in,
// answering each banner once, has no use for.
package com.adchina.android.ads;

public class AdManager {
	public static void setLogMode(boolean log) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setResolution(String resolution) {
	}

	public static void setRefershinterval(int seconds) {
	}
}
