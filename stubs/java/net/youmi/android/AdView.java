// Stand-in for the Youmi SDK's AdView: built, it asks for an ad under the AdManager's app id and
// answers the listener with onAdViewSwitchedAd or onConnectFailed.
package net.youmi.android;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private AdViewListener listener;

	public AdView(Activity activity, int backgroundColor, int textColor, int backgroundAlpha) {
		super(activity);
		setBackgroundColor(backgroundAlpha << 24 | backgroundColor & 0xFFFFFF);
		setTextColor(textColor);
		fetchAd("Youmi", () -> AdManager.appId, () -> listener.onAdViewSwitchedAd(this),
				reason -> listener.onConnectFailed(this));
	}

	public void setAdViewListener(AdViewListener adListener) {
		listener = adListener;
	}
}
