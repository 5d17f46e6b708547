// Stand-in for the Lsense SDK's AdView: setting a listener asks for an ad with the app id the view
// was built with.
package com.l.adlib_android;

import android.content.Context;

import standin.StandInBanner;

public class AdView extends StandInBanner<AdListenerEx> {
	private final String appId;

	public AdView(Context context, String appId) {
		super(context, "Lsense");
		this.appId = appId;
	}

	public void setAdListener(AdListenerEx l) {
		listenAndAsk(l, appId);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.OnAcceptAd(this);
		} else {
			listener.OnConnectFailed(this, reason);
		}
	}
}
