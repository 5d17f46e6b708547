// Stand-in for the Domob SDK's DomobAdView: requestRefreshAd asks for an ad for the publisher id it
// was built with and answers the listener with onReceivedFreshAd or onFailedToReceiveFreshAd. The
// user's targeting does not change what the stand-in serves.
package cn.domob.android.ads;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class DomobAdView extends StandInAdView {
	private final String publisherId;
	private DomobAdListener listener;

	public DomobAdView(Activity activity, String publisherId, String size) {
		super(activity);
		this.publisherId = publisherId;
	}

	public void setUserPostcode(String postcode) {
	}

	public void setUserGender(String gender) {
	}

	public void setUserBirthdayStr(String birthday) {
	}

	public void setKeyword(String keyword) {
	}

	public void setOnAdListener(DomobAdListener adListener) {
		listener = adListener;
	}

	public void requestRefreshAd() {
		fetchAd("Domob", () -> publisherId, () -> listener.onReceivedFreshAd(this),
				reason -> listener.onFailedToReceiveFreshAd(this));
	}
}
