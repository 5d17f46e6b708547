// Stand-in for the Youyu SDK's YYAdView: built, it asks for an ad under the YYAdManager's app key,
// read when the answer comes, and answers the listener with onReceivedAd or onRequestAdFailed. It does
// not refresh.
package com.youyuad.android;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class YYAdView extends StandInAdView {
	private YYAdListener listener;

	public YYAdView(Activity activity) {
		super(activity);
		fetchAd("Youyu", () -> YYAdManager.appKey, () -> listener.onReceivedAd(this),
				reason -> listener.onRequestAdFailed(this));
	}

	public void setRefreshInterval(int seconds) {
	}

	public void setAdListener(YYAdListener adListener) {
		listener = adListener;
	}
}
