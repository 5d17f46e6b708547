// Stand-in for the Greystripe SDK's BannerListener.
package com.greystripe.android.sdk;

public interface BannerListener {
	void onReceivedAd(BannerView view);

	void onFailedToReceiveAd(BannerView view, String reason);
}
