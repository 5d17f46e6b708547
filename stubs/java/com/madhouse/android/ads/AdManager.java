// Stand-in for the SmartAd (Madhouse) SDK's AdManager: keeps the app id the banners ask with.
package com.madhouse.android.ads;

import android.content.Context;

public class AdManager {
	static String appId;

	public static void init(Context context, String id) {
		appId = id;
	}
}
