// Stand-in for the Youmi SDK's AdManager: keeps the app id that AdViews ask under; the secret, the
// refresh interval and test mode do not change what the stand-in serves.
package net.youmi.android;

import android.app.Activity;

public class AdManager {
	static String appId;

	public static void init(Activity activity, String id, String secret, int refreshSeconds, boolean testMode) {
		appId = id;
	}
}
