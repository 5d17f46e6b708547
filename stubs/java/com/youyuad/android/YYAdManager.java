// Stand-in for the Youyu SDK's YYAdManager: keeps the app key that YYAdViews ask under; test mode does
// not change what the stand-in serves.
package com.youyuad.android;

public class YYAdManager {
	static String appKey;

	public static void setYYAppkey(String key) {
		appKey = key;
	}

	public static void setTestMode(boolean testMode) {
	}
}
