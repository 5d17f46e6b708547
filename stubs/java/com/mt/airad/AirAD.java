// Stand-in for the AirAD SDK's AirAD banner view: setting a listener asks for an ad with the app id
// given to setGlobalParameter.
package com.mt.airad;

import android.app.Activity;

import standin.StandInBanner;

public class AirAD extends StandInBanner<AirAD.AirADListener> {
	private static String appId;

	public interface AirADListener {
		void onAdReceived(AirAD view);

		void onAdReceivedFailed(AirAD view, String reason);
	}

	public AirAD(Activity activity) {
		super(activity, "AirAD");
	}

	public static void setGlobalParameter(String id) {
		appId = id;
	}

	public void setAirADListener(AirADListener l) {
		listenAndAsk(l, appId);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.onAdReceived(this);
		} else {
			listener.onAdReceivedFailed(this, reason);
		}
	}
}
