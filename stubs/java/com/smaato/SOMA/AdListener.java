// Stand-in for the Smaato SDK's AdListener.
package com.smaato.SOMA;

public interface AdListener {
	void onReceiveAd(SOMABanner banner);

	void onFailedToReceiveAd(SOMABanner banner, String reason);
}
