// Stand-in for the MdotM SDK's MdotMManager: keeps the publisher id the banners ask with, and the
// name and version of the mediation layer that calls it (not used further).
package com.mdotm.android.ads;

public class MdotMManager {
	static String publisherId;
	static String mediationLayerName;
	static int mediationLayerVersion;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static void setMediationLayerName(String name) {
		mediationLayerName = name;
	}

	public static void setMediationLayerVersion(int version) {
		mediationLayerVersion = version;
	}
}
