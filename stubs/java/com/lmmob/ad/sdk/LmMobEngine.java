// Stand-in for the LmMob SDK's LmMobEngine: keeps the app key that LmMobAdViews ask under.
package com.lmmob.ad.sdk;

public class LmMobEngine {
	static String appKey;

	public static void init(String key) {
		appKey = key;
	}
}
