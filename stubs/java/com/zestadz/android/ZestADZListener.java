// Stand-in for the ZestADZ SDK's ZestADZListener.
package com.zestadz.android;

public interface ZestADZListener {
	void AdReturned(ZestADZAdView view);

	void AdFailed(ZestADZAdView view, String reason);
}
