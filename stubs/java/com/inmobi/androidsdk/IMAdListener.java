// Stand-in for the InMobi SDK's IMAdListener: what an IMAdView tells about its ad.
package com.inmobi.androidsdk;

public interface IMAdListener {
	void onAdRequestCompleted(IMAdView adView);
	void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);
	void onDismissAdScreen(IMAdView adView);
	void onShowAdScreen(IMAdView adView);
}
