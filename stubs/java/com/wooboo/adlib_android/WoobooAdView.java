// Stand-in for the Wooboo SDK's WoobooAdView: built, it asks for an ad with the publisher id it is
// given and answers the listener with onReceiveAd or onFailedToReceiveAd. The refresh interval is
// not used: it answers once.
package com.wooboo.adlib_android;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class WoobooAdView extends StandInAdView {
	private AdListener listener;

	public WoobooAdView(Context context, String publisherId, int refreshSeconds) {
		super(context);
		fetchAd("Wooboo", () -> publisherId, () -> listener.onReceiveAd(this), reason -> listener.onFailedToReceiveAd(this, reason));
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}
}
