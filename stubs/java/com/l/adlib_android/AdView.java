// Stand-in for the Lsense SDK's AdView: built, it asks for an ad with the app id it is given and
// answers the listener with OnAcceptAd or OnConnectFailed.
package com.l.adlib_android;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private AdListenerEx listener;

	public AdView(Context context, String appId) {
		super(context);
		fetchAd("Lsense", () -> appId, () -> listener.OnAcceptAd(this), reason -> listener.OnConnectFailed(this, reason));
	}

	public void setAdListener(AdListenerEx l) {
		listener = l;
	}
}
