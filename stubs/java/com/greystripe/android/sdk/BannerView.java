// Stand-in for the Greystripe SDK's BannerView: refresh asks for an ad with the id given to
// GSSDK.initialize and answers the listener added last with onReceivedAd or onFailedToReceiveAd.
package com.greystripe.android.sdk;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class BannerView extends StandInAdView {
	private BannerListener listener;

	public BannerView(Context context) {
		super(context);
	}

	public void addListener(BannerListener l) {
		listener = l;
	}

	public void refresh() {
		fetchAd("Greystripe", () -> GSSDK.appId, () -> listener.onReceivedAd(this),
				reason -> listener.onFailedToReceiveAd(this, reason));
	}
}
