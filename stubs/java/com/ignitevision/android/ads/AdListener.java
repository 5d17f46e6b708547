// Stand-in for the Tinmoo SDK's AdListener: what an AdView tells about its first and refreshed ads.
// The stand-in does not refresh.
package com.ignitevision.android.ads;

public interface AdListener {
	void onFailedToReceiveAd(AdView adView);
	void onFailedToReceiveRefreshedAd(AdView adView);
	void onReceiveAd(AdView adView);
	void onReceiveRefreshedAd(AdView adView);
}
