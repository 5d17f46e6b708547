// Stand-in for the ZestADZ SDK's ZestADZAdView: displayAd asks for an ad with the ad client id given
// to AdManager.setAdClientId and answers the listener with AdReturned or AdFailed.
package com.zestadz.android;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class ZestADZAdView extends StandInAdView {
	private ZestADZListener listener;

	public ZestADZAdView(Context context) {
		super(context);
	}

	public void setListener(ZestADZListener l) {
		listener = l;
	}

	public void displayAd() {
		fetchAd("ZestADZ", () -> AdManager.adClientId, () -> listener.AdReturned(this), reason -> listener.AdFailed(this, reason));
	}
}
