// Stand-in for the ZestADZ SDK's ZestADZAdView: displayAd asks for an ad with the ad client id given
// to AdManager.setAdClientId.
package com.zestadz.android;

import android.content.Context;

import standin.StandInBanner;

public class ZestADZAdView extends StandInBanner<ZestADZListener> {
	public ZestADZAdView(Context context) {
		super(context, "ZestADZ");
	}

	public void setListener(ZestADZListener l) {
		listener = l;
	}

	public void displayAd() {
		requestAd(AdManager.adClientId);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.AdReturned(this);
		} else {
			listener.AdFailed(this, reason);
		}
	}
}
