// Stand-in for the Greystripe SDK's GSSDK: keeps the app id the banners ask with.
package com.greystripe.android.sdk;

import android.content.Context;

public class GSSDK {
	static String appId;

	public static void initialize(Context context, String id) {
		appId = id;
	}
}
