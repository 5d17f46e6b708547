// Stand-in for the SmartAd (Madhouse) SDK's AdView: built, it asks for an ad with the app id given to
// AdManager.init, read when the answer comes, and the listener hears event code 1 (ad) or 2 (no ad).
package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context);
		fetchAd("SmartAd", () -> AdManager.appId, () -> listener.onAdEvent(this, 1), reason -> listener.onAdEvent(this, 2));
	}

	public void setListener(AdListener l) {
		listener = l;
	}
}
