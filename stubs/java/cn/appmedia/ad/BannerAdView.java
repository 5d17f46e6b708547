// Stand-in for the AppMedia SDK's BannerAdView: requestAd asks for an ad with the id given to
// AdManager.setAid and answers the listener with onReceiveAdSuccess or onReceiveAdFailure.
package cn.appmedia.ad;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class BannerAdView extends StandInAdView {
	private AdViewListener listener;

	public BannerAdView(Context context) {
		super(context);
	}

	public void setAdTextColor(int color) {
		setTextColor(color);
	}

	public void setAdListener(AdViewListener l) {
		listener = l;
	}

	public void requestAd() {
		fetchAd("AppMedia", () -> AdManager.aid, () -> listener.onReceiveAdSuccess(this),
				reason -> listener.onReceiveAdFailure(this, reason));
	}
}
