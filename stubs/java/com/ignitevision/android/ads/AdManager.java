// Stand-in for the Tinmoo SDK's AdManager: keeps the publisher key that AdViews ask under; test mode
// does not change what the stand-in serves.
package com.ignitevision.android.ads;

public class AdManager {
	static String publisherKey;

	public static void setTest(boolean test) {
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}
}
