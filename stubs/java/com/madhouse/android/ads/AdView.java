// Stand-in for the SmartAd (Madhouse) SDK's AdView: setting a listener asks for an ad with the app
// id given to AdManager.init, and the listener hears event code 1 (ad) or 2 (no ad).
package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;

import standin.StandInBanner;

public class AdView extends StandInBanner<AdListener> {
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, "SmartAd");
	}

	public void setListener(AdListener l) {
		listenAndAsk(l, AdManager.appId);
	}

	@Override
	protected void answer(String reason) {
		listener.onAdEvent(this, reason == null ? 1 : 2);
	}
}
