// Stand-in for the ZestADZ SDK's AdManager: keeps the ad client id the banners ask with.
package com.zestadz.android;

public class AdManager {
	static String adClientId;

	public static void setAdClientId(String id) {
		adClientId = id;
	}
}
