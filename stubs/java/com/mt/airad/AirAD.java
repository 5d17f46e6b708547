// Stand-in for the AirAD SDK's AirAD banner view: built, it asks for an ad with the app id given to
// setGlobalParameter, read when the answer comes, and answers the listener with onAdReceived or
// onAdReceivedFailed.
package com.mt.airad;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AirAD extends StandInAdView {
	private static String appId;
	private AirADListener listener;

	public interface AirADListener {
		void onAdReceived(AirAD view);

		void onAdReceivedFailed(AirAD view, String reason);
	}

	public AirAD(Activity activity) {
		super(activity);
		fetchAd("AirAD", () -> appId, () -> listener.onAdReceived(this), reason -> listener.onAdReceivedFailed(this, reason));
	}

	public static void setGlobalParameter(String id) {
		appId = id;
	}

	public void setAirADListener(AirADListener l) {
		listener = l;
	}
}
