// Stand-in for the AdTouch SDK's AdListener: what the AdManager tells about an ad slot's view.
package com.energysource.szj.embeded;

public interface AdListener {
	void failedReceiveAd(AdView view);
	void receiveAd(AdView view);
}
