// Stand-in for the PlayHaven SDK's PHConstants: device info and keys, which no request here uses.
package com.playhaven.src.common;

import android.content.Context;

public class PHConstants {
	public static void findDeviceInfo(Context context) {
	}

	public static void setKeys(String token, String secret) {
	}
}
