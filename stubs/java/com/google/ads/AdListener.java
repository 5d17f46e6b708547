// Stand-in for the AdMob SDK's AdListener: what an AdView tells about its ad.
package com.google.ads;

public interface AdListener {
	void onDismissScreen(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);
	void onLeaveApplication(Ad ad);
	void onPresentScreen(Ad ad);
	void onReceiveAd(Ad ad);
}
