// Stand-in for the Vpon SDK's AdView: built, it asks for an ad with the license key given to
// setLicenseKey, read when the answer comes, and answers the listener with onReceiveAd or
// onFailedToReceiveAd.
package com.vpon.adon.android;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private String licenseKey;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		fetchAd("Vpon", () -> licenseKey, () -> listener.onReceiveAd(this), reason -> listener.onFailedToReceiveAd(this, reason));
	}

	/** The platform is not used: there is only CN. */
	public void setLicenseKey(String key, AdOnPlatform platform) {
		licenseKey = key;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}
}
