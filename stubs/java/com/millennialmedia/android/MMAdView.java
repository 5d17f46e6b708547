// Stand-in for the Millennial Media SDK's MMAdView: callForAd asks for an ad with the ad unit id
// (apid) the view was built with and answers the listener with MMAdReturned or MMAdFailed. The ad
// type, refresh and targeting values are not used.
package com.millennialmedia.android;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

import java.util.Hashtable;

public class MMAdView extends StandInAdView {
	private final String apid;
	private MMAdListener listener;

	public interface MMAdListener {
		void MMAdReturned(MMAdView view);

		void MMAdFailed(MMAdView view, String reason);
	}

	public MMAdView(Activity activity, String apid, String adType, int refreshSeconds, Hashtable<String, String> metaValues) {
		super(activity);
		this.apid = apid;
	}

	public void setListener(MMAdListener l) {
		listener = l;
	}

	public void callForAd() {
		fetchAd("Millennial", () -> apid, () -> listener.MMAdReturned(this), reason -> listener.MMAdFailed(this, reason));
	}
}
