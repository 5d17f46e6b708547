// Stand-in for the AdMob SDK's AdView: loadAd asks for an ad for its ad unit id and answers the
// listener with onReceiveAd or onFailedToReceiveAd.
package com.google.ads;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView implements Ad {
	private final String adUnitId;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		fetchAd("AdMob", () -> adUnitId, () -> listener.onReceiveAd(this),
				reason -> listener.onFailedToReceiveAd(this, new AdRequest.ErrorCode(reason)));
	}
}
