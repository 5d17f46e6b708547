// Stand-in for the Tinmoo SDK's AdView: built, it asks for an ad under the AdManager's publisher key
// and answers the listener with onReceiveAd or onFailedToReceiveAd.
package com.ignitevision.android.ads;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private AdListener listener;

	public AdView(Activity activity) {
		super(activity);
		fetchAd("Tinmoo", () -> AdManager.publisherKey, () -> listener.onReceiveAd(this),
				reason -> listener.onFailedToReceiveAd(this));
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}
}
