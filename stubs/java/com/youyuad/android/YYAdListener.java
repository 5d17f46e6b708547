// Stand-in for the Youyu SDK's YYAdListener: whether a YYAdView got its ad.
package com.youyuad.android;

public interface YYAdListener {
	void onReceivedAd(YYAdView view);
	void onRequestAdFailed(YYAdView view);
}
