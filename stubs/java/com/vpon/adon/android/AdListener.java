// Stand-in for the Vpon SDK's AdListener.
package com.vpon.adon.android;

public interface AdListener {
	void onReceiveAd(AdView view);

	void onFailedToReceiveAd(AdView view, String reason);
}
