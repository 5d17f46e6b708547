// Stand-in for the Greystripe SDK's BannerView: refresh asks for an ad with the id given to
// GSSDK.initialize. It keeps one listener: the last one added.
package com.greystripe.android.sdk;

import android.content.Context;

import standin.StandInBanner;

public class BannerView extends StandInBanner<BannerListener> {
	public BannerView(Context context) {
		super(context, "Greystripe");
	}

	public void addListener(BannerListener l) {
		listener = l;
	}

	public void refresh() {
		requestAd(GSSDK.appId);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.onReceivedAd(this);
		} else {
			listener.onFailedToReceiveAd(this, reason);
		}
	}
}
