// Stand-in for the Millennial Media SDK's MMAdView: callForAd asks for an ad with the ad unit id
// (apid) the view was built with. The ad type, refresh and targeting values are not used.
package com.millennialmedia.android;

import android.app.Activity;

import java.util.Hashtable;

import standin.StandInBanner;

public class MMAdView extends StandInBanner<MMAdView.MMAdListener> {
	private final String apid;

	public interface MMAdListener {
		void MMAdReturned(MMAdView view);

		void MMAdFailed(MMAdView view, String reason);
	}

	public MMAdView(Activity activity, String apid, String adType, int refreshSeconds, Hashtable<String, String> metaValues) {
		super(activity, "Millennial");
		this.apid = apid;
	}

	public void setListener(MMAdListener l) {
		listener = l;
	}

	public void callForAd() {
		requestAd(apid);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.MMAdReturned(this);
		} else {
			listener.MMAdFailed(this, reason);
		}
	}
}
