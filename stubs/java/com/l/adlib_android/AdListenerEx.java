// Stand-in for the Lsense SDK's AdListenerEx.
package com.l.adlib_android;

public interface AdListenerEx {
	void OnAcceptAd(AdView view);

	void OnConnectFailed(AdView view, String reason);
}
