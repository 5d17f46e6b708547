// Stand-in for the Baidu ad SDK's AdService: built, it asks for a banner under the app's sid; with an
// ad it puts the banner into the given container and calls onAdReady and onAdShow, else onAdFailed.
package com.baidu.mobads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdService {
	private final AdView adView;

	public AdService(Activity activity, AdType type, RelativeLayout container,
			RelativeLayout.LayoutParams params, AdViewListener listener) {
		adView = new AdView(activity);
		adView.fetchAd("Baidu", () -> AdView.appSid, () -> {
			container.addView(adView, params);
			listener.onAdReady();
			listener.onAdShow();
		}, listener::onAdFailed);
	}

	public AdView requestAdView() {
		return adView;
	}
}
