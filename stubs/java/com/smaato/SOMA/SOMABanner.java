// Stand-in for the Smaato SDK's SOMABanner: asyncLoadNewBanner asks for an ad with the publisher and
// ad space ids (0 means none) and answers the one listener with onReceiveAd or onFailedToReceiveAd.
// Targeting values and auto refresh are taken and not used: each load answers once.
package com.smaato.SOMA;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class SOMABanner extends StandInAdView {
	private int publisherId;
	private int adSpaceId;
	private AdListener listener;

	public SOMABanner(Context context) {
		super(context);
	}

	public void setPublisherId(int id) {
		publisherId = id;
	}

	public void setAdSpaceId(int id) {
		adSpaceId = id;
	}

	public void setAutoRefresh(boolean on) {
	}

	public void setSOMABackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void setFontColor(int color) {
		setTextColor(color);
	}

	public void setGender(String gender) {
	}

	public void setAge(int age) {
	}

	public void setLocationUpdateEnabled(boolean on) {
	}

	public void setLocation(double latitude, double longitude) {
	}

	public void addAdListener(AdListener l) {
		listener = l;
	}

	public void removeAdListener(AdListener l) {
		listener = null;
	}

	public void asyncLoadNewBanner() {
		fetchAd("Smaato", () -> publisherId > 0 && adSpaceId > 0 ? publisherId + "/" + adSpaceId : null,
				() -> listener.onReceiveAd(this), reason -> listener.onFailedToReceiveAd(this, reason));
	}
}
