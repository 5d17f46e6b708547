// Stand-in for the AdChina SDK's AdEngine: holds the one listener that every AdChina banner answers.
package com.adchina.android.ads;

import android.content.Context;

public class AdEngine {
	/** Read by the banner when its answer comes. */
	public static AdListener listener;

	/** The stand-in has nothing to set up. */
	public static void initAdEngine(Context context) {
	}

	public static void setAdListener(AdListener adListener) {
		listener = adListener;
	}
}
