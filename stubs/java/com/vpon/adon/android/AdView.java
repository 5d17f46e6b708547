// Stand-in for the Vpon SDK's AdView: setting a listener asks for an ad with the license key given to
// setLicenseKey.
package com.vpon.adon.android;

import android.content.Context;

import standin.StandInBanner;

public class AdView extends StandInBanner<AdListener> {
	private String licenseKey;

	public AdView(Context context) {
		super(context, "Vpon");
	}

	/** The platform is not used: there is only CN. */
	public void setLicenseKey(String key, AdOnPlatform platform) {
		licenseKey = key;
	}

	public void setAdListener(AdListener l) {
		listenAndAsk(l, licenseKey);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.onReceiveAd(this);
		} else {
			listener.onFailedToReceiveAd(this, reason);
		}
	}
}
