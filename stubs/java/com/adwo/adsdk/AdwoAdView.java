// Stand-in for the Adwo SDK's AdwoAdView: built, it asks for an ad for the publisher id it is given
// and answers the listener with onReceiveAd or onFailedToReceiveAd(view, errorCode).
package com.adwo.adsdk;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdwoAdView extends StandInAdView {
	private AdListener listener;

	/** testMode and the last argument (the adapter passes 0) do not change what the stand-in serves. */
	public AdwoAdView(Activity activity, String publisherId, boolean testMode, int flags) {
		super(activity);
		fetchAd("Adwo", () -> publisherId, () -> listener.onReceiveAd(this),
				reason -> listener.onFailedToReceiveAd(this, new ErrorCode(reason)));
	}

	public void setListener(AdListener adListener) {
		listener = adListener;
	}
}
