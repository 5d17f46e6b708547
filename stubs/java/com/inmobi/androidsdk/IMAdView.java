// Stand-in for the InMobi SDK's IMAdView: loadNewAd asks for an ad for the app id it was built with
// and answers the listener with onAdRequestCompleted or onAdRequestFailed.
package com.inmobi.androidsdk;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class IMAdView extends StandInAdView {
	private final String appId;
	private IMAdListener listener;

	/** The ad size code (the adapter passes 15) does not change what the stand-in serves. */
	public IMAdView(Activity activity, int adSize, String appId) {
		super(activity);
		this.appId = appId;
	}

	public void setIMAdRequest(IMAdRequest request) {
	}

	public void setIMAdListener(IMAdListener adListener) {
		listener = adListener;
	}

	public void loadNewAd() {
		fetchAd("InMobi", () -> appId, () -> listener.onAdRequestCompleted(this),
				reason -> listener.onAdRequestFailed(this, new IMAdRequest.ErrorCode(reason)));
	}
}
