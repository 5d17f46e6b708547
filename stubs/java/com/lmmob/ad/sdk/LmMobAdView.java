// Stand-in for the LmMob SDK's LmMobAdView: built, it asks for an ad under the engine's app key and
// answers the listener with adRecieveSuccess or adRecieveFailure.
package com.lmmob.ad.sdk;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class LmMobAdView extends StandInAdView {
	private LmMobAdRequestListener listener;

	public LmMobAdView(Activity activity) {
		super(activity);
		fetchAd("LmMob", () -> LmMobEngine.appKey, () -> listener.adRecieveSuccess(),
				reason -> listener.adRecieveFailure());
	}

	public void setAdRequestListener(LmMobAdRequestListener adListener) {
		listener = adListener;
	}
}
