// Stand-in for the Wooboo SDK's AdListener.
package com.wooboo.adlib_android;

public interface AdListener {
	void onReceiveAd(WoobooAdView view);

	void onFailedToReceiveAd(WoobooAdView view, String reason);
}
