// Stand-in for the Wooboo SDK's WoobooAdView: setting a listener asks for an ad with the publisher id
// the view was built with. The refresh interval is not used: each listener set asks once.
package com.wooboo.adlib_android;

import android.content.Context;

import standin.StandInBanner;

public class WoobooAdView extends StandInBanner<AdListener> {
	private final String publisherId;

	public WoobooAdView(Context context, String publisherId, int refreshSeconds) {
		super(context, "Wooboo");
		this.publisherId = publisherId;
	}

	public void setAdListener(AdListener l) {
		listenAndAsk(l, publisherId);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.onReceiveAd(this);
		} else {
			listener.onFailedToReceiveAd(this, reason);
		}
	}
}
