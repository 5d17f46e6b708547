// Stand-in for the AdChina SDK's banner AdView: start() asks for an ad for its ad space and answers
// the engine's listener with onReceiveAd or onFailedToReceiveAd.
package com.adchina.android.ads.views;

import android.content.Context;

import com.adchina.android.ads.AdEngine;
import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private String adSpaceId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSpaceId(String id) {
		adSpaceId = id;
	}

	public void start() {
		fetchAd("AdChina", () -> adSpaceId, () -> AdEngine.listener.onReceiveAd(this),
				reason -> AdEngine.listener.onFailedToReceiveAd(this));
	}
}
