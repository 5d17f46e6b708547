// Stand-in for the Youmi SDK's AdViewListener: whether an AdView switched to a new ad or could not
// connect.
package net.youmi.android;

public interface AdViewListener {
	void onAdViewSwitchedAd(AdView view);
	void onConnectFailed(AdView view);
}
