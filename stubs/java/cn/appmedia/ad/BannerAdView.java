// Stand-in for the AppMedia SDK's BannerAdView: requestAd asks for an ad with the id given to
// AdManager.setAid.
package cn.appmedia.ad;

import android.content.Context;

import standin.StandInBanner;

public class BannerAdView extends StandInBanner<AdViewListener> {
	public BannerAdView(Context context) {
		super(context, "AppMedia");
	}

	public void setAdTextColor(int color) {
		line.setTextColor(color);
	}

	public void setAdListener(AdViewListener l) {
		listener = l;
	}

	public void requestAd() {
		requestAd(AdManager.aid);
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.onReceiveAdSuccess(this);
		} else {
			listener.onReceiveAdFailure(this, reason);
		}
	}
}
