// Stand-in for the Baidu ad SDK's AdViewListener: what the AdService tells about its banner.
package com.baidu.mobads;

public interface AdViewListener {
	void onAdSwitch();
	void onAdShow();
	void onAdReady();
	void onAdFailed(String reason);
	void onAdClick();
}
